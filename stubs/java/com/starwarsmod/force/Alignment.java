// Stand-in for starwarsmod's Alignment: moves a player between dark (-100) and light (100).
package com.starwarsmod.force;

import net.minecraft.server.level.ServerPlayer;

public final class Alignment {
    private Alignment() {}

    public static void shift(ServerPlayer p, ForceData data, int delta, String why) {
        data.tag.putInt("alignment", Math.max(-100, Math.min(100, data.tag.getInt("alignment") + delta)));
    }
}
