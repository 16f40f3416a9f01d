// Stand-in for brigadier's CommandNode: a node of the command tree, how it parses and completes, and its children.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

public abstract class CommandNode<S> {
    /**
     * Children are kept in one list in insertion order, with literals moved to the front.
     * Brigadier keys its children by name, so adding a node whose name is already present merges
     * into the existing node. Here the same case adds a second node.
     */
    private final List<CommandNode<S>> children = new ArrayList<>();
    private final String name;
    private final ArgumentType<?> type;
    private final Command<S> command;
    private final Predicate<S> requirement;
    private final SuggestionProvider<S> suggestions;

    protected CommandNode(String name, ArgumentType<?> type, Command<S> command, Predicate<S> requirement, SuggestionProvider<S> suggestions) {
        this.name = name;
        this.type = type;
        this.command = command;
        this.requirement = requirement;
        this.suggestions = suggestions;
    }

    public String getName() { return name; }
    public Command<S> getCommand() { return command; }
    public boolean canUse(S source) { return requirement.test(source); }
    public Collection<CommandNode<S>> getChildren() { return children; }

    // Literals go first, so they are tried before arguments.
    public void addChild(CommandNode<S> node) { children.add(node instanceof LiteralCommandNode ? 0 : children.size(), node); }

    public void parse(StringReader reader, Map<String, Object> arguments) throws CommandSyntaxException {
        Object value = type.parse(reader);
        if (value != null) arguments.put(name, value); // literals add no argument
    }

    public CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) throws CommandSyntaxException {
        return suggestions == null ? builder.buildFuture() : suggestions.getSuggestions(context, builder);
    }
}
