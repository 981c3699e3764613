// Stand-in for the host (Minecraft 26.2 and NeoForge, not served); see README.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.neoforged.fml.config.IConfigSpec;

/** Keeps its config file in memory: each entry's text by its dotted path. */
public class ModConfigSpec implements IConfigSpec {
    public final Map<String, String> file = new HashMap<>();
    private final Map<String, ConfigValue<?>> values;

    private ModConfigSpec(Map<String, ConfigValue<?>> values) {
        this.values = values;
        values.forEach((path, value) -> {
            value.spec = this;
            value.path = path;
        });
    }

    public Map<String, ConfigValue<?>> getValues() {
        return values;
    }

    /** Reads every value from the file; a missing or invalid entry takes the default. */
    public void load() {
        values.forEach((path, value) -> value.load(file.get(path)));
    }

    public static class Builder {
        private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();
        private final List<String> path = new ArrayList<>();

        /** Comments only go to the file, which this stand-in does not write. */
        public Builder comment(String comment) {
            return this;
        }

        public Builder push(String name) {
            path.add(name);
            return this;
        }

        public Builder pop() {
            // Popping with nothing pushed throws ArrayList's IndexOutOfBoundsException in this
            // stub, where NeoForge checks the count and throws IllegalArgumentException.
            path.remove(path.size() - 1);
            return this;
        }

        public <T> ConfigValue<T> define(String name, T defaultValue) {
            return add(name, new ConfigValue<>(defaultValue));
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(name, new BooleanValue(defaultValue));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(name, new IntValue(defaultValue, min, max));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(name, new DoubleValue(defaultValue, min, max));
        }

        private <V extends ConfigValue<?>> V add(String name, V value) {
            List<String> full = new ArrayList<>(path);
            full.add(name);
            values.put(String.join(".", full), value);
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values);
        }
    }

    public static class ConfigValue<T> {
        private final T defaultValue;
        private T value;
        private ModConfigSpec spec;
        private String path;

        ConfigValue(T defaultValue) {
            this.defaultValue = defaultValue;
            this.value = defaultValue;
        }

        /**
         * Gives the default before load runs, unlike NeoForge, whose get throws
         * IllegalStateException until the config is loaded.
         */
        public T get() {
            return value;
        }

        public void set(T value) {
            this.value = value;
        }

        public void save() {
            spec.file.put(path, String.valueOf(value));
        }

        /** The value written in the file, or null when it is not one. */
        @SuppressWarnings("unchecked")
        T parse(String raw) {
            return (T) raw;
        }

        void load(String raw) {
            T parsed = null;
            try {
                parsed = raw == null ? null : parse(raw.trim());
            } catch (NumberFormatException e) {
                // not a number: the default stands
            }
            value = parsed != null ? parsed : defaultValue;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean defaultValue) {
            super(defaultValue);
        }

        @Override
        Boolean parse(String raw) {
            return raw.equals("true") || raw.equals("false") ? Boolean.valueOf(raw) : null;
        }
    }

    /** A number that the file must give within its range. */
    static class RangedValue<T extends Comparable<T>> extends ConfigValue<T> {
        private final T min;
        private final T max;
        private final Function<String, T> parser;

        RangedValue(T defaultValue, T min, T max, Function<String, T> parser) {
            super(defaultValue);
            this.min = min;
            this.max = max;
            this.parser = parser;
        }

        @Override
        T parse(String raw) {
            T parsed = parser.apply(raw);
            return parsed.compareTo(min) < 0 || parsed.compareTo(max) > 0 ? null : parsed;
        }
    }

    public static class IntValue extends RangedValue<Integer> {
        IntValue(int defaultValue, int min, int max) {
            super(defaultValue, min, max, Integer::valueOf);
        }
    }

    public static class DoubleValue extends RangedValue<Double> {
        DoubleValue(double defaultValue, double min, double max) {
            super(defaultValue, min, max, Double::valueOf);
        }
    }
}
