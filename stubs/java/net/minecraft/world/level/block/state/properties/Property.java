// Stand-in for Minecraft's Property: a named block state property and its possible values.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.Locale;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    protected Property(String name, List<T> values) {
        this.name = name;
        this.values = values;
    }

    public String getName() { return name; }
    public List<T> getPossibleValues() { return values; }
    // Both kinds here name a value in lower case: "north", "true".
    public String getName(T value) { return value.toString().toLowerCase(Locale.ROOT); }

    public T getValue(String name) {
        for (T v : values) if (getName(v).equals(name)) return v;
        return null;
    }

    @Override public String toString() { return name; }
}
