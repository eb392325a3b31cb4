// Stand-in for Minecraft's ItemGroups (intermediary class_7706); not the game's code.
package net.minecraft;

public final class class_7706 {
    public static final class_5321<class_1761> field_41060 = new class_5321<>(new class_2960("minecraft", "tools"));

    private class_7706() {}
}
