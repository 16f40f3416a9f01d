// Stand-in for starwarsmod's Territory: the Empire's heat (wanted level) on a player.
package com.starwarsmod.world;

import com.starwarsmod.force.ForceData;

import net.minecraft.server.level.ServerPlayer;

public final class Territory {
    private Territory() {}

    public static void addHeat(ServerPlayer p, ForceData data, int amount) {
        data.tag.putInt("heat", data.tag.getInt("heat") + amount);
    }
}
