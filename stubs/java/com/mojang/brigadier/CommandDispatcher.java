// Stand-in for brigadier's CommandDispatcher: parses and runs a command line against the tree, and completes it.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    /**
     * Brigadier keeps these built-in errors in CommandSyntaxException.BUILT_IN_EXCEPTIONS, not on
     * the dispatcher.
     */
    public static final SimpleCommandExceptionType UNKNOWN_COMMAND = new SimpleCommandExceptionType("Unknown or incomplete command");
    public static final SimpleCommandExceptionType UNKNOWN_ARGUMENT = new SimpleCommandExceptionType("Incorrect argument for command");
    private final CommandNode<S> root = new LiteralCommandNode<>("", null, s -> true); // the nameless top of the tree

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = step(root, reader, source, arguments);
        while (reader.canRead()) {
            reader.skip();
            if (!reader.canRead()) throw UNKNOWN_ARGUMENT.create();
            node = step(node, reader, source, arguments);
        }
        if (node.getCommand() == null) throw UNKNOWN_COMMAND.create();
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    // Completes the last word, after parsing the words before it.
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = root;
        try {
            while (input.indexOf(' ', reader.getCursor()) >= 0) {
                node = step(node, reader, source, arguments);
                reader.skip();
            }
            SuggestionsBuilder builder = new SuggestionsBuilder(input, reader.getCursor());
            for (CommandNode<S> child : node.getChildren())
                if (child.canUse(source)) child.listSuggestions(new CommandContext<>(source, arguments), builder).join();
            return builder.buildFuture();
        } catch (CommandSyntaxException e) {
            return Suggestions.empty();
        }
    }

    // Parses the word at the cursor as one of the node's children; reports the first argument's error.
    private CommandNode<S> step(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments) throws CommandSyntaxException {
        int start = reader.getCursor();
        CommandSyntaxException error = null;
        boolean visible = false;
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source)) continue;
            visible = true;
            try {
                child.parse(reader, arguments);
                // Trailing text after a parsed word fails as an incorrect argument here; brigadier
                // reports that it expected whitespace.
                if (reader.canRead() && reader.peek() != ' ') throw UNKNOWN_ARGUMENT.create();
                // Returns the first child that parses, in child order; brigadier tries a literal
                // matching the word alone, else each argument child.
                return child;
            } catch (CommandSyntaxException e) {
                reader.setCursor(start);
                if (error == null && !(child instanceof LiteralCommandNode)) error = e;
            }
        }
        if (!visible && node != root) throw UNKNOWN_ARGUMENT.create();
        throw error != null ? error : UNKNOWN_COMMAND.create();
    }
}
