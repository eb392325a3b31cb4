// Stand-in for Minecraft's SoundEvents (intermediary class_3417): the one game sound the mod plays; not the game's code.
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_14865 = class_3414.method_47908(new class_2960("minecraft", "game_sound_14865"));

    private class_3417() {}
}
