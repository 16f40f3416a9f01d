// Stand-in for starwarsmod's ForceData: the player's "starwarsmod" persistent compound (credits, heat, alignment, stats).
package com.starwarsmod.force;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;

public final class ForceData {
    public final CompoundTag tag;

    private ForceData(CompoundTag tag) { this.tag = tag; }

    public static ForceData get(Player p) {
        CompoundTag tag = p.getPersistentData().getCompound("starwarsmod");
        p.getPersistentData().put("starwarsmod", tag);
        return new ForceData(tag);
    }
}
