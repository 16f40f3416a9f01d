// Stand-in for Minecraft's DimensionDataStorage: named saved data of a level, loaded from and saved to its data folder.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Path folder;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Path folder) { this.folder = folder; }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        return (T) cache.computeIfAbsent(name, n -> {
            Path file = folder.resolve(n + ".dat");
            if (!Files.exists(file)) return factory.constructor().get();
            try {
                // Here a file that fails to read throws, and the factory's DataFixTypes goes
                // unused. Minecraft's class data-fixes the tag by that type, and on a read error
                // it logs and starts from new data.
                return factory.deserializer().apply(NbtIo.readCompressed(file).getCompound("data"), HolderLookup.Provider.INSTANCE);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    public void save() throws IOException {
        for (Map.Entry<String, SavedData> e : cache.entrySet()) {
            if (!e.getValue().isDirty()) continue;
            CompoundTag t = new CompoundTag();
            t.put("data", e.getValue().save(new CompoundTag(), HolderLookup.Provider.INSTANCE));
            Files.createDirectories(folder);
            NbtIo.writeCompressed(t, folder.resolve(e.getKey() + ".dat"));
            e.getValue().setDirty(false);
        }
    }
}
