// Stand-in for brigadier's Suggestions: the completions offered for an input.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class Suggestions {
    private final List<Suggestion> list;

    public Suggestions(List<Suggestion> list) {
        this.list = List.copyOf(list);
    }

    public List<Suggestion> getList() { return list; }

    public static CompletableFuture<Suggestions> empty() {
        return CompletableFuture.completedFuture(new Suggestions(List.of()));
    }

    public static Suggestions merge(Collection<Suggestions> all) {
        List<Suggestion> out = new ArrayList<>();
        for (Suggestions s : all)
            for (Suggestion x : s.list)
                if (out.stream().noneMatch(o -> o.getText().equals(x.getText()))) out.add(x);
        out.sort(Comparator.comparing(Suggestion::getText, String::compareToIgnoreCase));
        return new Suggestions(out);
    }
}
