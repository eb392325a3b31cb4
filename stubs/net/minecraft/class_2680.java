// Stand-in for Minecraft's BlockState (intermediary class_2680): a named block with its hardness; not the game's code.
package net.minecraft;

/** A hardness below 0 (bedrock: -1) means the block cannot be broken. */
public record class_2680(String name, float hardness) {
    public static final class_2680 AIR = new class_2680("air", 0);

    public boolean method_26215() { return this.equals(AIR); }

    public float method_26214(class_1937 world, class_2338 pos) { return hardness; }
}
