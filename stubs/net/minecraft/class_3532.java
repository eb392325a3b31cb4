// Stand-in for Minecraft's MathHelper (intermediary class_3532); not the game's code.
package net.minecraft;

public final class class_3532 {
    private class_3532() {}

    public static double method_15350(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }
}
