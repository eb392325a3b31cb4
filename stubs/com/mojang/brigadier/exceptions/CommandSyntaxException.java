// Stand-in for Brigadier's CommandSyntaxException: its message says what was wrong; not Brigadier's code.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
