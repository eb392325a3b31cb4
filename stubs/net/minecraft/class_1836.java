// Stand-in for Minecraft's TooltipContext (intermediary class_1836): a bare type; not the game's code.
package net.minecraft;

public interface class_1836 {
}
