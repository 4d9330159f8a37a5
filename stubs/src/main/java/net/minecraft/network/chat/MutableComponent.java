// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

import org.jetbrains.annotations.Nullable;

/** A literal or translatable component whose style and siblings can be changed. */
public class MutableComponent implements Component {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([sd%])");

    @Nullable
    private final String literal;
    @Nullable
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(@Nullable String literal, @Nullable String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    /** The translation key, or null for a literal. */
    @Nullable
    public String getKey() {
        return key;
    }

    public Object[] getArgs() {
        return args;
    }

    @Override
    public Style getStyle() {
        return style;
    }

    @Override
    public List<Component> getSiblings() {
        return siblings;
    }

    @Override
    public String contentsText() {
        if (literal != null) return literal;
        String pattern = Language.getInstance().getOrDefault(key);
        StringBuilder out = new StringBuilder();
        Matcher m = FORMAT.matcher(pattern);
        int next = 0;
        int last = 0;
        while (m.find()) {
            out.append(pattern, last, m.start());
            if (m.group(2).equals("%")) {
                out.append('%');
            } else {
                int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                // A placeholder past the last argument gives an empty string here; the game
                // instead shows the translation pattern unformatted.
                Object arg = index < args.length ? args[index] : "";
                out.append(arg instanceof Component c ? c.getString() : String.valueOf(arg));
            }
            last = m.end();
        }
        return out.append(pattern.substring(last)).toString();
    }

    @Override
    public MutableComponent copy() {
        MutableComponent copy = new MutableComponent(literal, key, args);
        copy.style = style;
        copy.siblings.addAll(siblings);
        return copy;
    }

    public MutableComponent setStyle(Style style) {
        this.style = style;
        return this;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent append(String text) {
        return append(Component.literal(text));
    }

    public MutableComponent withStyle(Style style) {
        this.style = style.applyTo(this.style);
        return this;
    }

    public MutableComponent withStyle(UnaryOperator<Style> change) {
        this.style = change.apply(this.style);
        return this;
    }

    public MutableComponent withStyle(ChatFormatting... formats) {
        this.style = this.style.applyFormats(formats);
        return this;
    }

    public MutableComponent withColor(int rgb) {
        this.style = this.style.withColor(rgb);
        return this;
    }

    @Override
    public String toString() {
        // This returns plain text, and with no equals override, two components with the same text
        // and style are unequal; the game prints a debug form and compares contents, style and
        // siblings.
        return getString();
    }
}
