// Stand-in for starwarsmod's BountyBoard: a player's open bounty, kept in their "starwarsmod_bounty" data.
package com.starwarsmod.entity;

import com.starwarsmod.economy.Credits;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public final class BountyBoard {
    private BountyBoard() {}

    public static void onKill(ServerPlayer p, Entity e) {
        CompoundTag b = p.getPersistentData().getCompound("starwarsmod_bounty");
        if (!b.hasUUID("Target") || !b.getUUID("Target").equals(e.getUUID())) return;
        p.getPersistentData().remove("starwarsmod_bounty");
        Credits.give(p, b.getInt("Reward"), "bounty on " + e.getName().getString());
    }
}
