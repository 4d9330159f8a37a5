// Stand-in for NeoForge, written from this project's callers.
package net.neoforged.neoforge.common;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.core.io.ParsingException;
import com.electronwill.nightconfig.toml.TomlFormat;

/**
 * The settings of one config file, built with {@link Builder}. {@code ModContainer.registerConfig}
 * calls {@link #load(Path)}, which writes the TOML file with the defaults or reads it back.
 */
public class ModConfigSpec {
    /**
     * Builder collects settings in declaration order, each with a dotted path under the tables
     * opened by push and the pending comment, which defining a setting (or a push with a comment)
     * then clears; build freezes them. load parses the TOML file, moves an unparsable one aside as
     * .bak, and passes each entry through the setting's accept, falling back to the default when
     * it is missing or invalid. The file is rewritten, with comments and range or allowed-value
     * hints, when it was absent, needed a fallback or holds keys no setting defines. Values are
     * stored only after that write, so until a load completes every get throws.
     */
    private static final Logger LOGGER = LogManager.getLogger();

    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionComments;

    private ModConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments) {
        this.values = List.copyOf(values);
        this.sectionComments = Map.copyOf(sectionComments);
    }

    /**
     * Loads the values from {@code file}: writes it with the defaults when it is missing, otherwise
     * takes each valid value from it, puts the default in place of a missing or invalid one, and
     * writes the corrected file back. The stand-in's own hook for {@code ModContainer.registerConfig}.
     */
    public void load(Path file) {
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
            CommentedConfig read = Files.exists(file) ? read(file) : null;
            CommentedConfig result = newConfig();
            boolean corrected = read == null;
            List<Object> loaded = new ArrayList<>();
            for (ConfigValue<?> value : values) {
                Object raw = read == null ? null : find(read, value.path);
                Object accepted = raw == null ? null : value.accept(raw);
                if (accepted == null) {
                    accepted = value.defaultValue;
                    if (read != null) {
                        LOGGER.warn("Config {}: {} is {}, using the default {}", file, String.join(".", value.path),
                                raw == null ? "missing" : "invalid (" + raw + ")", value.defaultValue);
                    }
                    corrected = true;
                }
                loaded.add(accepted);
                result.set(value.path, value.toFile(accepted));
                result.setComment(value.path, value.fileComment());
            }
            sectionComments.forEach((path, comment) -> {
                if (result.contains(path)) {
                    result.setComment(path, comment);
                }
            });
            if (read != null && !sameKeys(read, result)) {
                LOGGER.warn("Config {}: removing entries that no setting defines", file);
                corrected = true;
            }
            if (corrected) {
                try (Writer writer = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
                    TomlFormat.instance().createWriter().write(result, writer);
                }
            }
            for (int i = 0; i < values.size(); i++) {
                values.get(i).set(loaded.get(i));
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Failed to load config " + file, e);
        }
    }

    private static CommentedConfig newConfig() {
        return TomlFormat.newConfig(LinkedHashMap::new);
    }

    /** Parses the file; a file that is not TOML is kept as {@code <file>.bak} and replaced by the defaults. */
    private static CommentedConfig read(Path file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return TomlFormat.instance().createParser().parse(reader);
        } catch (ParsingException e) {
            Path backup = file.resolveSibling(file.getFileName() + ".bak");
            LOGGER.warn("Config {} is not valid TOML ({}); keeping it as {} and writing the defaults", file, e.getMessage(), backup);
            Files.move(file, backup, StandardCopyOption.REPLACE_EXISTING);
            return null;
        }
    }

    private static Object find(UnmodifiableConfig config, List<String> path) {
        Object node = config;
        for (String key : path) {
            if (!(node instanceof UnmodifiableConfig table)) {
                return null;
            }
            node = table.getRaw(List.of(key));
        }
        return node;
    }

    private static boolean sameKeys(UnmodifiableConfig read, UnmodifiableConfig expected) {
        if (read.size() != expected.size()) {
            return false;
        }
        for (UnmodifiableConfig.Entry entry : expected.entrySet()) {
            List<String> key = List.of(entry.getKey());
            Object other = read.getRaw(key);
            if (!read.contains(key) || entry.getRawValue() instanceof UnmodifiableConfig table
                    && !(other instanceof UnmodifiableConfig otherTable && sameKeys(otherTable, table))) {
                return false;
            }
        }
        return true;
    }

    private static List<String> split(String path) {
        return Arrays.asList(path.split("\\."));
    }

    /** Declares the settings in order; {@code push}/{@code pop} open and close TOML tables. */
    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private String[] comment = new String[0];

        /** The comment for the next setting (or table) defined; each string is one or more lines. */
        public Builder comment(String... comment) {
            this.comment = comment;
            return this;
        }

        public Builder push(String path) {
            currentPath.addAll(split(path));
            if (comment.length > 0) {
                sectionComments.put(List.copyOf(currentPath), fileComment(comment, null));
                comment = new String[0];
            }
            return this;
        }

        public Builder pop() {
            if (currentPath.isEmpty()) {
                throw new IllegalArgumentException("Attempted to pop more elements than were pushed");
            }
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(fullPath(path), defaultValue, comment));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            checkRange(min <= max);
            return add(new IntValue(fullPath(path), defaultValue, comment, min, max));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            checkRange(min <= max);
            return add(new DoubleValue(fullPath(path), defaultValue, comment, min, max));
        }

        public <E extends Enum<E>> EnumValue<E> defineEnum(String path, E defaultValue) {
            return add(new EnumValue<>(fullPath(path), defaultValue, comment));
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values, sectionComments);
        }

        private List<String> fullPath(String path) {
            List<String> full = new ArrayList<>(currentPath);
            full.addAll(split(path));
            return List.copyOf(full);
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = new String[0];
            return value;
        }

        private static void checkRange(boolean ordered) {
            if (!ordered) {
                throw new IllegalArgumentException("Range min must be less than or equal to max");
            }
        }
    }

    /** Joins the comment lines (and a hint such as the range) as the file shows them, one {@code # } line each. */
    private static String fileComment(String[] comment, String hint) {
        List<String> lines = new ArrayList<>();
        for (String part : comment) {
            lines.addAll(Arrays.asList(part.split("\n", -1)));
        }
        if (hint != null) {
            lines.add(hint);
        }
        return lines.stream().map(line -> line.isEmpty() ? "" : " " + line).collect(Collectors.joining("\n"));
    }

    /** One setting; {@link #get()} gives the value loaded from its file. */
    public static class ConfigValue<T> {
        private final List<String> path;
        private final T defaultValue;
        private final String[] comment;
        private volatile T value;

        ConfigValue(List<String> path, T defaultValue, String[] comment) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
        }

        public T get() {
            T loaded = value;
            if (loaded == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded.");
            }
            return loaded;
        }

        /** The value a file entry stands for, or null when it is not a valid value of this setting. */
        Object accept(Object raw) {
            return defaultValue.getClass().isInstance(raw) ? raw : null;
        }

        Object toFile(Object loaded) {
            return loaded;
        }

        String hint() {
            return null;
        }

        private String fileComment() {
            return ModConfigSpec.fileComment(comment, hint());
        }

        @SuppressWarnings("unchecked")
        private void set(Object loaded) {
            value = (T) loaded;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue, String[] comment) {
            super(path, defaultValue, comment);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min;
        private final int max;

        IntValue(List<String> path, int defaultValue, String[] comment, int min, int max) {
            super(path, defaultValue, comment);
            this.min = min;
            this.max = max;
        }

        @Override
        Object accept(Object raw) {
            if (raw instanceof Integer || raw instanceof Long) {
                long number = ((Number) raw).longValue();
                return number >= min && number <= max ? (int) number : null;
            }
            return null;
        }

        @Override
        String hint() {
            return "Range: " + min + " ~ " + max;
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private final double min;
        private final double max;

        DoubleValue(List<String> path, double defaultValue, String[] comment, double min, double max) {
            super(path, defaultValue, comment);
            this.min = min;
            this.max = max;
        }

        /** A whole number in the file is taken as a double too. */
        @Override
        Object accept(Object raw) {
            if (raw instanceof Double || raw instanceof Float || raw instanceof Integer || raw instanceof Long) {
                double number = ((Number) raw).doubleValue();
                return number >= min && number <= max ? number : null;
            }
            return null;
        }

        @Override
        String hint() {
            return "Range: " + min + " ~ " + max;
        }
    }

    /** Stored in the file as the constant's name; the name is matched ignoring case, as NeoForge does by default. */
    public static class EnumValue<E extends Enum<E>> extends ConfigValue<E> {
        private final Class<E> type;

        EnumValue(List<String> path, E defaultValue, String[] comment) {
            super(path, defaultValue, comment);
            this.type = defaultValue.getDeclaringClass();
        }

        @Override
        Object accept(Object raw) {
            if (type.isInstance(raw)) {
                return raw;
            }
            if (raw instanceof String name) {
                for (E constant : type.getEnumConstants()) {
                    if (constant.name().equalsIgnoreCase(name)) {
                        return constant;
                    }
                }
            }
            return null;
        }

        @Override
        Object toFile(Object loaded) {
            return ((Enum<?>) loaded).name();
        }

        @Override
        String hint() {
            return "Allowed Values: " + Arrays.stream(type.getEnumConstants()).map(Enum::name).collect(Collectors.joining(", "));
        }
    }
}
