// Stand-in for starwarsmod's Credits: a credit balance per player.
package com.starwarsmod.economy;

import com.starwarsmod.force.ForceData;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public final class Credits {
    private Credits() {}

    public static void give(ServerPlayer p, int amount, String reason) {
        ForceData d = ForceData.get(p);
        d.tag.putInt("credits", d.tag.getInt("credits") + amount);
        p.displayClientMessage(Component.literal("§e+" + amount + " credits §7(" + reason + ")"), true);
    }

    public static int balance(ServerPlayer p) { return ForceData.get(p).tag.getInt("credits"); }

    public static void sync(ServerPlayer p) {
        ForceData d = ForceData.get(p);
        p.displayClientMessage(Component.literal("§e" + d.tag.getInt("credits") + " credits §c· heat " + d.tag.getInt("heat")), true);
    }
}
