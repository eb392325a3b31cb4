// Stand-in for Minecraft's ItemGroup (intermediary class_1761): a bare type; not the game's code.
package net.minecraft;

public class class_1761 {
}
