// Stand-in for starwarsmod's Galaxy API: per-player galaxy stats and tables played, the era, planet names.
package com.starwarsmod.api;

import com.starwarsmod.force.ForceData;

import java.util.Arrays;
import java.util.stream.Collectors;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;

public final class Galaxy {
    private Galaxy() {}

    public static void record(ServerPlayer p, String key, int amount) { add(p, "stats", key, amount); }

    public static void playTable(ServerPlayer p, String game, int stakes) {
        add(p, "tables", game, 1);
        record(p, "credits_wagered", stakes);
    }

    private static void add(ServerPlayer p, String group, String key, int amount) {
        CompoundTag d = ForceData.get(p).tag, g = d.getCompound(group);
        g.putInt(key, g.getInt(key) + amount);
        d.put(group, g);
    }

    public static String era() { return "galactic_civil_war"; }

    public static String worldName(String id) {
        return Arrays.stream(id.substring(id.indexOf(':') + 1).split("_"))
                .map(w -> Character.toUpperCase(w.charAt(0)) + w.substring(1)).collect(Collectors.joining(" "));
    }
}
