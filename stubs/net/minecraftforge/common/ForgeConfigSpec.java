// Stand-in for Forge.
package net.minecraftforge.common;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import org.apache.commons.lang3.tuple.Pair;

public class ForgeConfigSpec {
    private final Map<String, DoubleValue> values;

    private ForgeConfigSpec(Map<String, DoubleValue> values) { this.values = values; }

    /** As a loaded config file would. */
    public void set(String path, double value) { values.get(path).set(value); }

    public static class Builder {
        private String path = "";
        private final Map<String, DoubleValue> values = new HashMap<>();

        public Builder push(String name) {
            path += name + ".";
            return this;
        }

        public Builder pop() {
            path = path.substring(0, path.lastIndexOf('.', path.length() - 2) + 1);
            return this;
        }

        /**
         * The text is dropped here; Forge writes comments into the config file.
         */
        public Builder comment(String comment) { return this; }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            DoubleValue value = new DoubleValue(defaultValue, min, max);
            values.put(path + name, value);
            return value;
        }

        public <T> Pair<T, ForgeConfigSpec> configure(Function<Builder, T> consumer) {
            return Pair.of(consumer.apply(this), new ForgeConfigSpec(values));
        }
    }

    public static class DoubleValue {
        private final double min, max;
        private double value;

        DoubleValue(double defaultValue, double min, double max) {
            this.min = min;
            this.max = max;
            set(defaultValue);
        }

        void set(double newValue) { value = Math.max(min, Math.min(max, newValue)); }
        public Double get() { return value; }
    }
}
