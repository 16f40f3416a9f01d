// Stand-in for Minecraft's Registry: ids mapped to values both ways, in registration order.
package net.minecraft.core;

import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface Registry<T> {
    ResourceKey<? extends Registry<T>> key();
    ResourceLocation getKey(T value);
    T get(ResourceLocation id);
    boolean containsKey(ResourceLocation id);
    Set<ResourceLocation> keySet();
    <V extends T> V add(ResourceLocation id, V value);

    static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        return registry.add(id, value);
    }

    static <V, T extends V> Holder<V> registerForHolder(Registry<V> registry, ResourceLocation id, T value) {
        // Wraps the value in a direct holder, where Minecraft returns the registry's reference
        // holder.
        return Holder.direct(registry.add(id, value));
    }
}
