// Stand-in for Minecraft's SoundCategory (intermediary class_3419); not the game's code.
package net.minecraft;

public enum class_3419 {
    field_15256
}
