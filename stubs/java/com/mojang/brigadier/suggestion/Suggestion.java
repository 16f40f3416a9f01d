// Stand-in for brigadier's Suggestion: a text offered for the input from a start position.
package com.mojang.brigadier.suggestion;

public class Suggestion {
    private final int start;
    private final String text;

    public Suggestion(int start, String text) { this.start = start; this.text = text; }

    public String getText() { return text; }
    public String apply(String input) { return input.substring(0, start) + text; }
}
