// Stand-in for Brigadier's FloatArgumentType: a float within [min, max]; not Brigadier's code.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Float.parseFloat trims spaces and takes forms like "1e3" or "2f", which Brigadier's number
 * reader refuses.
 */
public class FloatArgumentType implements ArgumentType<Float> {
    private final float min;
    private final float max;

    private FloatArgumentType(float min, float max) {
        this.min = min;
        this.max = max;
    }

    public static FloatArgumentType floatArg(float min, float max) { return new FloatArgumentType(min, max); }

    public static float getFloat(CommandContext<?> context, String name) { return context.getArgument(name, Float.class); }

    @Override
    public Float parse(String word) throws CommandSyntaxException {
        try {
            return ArgumentType.within(Float.parseFloat(word), min, max, "Float");
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Expected a float, found '" + word + "'");
        }
    }
}
