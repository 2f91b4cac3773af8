// Stand-in for Brigadier's CommandDispatcher: a tree of literals and arguments; a command runs when every
// word of the input is matched by a node that its source may use and the last node has a command.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, source -> true, null);

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandNode<S> node = root;
        Map<String, Object> arguments = new HashMap<>();
        // Input is split on spaces and each word takes the first usable child that fits, with no
        // backtracking; Brigadier reads with a StringReader, lets string arguments span spaces and
        // tries other branches.
        for (String word : input.trim().split(" +")) {
            CommandNode<S> next = null;
            CommandSyntaxException error = null;
            for (CommandNode<S> child : node.getChildren()) {
                if (!child.canUse(source)) {
                    continue;
                }
                if (child.getType() == null) {
                    if (child.getName().equals(word)) {
                        next = child;
                        break;
                    }
                } else {
                    try {
                        arguments.put(child.getName(), child.getType().parse(word));
                        next = child;
                        break;
                    } catch (CommandSyntaxException e) {
                        error = e;
                    }
                }
            }
            if (next == null) {
                throw error != null ? error : new CommandSyntaxException("Unknown or incomplete command: " + input);
            }
            node = next;
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
