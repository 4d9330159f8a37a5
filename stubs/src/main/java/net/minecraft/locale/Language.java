// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.locale;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The en_us translations: every {@code assets/<namespace>/lang/en_us.json} the class path holds,
 * for each namespace that the loaded mods use.
 */
public class Language {
    /** The game's own entries for what this stand-in defines (its item, attribute, key names). */
    private static final Map<String, String> BUILT_IN = builtIn();
    private static Language instance = new Language(BUILT_IN);
    private final Map<String, String> entries;

    private Language(Map<String, String> entries) {
        this.entries = entries;
    }

    public static Language getInstance() {
        return instance;
    }

    public String getOrDefault(String key) {
        return entries.getOrDefault(key, key);
    }

    public String getOrDefault(String key, String fallback) {
        return entries.getOrDefault(key, fallback);
    }

    public boolean has(String key) {
        return entries.containsKey(key);
    }

    /** Loads the en_us files of the given namespaces from the class path. */
    public static void load(Iterable<String> namespaces) {
        Map<String, String> entries = new HashMap<>(BUILT_IN);
        ClassLoader loader = Language.class.getClassLoader();
        try {
            for (String namespace : namespaces) {
                Enumeration<URL> urls = loader.getResources("assets/" + namespace + "/lang/en_us.json");
                while (urls.hasMoreElements()) {
                    try (InputStream in = urls.nextElement().openStream()) {
                        JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                        json.entrySet().forEach(e -> entries.put(e.getKey(), e.getValue().getAsString()));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        instance = new Language(entries);
    }

    private static Map<String, String> builtIn() {
        Map<String, String> entries = new HashMap<>();
        // Only the game keys listed here and the letter keys below resolve, so any other game key
        // falls back, where the game's table holds every one.
        String[][] pairs = {
                {"item.minecraft.air", "Air"}, {"item.minecraft.stick", "Stick"}, {"item.minecraft.knowledge_book", "Knowledge Book"},
                {"item.minecraft.splash_potion", "Splash Potion"}, {"item.minecraft.totem_of_undying", "Totem of Undying"},
                {"item.minecraft.shield", "Shield"}, {"item.minecraft.iron_sword", "Iron Sword"}, {"item.minecraft.diamond_sword", "Diamond Sword"},
                {"entity.minecraft.zombie", "Zombie"}, {"entity.minecraft.armor_stand", "Armor Stand"},
                {"item.modifiers.mainhand", "When in Main Hand:"}, {"item.modifiers.offhand", "When in Off Hand:"},
                {"item.modifiers.hand", "When in Hand:"}, {"item.modifiers.any", "When equipped:"},
                {"item.modifiers.head", "When on Head:"}, {"item.modifiers.chest", "When on Body:"},
                {"item.modifiers.legs", "When on Legs:"}, {"item.modifiers.feet", "When on Feet:"}, {"item.modifiers.armor", "When worn:"},
                {"attribute.modifier.equals.0", "%s %s"}, {"attribute.modifier.plus.0", "+%s %s"}, {"attribute.modifier.take.0", "-%s %s"},
                {"attribute.name.armor", "Armor"}, {"attribute.name.armor_toughness", "Armor Toughness"},
                {"attribute.name.attack_damage", "Attack Damage"}, {"attribute.name.attack_knockback", "Attack Knockback"},
                {"attribute.name.attack_speed", "Attack Speed"}, {"attribute.name.knockback_resistance", "Knockback Resistance"},
                {"attribute.name.luck", "Luck"}, {"attribute.name.max_health", "Max Health"}, {"attribute.name.movement_speed", "Speed"},
                {"effect.minecraft.night_vision", "Night Vision"}, {"effect.minecraft.blindness", "Blindness"}};
        for (String[] pair : pairs) entries.put(pair[0], pair[1]);
        for (char c = 'a'; c <= 'z'; c++) entries.put("key.keyboard." + c, String.valueOf(Character.toUpperCase(c)));
        return entries;
    }
}
