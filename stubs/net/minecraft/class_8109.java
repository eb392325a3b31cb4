// Stand-in for Minecraft's DamageSources (intermediary class_8109); not the game's code.
package net.minecraft;

public class class_8109 {
    private final class_1282 outOfWorld = new class_1282();

    public class_1282 method_48829() { return outOfWorld; }
}
