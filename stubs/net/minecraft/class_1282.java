// Stand-in for Minecraft's DamageSource (intermediary class_1282): a bare type; not the game's code.
package net.minecraft;

public class class_1282 {
}
