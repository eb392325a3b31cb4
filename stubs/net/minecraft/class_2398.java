// Stand-in for Minecraft's ParticleTypes (intermediary class_2398): the game particles the mod asks for; not the game's code.
package net.minecraft;

public final class class_2398 {
    public static final class_2394 field_11207 = new class_2394() {};
    public static final class_2394 field_11214 = new class_2394() {};
    public static final class_2394 field_11215 = new class_2394() {};
    public static final class_2394 field_11221 = new class_2394() {};
    public static final class_2394 field_11233 = new class_2394() {};
    public static final class_2394 field_11251 = new class_2394() {};
    public static final class_2394 field_17909 = new class_2394() {};
    public static final class_2394 field_22247 = new class_2394() {};
    public static final class_2394 field_38908 = new class_2394() {};

    private class_2398() {}
}
