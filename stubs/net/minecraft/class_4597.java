// Stand-in for Minecraft's VertexConsumerProvider (intermediary class_4597), client side: a bare type; not the game's code.
package net.minecraft;

public interface class_4597 {
}
