// Stand-in for Minecraft's Formatting (intermediary class_124): the tooltip colours the mod uses; not the game's code.
package net.minecraft;

public enum class_124 {
    field_1064("purple"),
    field_1061("red"),
    field_1080("grey");

    public final String colour;

    class_124(String colour) {
        this.colour = colour;
    }
}
