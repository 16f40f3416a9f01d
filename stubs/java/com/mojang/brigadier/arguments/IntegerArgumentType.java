// Stand-in for brigadier's IntegerArgumentType: an int within bounds.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.Dynamic2CommandExceptionType;

public class IntegerArgumentType implements ArgumentType<Integer> {
    public static final Dynamic2CommandExceptionType TOO_LOW =
            new Dynamic2CommandExceptionType((min, found) -> "Integer must not be less than " + min + ", found " + found);
    public static final Dynamic2CommandExceptionType TOO_HIGH =
            new Dynamic2CommandExceptionType((max, found) -> "Integer must not be more than " + max + ", found " + found);
    private final int minimum;
    private final int maximum;

    private IntegerArgumentType(int minimum, int maximum) {
        this.minimum = minimum;
        this.maximum = maximum;
    }

    public static IntegerArgumentType integer() { return integer(Integer.MIN_VALUE); }
    public static IntegerArgumentType integer(int min) { return integer(min, Integer.MAX_VALUE); }
    public static IntegerArgumentType integer(int min, int max) { return new IntegerArgumentType(min, max); }

    public static int getInteger(CommandContext<?> context, String name) {
        return context.getArgument(name, Integer.class);
    }

    @Override
    public Integer parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        int value = reader.readInt();
        if (value < minimum || value > maximum) {
            reader.setCursor(start);
            throw value < minimum ? TOO_LOW.createWithContext(reader, minimum, value)
                    : TOO_HIGH.createWithContext(reader, maximum, value);
        }
        return value;
    }
}
