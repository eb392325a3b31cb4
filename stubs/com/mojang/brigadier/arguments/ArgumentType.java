// Stand-in for Brigadier's ArgumentType: turns one word into a value, or refuses it; not Brigadier's code.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    /**
     * Brigadier reads a StringReader, not one word.
     */
    T parse(String word) throws CommandSyntaxException;

    /** The value, or a refusal that names the bound it breaks. */
    static <N extends Comparable<N>> N within(N value, N min, N max, String kind) throws CommandSyntaxException {
        if (value.compareTo(min) < 0) throw new CommandSyntaxException(kind + " must not be less than " + min + ", found " + value);
        if (value.compareTo(max) > 0) throw new CommandSyntaxException(kind + " must not be more than " + max + ", found " + value);
        return value;
    }
}
