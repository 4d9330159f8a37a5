// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;

/** Components as the game writes them in JSON: text or translate/with, style, extra. */
public class ComponentSerialization {
    public static final Codec<Component> CODEC = new Codec<>() {
        @Override
        public JsonElement encodeJson(Component component) {
            JsonObject json = new JsonObject();
            if (component instanceof MutableComponent mutable && mutable.getKey() != null) {
                json.addProperty("translate", mutable.getKey());
                if (mutable.getArgs().length > 0) {
                    JsonArray with = new JsonArray();
                    for (Object arg : mutable.getArgs())
                        with.add(arg instanceof Component c ? encodeJson(c) : new JsonPrimitive(String.valueOf(arg)));
                    json.add("with", with);
                }
            } else {
                json.addProperty("text", component.contentsText());
            }
            Style style = component.getStyle();
            if (style.getColor() != null) json.addProperty("color", style.getColor().toString());
            if (style.isBold()) json.addProperty("bold", true);
            if (style.isItalic()) json.addProperty("italic", true);
            if (!component.getSiblings().isEmpty()) {
                JsonArray extra = new JsonArray();
                for (Component sibling : component.getSiblings()) extra.add(encodeJson(sibling));
                json.add("extra", extra);
            }
            return json;
        }

        @Override
        public Component decodeJson(JsonElement element) {
            if (element.isJsonPrimitive()) return Component.literal(element.getAsString());
            // A JSON array, which the game reads as a component with siblings, throws here.
            JsonObject json = element.getAsJsonObject();
            MutableComponent component;
            if (json.has("translate")) {
                JsonArray with = json.has("with") ? json.getAsJsonArray("with") : new JsonArray();
                Object[] args = new Object[with.size()];
                for (int i = 0; i < args.length; i++) args[i] = decodeJson(with.get(i));
                component = Component.translatable(json.get("translate").getAsString(), args);
            } else {
                component = Component.literal(json.has("text") ? json.get("text").getAsString() : "");
            }
            Style style = Style.EMPTY;
            // The game also reads colour names; here the text after the first character is always
            // parsed as hex.
            if (json.has("color")) style = style.withColor(Integer.parseInt(json.get("color").getAsString().substring(1), 16));
            if (json.has("bold")) style = style.withBold(json.get("bold").getAsBoolean());
            if (json.has("italic")) style = style.withItalic(json.get("italic").getAsBoolean());
            component.setStyle(style);
            if (json.has("extra")) for (JsonElement sibling : json.getAsJsonArray("extra")) component.append(decodeJson(sibling));
            return component;
        }
    };
}
