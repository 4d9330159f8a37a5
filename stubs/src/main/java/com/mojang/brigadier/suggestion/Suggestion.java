// Stand-in for Mojang's Brigadier, written from this project's callers.
package com.mojang.brigadier.suggestion;

/** One completion offered for the word being typed. */
public class Suggestion {
    private final String text;

    public Suggestion(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        // Text alone; Brigadier's toString also lists range and tooltip.
        return text;
    }
}
