// Stand-in for Epic Fight, written from this project's callers.
package yesman.epicfight.api.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Holds the constants of one extendable type, from Epic Fight's own enum and from the enums other
 * mods register. A constant gets its id (its universal ordinal) from {@link #assign}, usually in a
 * field initializer while its enum class loads; {@link #registerEnumCls} loads a mod's enum class,
 * assigns the constants that did not assign themselves and names them {@code modid:name}.
 * Epic Fight's own enum is registered first, the first time the values are asked for or another
 * enum is registered.
 */
public class ExtendableEnumManager<T extends ExtendableEnum> {
    private final String enumName;
    private final String defaultModid;
    private final Class<? extends T> defaultEnum;
    private final List<T> values = new ArrayList<>();
    private final Map<String, T> byName = new LinkedHashMap<>();
    private boolean defaultsLoaded;

    public ExtendableEnumManager(String enumName, String defaultModid, Class<? extends T> defaultEnum) {
        this.enumName = enumName;
        this.defaultModid = defaultModid;
        this.defaultEnum = defaultEnum;
    }

    /** Gives the constant the next free id, or returns the id it already has. */
    public synchronized int assign(T value) {
        for (int i = 0; i < values.size(); i++) {
            if (values.get(i) == value) return i;
        }
        values.add(value);
        return values.size() - 1;
    }

    /** Loads the enum class of a mod and adds its constants under the mod's namespace. */
    public synchronized void registerEnumCls(String modid, Class<? extends T> enumClass) {
        loadDefaults();
        register(modid, enumClass);
    }

    /** Every constant, in id order. */
    public synchronized Collection<T> universalValues() {
        loadDefaults();
        return List.copyOf(values);
    }

    public synchronized T getOrThrow(int id) {
        loadDefaults();
        if (id < 0 || id >= values.size()) throw new NoSuchElementException("No " + enumName + " with id " + id);
        return values.get(id);
    }

    /** The constant named {@code modid:name} (lower case), e.g. {@code epicfight:sword}. */
    public synchronized T getOrThrow(String name) {
        loadDefaults();
        T value = byName.get(name.toLowerCase(Locale.ROOT));
        if (value == null) throw new NoSuchElementException("No " + enumName + " named " + name);
        return value;
    }

    private void loadDefaults() {
        if (defaultsLoaded) return;
        defaultsLoaded = true;
        register(defaultModid, defaultEnum);
    }

    private void register(String modid, Class<? extends T> enumClass) {
        T[] constants = enumClass.getEnumConstants();
        if (constants == null) throw new IllegalArgumentException(enumClass.getName() + " is not an enum of " + enumName);
        for (T constant : constants) {
            assign(constant);
            String name = modid + ":" + ((Enum<?>) constant).name().toLowerCase(Locale.ROOT);
            T previous = byName.putIfAbsent(name, constant);
            if (previous != null && previous != constant) {
                throw new IllegalStateException("Duplicate " + enumName + " name " + name);
            }
        }
    }
}
