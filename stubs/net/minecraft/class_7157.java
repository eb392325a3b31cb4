// Stand-in for Minecraft's CommandRegistryAccess (intermediary class_7157): a bare type; not the game's code.
package net.minecraft;

public interface class_7157 {
}
