// Stand-in for Minecraft's ActionResult (intermediary class_1269); not the game's code.
package net.minecraft;

public enum class_1269 {
    SUCCESS, CONSUME, PASS, FAIL
}
