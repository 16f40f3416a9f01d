/*
 * Reads and changes each player's per-syndicate reputation held in a player data attachment. Every
 * change is reported in chat, and a tier change also gets a message and a sound. summary formats
 * all three standings with the next tier's threshold.
 */
package com.lorvezo.syndicate;

import com.lorvezo.registry.ModAttachments;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;

public final class Reputation {
    private Reputation() {}

    public static SyndicateData get(Player p) {
        return p.getData(ModAttachments.SYNDICATE);
    }

    /** Rep up with `s`; on a gain its rival loses half as much. */
    public static void reward(ServerPlayer p, Syndicate s, int amount) {
        // The rival's loss uses integer division, so a gain of 5 costs the rival 2. A zero or
        // negative amount touches only s.
        change(p, s, amount);
        if (amount > 0) change(p, s.rival(), -amount / 2);
    }

    public static void change(ServerPlayer p, Syndicate s, int delta) {
        // A zero delta sends no message and changes nothing.
        if (delta == 0) return;
        SyndicateData d = get(p);
        // The tier is read before and after the write so crossings in either direction are
        // detected. A negative delta prints its own minus sign.
        Tier before = d.tier(s);
        d.setRep(s, d.rep(s) + delta);
        p.setData(ModAttachments.SYNDICATE, d);
        Tier after = d.tier(s);
        p.sendSystemMessage(Component.literal(s.colored() + " §7reputation "
                + (delta > 0 ? "§a+" : "§c") + delta + " §8(" + d.rep(s) + ")"));
        if (after != before) {
            // Direction comes from tier ordinals: up gets a level-up sound, down a quiet wither
            // sound.
            boolean up = after.ordinal() > before.ordinal();
            p.sendSystemMessage(Component.literal((up ? "§6★ " : "§4✖ ") + s.colored()
                    + (up ? " §fnow regards you as " : " §fnow considers you ") + "§l" + after.title));
            p.level().playSound(null, p.blockPosition(),
                    up ? SoundEvents.PLAYER_LEVELUP : SoundEvents.WITHER_SPAWN,
                    SoundSource.PLAYERS, up ? 0.8f : 0.3f, up ? 0.7f : 1.4f);
        }
    }

    public static Component summary(Player p) {
        SyndicateData d = get(p);
        StringBuilder b = new StringBuilder("§8— §7Underworld standing §8—");
        for (Syndicate s : Syndicate.values()) {
            Tier t = d.tier(s);
            b.append("\n ").append(s.colored()).append("§7: §f").append(t.title)
                    .append(" §8(").append(d.rep(s));
            // KINGPIN has no next threshold; every other tier shows the next tier's minimum.
            if (t != Tier.KINGPIN) b.append(" / ").append(t.next().min);
            b.append(")");
        }
        return Component.literal(b.toString());
    }
}
