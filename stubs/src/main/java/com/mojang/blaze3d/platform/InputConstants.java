// Stand-in for Minecraft, written from this project's callers.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.network.chat.Component;

/** Keys and mouse buttons by their GLFW codes, each with a translation key naming it. */
public class InputConstants {
    public static final int KEY_ESCAPE = 256;

    public enum Type {
        KEYSYM("key.keyboard"),
        SCANCODE("scancode"),
        MOUSE("key.mouse");

        private final String prefix;
        private final Map<Integer, Key> keys = new HashMap<>();

        Type(String prefix) {
            this.prefix = prefix;
        }

        /** The one key of this type with that code. */
        public Key getOrCreate(int value) {
            return keys.computeIfAbsent(value, v -> new Key(nameOf(v), this, v));
        }

        private String nameOf(int value) {
            if (value == -1) return "key.keyboard.unknown";
            if (this == MOUSE) {
                return switch (value) {
                    case 0 -> "key.mouse.left";
                    case 1 -> "key.mouse.right";
                    case 2 -> "key.mouse.middle";
                    default -> "key.mouse." + (value + 1);
                };
            }
            if (this == SCANCODE) return "scancode." + value;
            if (value >= 'A' && value <= 'Z') return prefix + "." + (char) (value - 'A' + 'a');
            if (value >= '0' && value <= '9') return prefix + "." + (char) value;
            if (value >= 290 && value <= 314) return prefix + ".f" + (value - 289);
            // Only the keys named here get a word; any other keyboard code falls back to its
            // number, as "key.keyboard." plus the code, whereas the game registers words for many
            // more keys, such as comma, page up and the keypad keys.
            String name = switch (value) {
                case 32 -> "space";
                case 256 -> "escape";
                case 257 -> "enter";
                case 258 -> "tab";
                case 259 -> "backspace";
                case 260 -> "insert";
                case 261 -> "delete";
                case 262 -> "right";
                case 263 -> "left";
                case 264 -> "down";
                case 265 -> "up";
                case 340 -> "left.shift";
                case 341 -> "left.control";
                case 342 -> "left.alt";
                case 344 -> "right.shift";
                case 345 -> "right.control";
                case 346 -> "right.alt";
                default -> String.valueOf(value);
            };
            return prefix + "." + name;
        }
    }

    /** One key or button: its type, code and translation key (e.g. "key.keyboard.x"). */
    public static final class Key {
        private final String name;
        private final Type type;
        private final int value;

        private Key(String name, Type type, int value) {
            this.name = name;
            this.type = type;
            this.value = value;
        }

        public Type getType() {
            return type;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }

        public Component getDisplayName() {
            return Component.translatable(name);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Key k && type == k.type && value == k.value;
        }

        @Override
        public int hashCode() {
            return Objects.hash(type, value);
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
