// Stand-in for brigadier's SuggestionsBuilder: collects completions for the text after a start position.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
    private final String remaining;
    /**
     * Keeps texts only; brigadier's Suggestion also records the replaced range and a tooltip.
     */
    private final List<String> result = new ArrayList<>();

    public SuggestionsBuilder(String input, int start) { remaining = input.substring(start); }

    public String getRemainingLowerCase() { return remaining.toLowerCase(Locale.ROOT); }

    public SuggestionsBuilder suggest(String text) {
        if (!text.equals(remaining)) result.add(text);
        return this;
    }

    public CompletableFuture<Suggestions> buildFuture() {
        return CompletableFuture.completedFuture(new Suggestions(result.stream().distinct().sorted(String::compareToIgnoreCase).toList()));
    }
}
