// Stand-in for Minecraft's TagKey: a named set of ids, read from data/<ns>/tags/<registry>/<name>.json on the class path.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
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
    private static final Map<TagKey<?>, Set<ResourceLocation>> CACHE = new ConcurrentHashMap<>();

    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }

    public boolean contains(ResourceLocation id) { return CACHE.computeIfAbsent(this, t -> ids(location)).contains(id); }

    private Set<ResourceLocation> ids(ResourceLocation tag) {
        Set<ResourceLocation> out = new HashSet<>();
        String path = "data/" + tag.getNamespace() + "/tags/" + registry.location().getPath() + "/" + tag.getPath() + ".json";
        // Only the first matching file on the class path is read; Minecraft merges the same-named
        // tag files of every data pack.
        InputStream in = TagKey.class.getClassLoader().getResourceAsStream(path);
        if (in == null) return out;
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            for (JsonElement e : JsonParser.parseReader(r).getAsJsonObject().getAsJsonArray("values")) {
                // Object entries with an id and a required flag throw here; Minecraft's tag format
                // accepts them.
                String v = e.getAsString();
                if (v.startsWith("#")) out.addAll(ids(ResourceLocation.parse(v.substring(1))));
                else out.add(ResourceLocation.parse(v));
            }
        } catch (IOException ex) {
            throw new IllegalStateException("Cannot read tag " + path, ex);
        }
        return out;
    }
}
