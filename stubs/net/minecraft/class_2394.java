// Stand-in for Minecraft's ParticleEffect (intermediary class_2394): a bare type; not the game's code.
package net.minecraft;

public interface class_2394 {
}
