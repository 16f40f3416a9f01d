// Stand-in for FML's ModList: the ids of the mods the loader found.
package net.neoforged.fml;

import java.util.Set;

public final class ModList {
    private static ModList instance;
    private final Set<String> ids;

    public ModList(Set<String> ids) { this.ids = ids; }

    public static void set(ModList list) { instance = list; }
    public static ModList get() { return instance; }

    public boolean isLoaded(String modId) { return ids.contains(modId); }
}
