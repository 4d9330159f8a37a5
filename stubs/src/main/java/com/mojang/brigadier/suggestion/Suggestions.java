// Stand-in for Mojang's Brigadier, written from this project's callers.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CompletableFuture;

/** The completions for one word: no duplicates, sorted ignoring case. */
public class Suggestions {
    private static final Suggestions EMPTY = new Suggestions(List.of());

    private final List<Suggestion> list;

    public Suggestions(List<Suggestion> list) {
        // Any list given here is deduplicated by text and sorted, unlike Brigadier, whose
        // constructor keeps the list as given and sorts only in Suggestions.create.
        Map<String, Suggestion> sorted = new TreeMap<>((a, b) -> {
            int c = a.compareToIgnoreCase(b);
            return c != 0 ? c : a.compareTo(b);
        });
        for (Suggestion suggestion : list) {
            sorted.putIfAbsent(suggestion.getText(), suggestion);
        }
        this.list = List.copyOf(sorted.values());
    }

    public static CompletableFuture<Suggestions> empty() {
        return CompletableFuture.completedFuture(EMPTY);
    }

    /** All the suggestions of several sources in one list. */
    public static Suggestions merge(Collection<Suggestions> all) {
        List<Suggestion> joined = new ArrayList<>();
        for (Suggestions suggestions : all) {
            joined.addAll(suggestions.getList());
        }
        return new Suggestions(joined);
    }

    public List<Suggestion> getList() {
        return list;
    }

    public boolean isEmpty() {
        return list.isEmpty();
    }

    @Override
    public String toString() {
        return list.toString();
    }
}
