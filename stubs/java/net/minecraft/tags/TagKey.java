// Stand-in for Minecraft's TagKey: a named set of ids, read from data/<ns>/tags/<registry>/<name>.json on the class path.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }

    private static final Map<TagKey<?>, Set<ResourceLocation>> CACHE = new ConcurrentHashMap<>();

    public boolean contains(ResourceLocation id) { return CACHE.computeIfAbsent(this, t -> ids(location, new HashSet<>())).contains(id); }

    private Set<ResourceLocation> ids(ResourceLocation tag, Set<ResourceLocation> seen) {
        Set<ResourceLocation> out = new HashSet<>();
        if (!seen.add(tag)) return out;
        String path = "data/" + tag.getNamespace() + "/tags/" + registry.location().getPath() + "/" + tag.getPath() + ".json";
        var in = TagKey.class.getClassLoader().getResourceAsStream(path);
        if (in == null) return out;
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            for (JsonElement e : JsonParser.parseReader(r).getAsJsonObject().getAsJsonArray("values")) {
                String v = e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString();
                if (v.startsWith("#")) out.addAll(ids(ResourceLocation.parse(v.substring(1)), seen));
                else out.add(ResourceLocation.parse(v));
            }
        } catch (java.io.IOException ex) {
            throw new IllegalStateException("Cannot read tag " + path, ex);
        }
        return out;
    }
}
