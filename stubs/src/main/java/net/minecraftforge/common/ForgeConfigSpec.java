// Stands in for Forge 47's ForgeConfigSpec: each value knows its path (pushed sections and key),
// its default and its range, and holds nothing until the host has read the config file.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    // Host side: takes every value from the file read; a missing, wrong-typed or out-of-range
    // entry takes its default.
    public void load(UnmodifiableConfig file) {
        for (ConfigValue<?> value : values) {
            value.load(file);
        }
    }

    public static class Builder {
        private final List<String> sections = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        /**
         * Forge splits a dotted section name into several path parts; this stub keeps the whole
         * string as one part.
         */
        public Builder push(String section) {
            sections.add(section);
            return this;
        }

        public Builder pop() {
            sections.remove(sections.size() - 1);
            return this;
        }

        /**
         * Forge keeps the comment to write above the next value in the file; this stub ignores it.
         */
        public Builder comment(String comment) {
            return this;
        }

        public BooleanValue define(String key, boolean defaultValue) {
            return add(new BooleanValue(path(key), defaultValue, o -> o instanceof Boolean b ? b : null));
        }

        public DoubleValue defineInRange(String key, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(key), defaultValue, o -> o instanceof Number n
                    && n.doubleValue() >= min && n.doubleValue() <= max ? n.doubleValue() : null));
        }

        public IntValue defineInRange(String key, int defaultValue, int min, int max) {
            return add(new IntValue(path(key), defaultValue,
                    o -> o instanceof Integer i && i >= min && i <= max ? i : null));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(List.copyOf(values));
        }

        private List<String> path(String key) {
            List<String> path = new ArrayList<>(sections);
            path.add(key);
            return path;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final T defaultValue;
        private final Function<Object, T> reader;
        private T value;

        private ConfigValue(List<String> path, T defaultValue, Function<Object, T> reader) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.reader = reader;
        }

        public T get() {
            if (value == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded: " + path);
            }
            return value;
        }

        /**
         * A wrong or missing entry falls back to its default only in memory here; Forge also
         * corrects such entries in the file and saves it.
         */
        private void load(UnmodifiableConfig file) {
            T read = reader.apply(file.get(path));
            value = read != null ? read : defaultValue;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        private BooleanValue(List<String> path, Boolean defaultValue, Function<Object, Boolean> reader) {
            super(path, defaultValue, reader);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private DoubleValue(List<String> path, Double defaultValue, Function<Object, Double> reader) {
            super(path, defaultValue, reader);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private IntValue(List<String> path, Integer defaultValue, Function<Object, Integer> reader) {
            super(path, defaultValue, reader);
        }
    }
}
