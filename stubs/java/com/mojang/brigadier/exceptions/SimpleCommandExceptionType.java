// Stand-in for brigadier's SimpleCommandExceptionType: a failure with a fixed message.
package com.mojang.brigadier.exceptions;

public class SimpleCommandExceptionType {
    private final String message;

    public SimpleCommandExceptionType(String message) { this.message = message; }

    public CommandSyntaxException create() { return new CommandSyntaxException(message); }
}
