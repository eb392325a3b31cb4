// Stand-in for Brigadier's CommandDispatcher: a small working parser over the registered command
// trees, word by word; not Brigadier's code.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    /**
     * Parses every word before any command runs: a node whose requirement fails is as if absent,
     * and a word no node takes is refused with the first argument's reason, if any.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        List<ArgumentBuilder<S, ?>> choices = roots;
        ArgumentBuilder<S, ?> node = null;
        // Splits on spaces only, so the quoted or greedy arguments Brigadier reads cannot occur
        // here.
        for (String word : input.trim().split(" +")) {
            ArgumentBuilder<S, ?> next = null;
            CommandSyntaxException reason = null;
            for (ArgumentBuilder<S, ?> child : choices) {
                if (!child.getRequirement().test(source)) continue;
                try {
                    if (child.parse(word, arguments)) {
                        next = child;
                        break;
                    }
                } catch (CommandSyntaxException e) {
                    if (reason == null) reason = e;
                }
            }
            if (next == null) throw reason != null ? reason : new CommandSyntaxException("Unknown or incomplete command at '" + word + "'");
            node = next;
            choices = next.getChildren();
        }
        if (node == null || node.getCommand() == null) throw new CommandSyntaxException("Incomplete command");
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
