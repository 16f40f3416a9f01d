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
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    public static final SimpleCommandExceptionType UNKNOWN_COMMAND = new SimpleCommandExceptionType("Unknown or incomplete command");
    public static final SimpleCommandExceptionType UNKNOWN_ARGUMENT = new SimpleCommandExceptionType("Incorrect argument for command");
    private final RootCommandNode<S> root = new RootCommandNode<>();


    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new LinkedHashMap<>();
        CommandNode<S> node = step(root, reader, source, arguments);
        while (reader.canRead()) {
            reader.skip();
            if (!reader.canRead()) throw UNKNOWN_ARGUMENT.createWithContext(reader);
            node = step(node, reader, source, arguments);
        }
        if (node.getCommand() == null) throw UNKNOWN_COMMAND.createWithContext(reader);
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new LinkedHashMap<>();
        CommandNode<S> node = root;
        List<CompletableFuture<Suggestions>> futures = new ArrayList<>();
        try {
            while (reader.getRemaining().indexOf(' ') >= 0) {
                node = step(node, reader, source, arguments);
                reader.skip();
            }
            CommandContext<S> context = new CommandContext<>(source, arguments);
            for (CommandNode<S> child : node.getChildren())
                if (child.canUse(source))
                    futures.add(child.listSuggestions(context, new SuggestionsBuilder(input, reader.getCursor())));
        } catch (CommandSyntaxException e) {
            return Suggestions.empty();
        }
        return CompletableFuture.allOf(futures.toArray(CompletableFuture[]::new))
                .thenApply(v -> Suggestions.merge(futures.stream().map(CompletableFuture::join).toList()));
    }

    private CommandNode<S> step(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments) throws CommandSyntaxException {
        int start = reader.getCursor();
        CommandSyntaxException error = null;
        boolean visible = false;
        for (boolean literals : new boolean[] {true, false}) {
            for (CommandNode<S> child : node.getChildren()) {
                if (child instanceof LiteralCommandNode != literals || !child.canUse(source)) continue;
                visible = true;
                try {
                    child.parse(reader, arguments);
                    if (reader.canRead() && reader.peek() != ' ') throw UNKNOWN_ARGUMENT.createWithContext(reader);
                    return child;
                } catch (CommandSyntaxException e) {
                    reader.setCursor(start);
                    arguments.remove(child.getName());
                    if (error == null && !literals) error = e;
                }
            }
        }
        if (!visible && node != root) throw UNKNOWN_ARGUMENT.createWithContext(reader);
        throw error != null ? error : UNKNOWN_COMMAND.createWithContext(reader);
    }
}
