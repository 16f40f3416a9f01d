// Stand-in for brigadier's LiteralCommandNode: matches one exact word and suggests it.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;
import java.util.function.Predicate;

public class LiteralCommandNode<S> extends CommandNode<S> {
    public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement) {
        super(literal, reader -> {
            // Brigadier's literal node throws its literal-incorrect error on a mismatch. This stub
            // throws the dispatcher's unknown-command error.
            if (!reader.readUnquotedString().equals(literal)) throw CommandDispatcher.UNKNOWN_COMMAND.create();
            return null;
        }, command, requirement, (context, builder) -> (literal.startsWith(builder.getRemainingLowerCase()) ? builder.suggest(literal) : builder).buildFuture());
    }
}
