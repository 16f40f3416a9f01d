/*
 * Drives the /syndicate rep, setrep and puck commands on a server booted once for the class,
 * sending command lines as joined players. Each test checks the return value (1 on success, 0 on
 * refusal), then its effects: chat, console, sounds, reputation, the contract ledger, inventory
 * and entities. told looks only at the newest line, so each check must come right after the
 * command that wrote it.
 */
package com.lorvezo.syndicate;

import static org.junit.jupiter.api.Assertions.*;

import com.lorvezo.Boot;
import com.lorvezo.bounty.*;
import com.lorvezo.registry.ModComponents;
import com.lorvezo.registry.ModItems;

import host.Host;

import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CommandsTest {
    static MinecraftServer server;

    @BeforeAll
    static void boot() { server = Boot.server(false, false); }

    private static void told(List<String> lines, String part) {
        assertTrue(lines.get(lines.size() - 1).contains(part), lines.get(lines.size() - 1));
    }

    @Test
    void repListsTierReputationAndNextThreshold() {
        ServerPlayer p = Host.join(server, "Rep", 4, false);
        Host.command(p, "/syndicate setrep hutt_cartel 700");
        Host.command(p, "/syndicate setrep crimson_dawn 1500");
        assertEquals(1, Host.command(p, "/syndicate rep"));
        // All three checks read one last chat line, so the listing is a single message: 700 shows
        // the next threshold 1500, 0 shows 150, and 1500 shows none.
        told(p.chat, "Hutt Cartel§7: §fEnforcer §8(700 / 1500)");
        told(p.chat, "Black Sun§7: §fOutsider §8(0 / 150)");
        told(p.chat, "Crimson Dawn§7: §fKingpin §8(1500)");
        // The server's own source has no player, so the command returns 0 and writes its refusal
        // to the console log instead of chat.
        assertEquals(0, server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), "/syndicate rep"));
        told(server.consoleLog, "A player is required");
    }

    @Test
    void setrepAnnouncesTierChangesAndRefusesBadInput() {
        ServerPlayer p = Host.join(server, "Setter", 4, false);
        List<String> sounds = p.serverLevel().sounds;
        assertEquals(1, Host.command(p, "/syndicate setrep black_sun 200"));
        told(p.chat, "now regards you as §lAssociate");
        told(sounds, "minecraft:entity.player.levelup");
        int heard = sounds.size();
        Host.command(p, "/syndicate setrep black_sun 300"); // same tier: no announcement
        told(p.chat, "Black Sun §7reputation §a+100 §8(300)");
        assertEquals(heard, sounds.size());
        Host.command(p, "/syndicate setrep black_sun -500");
        told(p.chat, "now considers you §lHostile");
        told(sounds, "minecraft:entity.wither.spawn");
        // 5000 is over the argument's bound of 3000, so parsing refuses it before the command runs
        // and the value stays -500.
        assertEquals(0, Host.command(p, "/syndicate setrep black_sun 5000"));
        told(p.chat, "Integer must not be more than 3000, found 5000");
        ServerPlayer guest = Host.join(server, "Guest", 0, false);
        // Joined with 0 instead of 4, this player is refused and keeps 0 reputation.
        assertEquals(0, Host.command(guest, "/syndicate setrep black_sun 100"));
        assertEquals(0, Reputation.get(guest).rep(Syndicate.BLACK_SUN));
        assertEquals(-500, Reputation.get(p).rep(Syndicate.BLACK_SUN));
    }

    @Test
    void puckIssuesContractSpawnsMarkAndGivesCrateForSmuggling() {
        ServerPlayer p = Host.join(server, "Hunter", 4, false);
        assertEquals(1, Host.command(p, "/syndicate puck assassination"));
        PuckData puck = p.getInventory().getItem(0).get(ModComponents.PUCK.get());
        assertEquals(Job.ASSASSINATION, puck.job());
        assertEquals(ContractStatus.ACTIVE, ContractLedger.get(server).entry(puck.contract()).status());
        // The mark is found by the id and dimension stored on the puck; assertInstanceOf checks
        // its type and returns it cast.
        SyndicateMarkEntity mark = assertInstanceOf(SyndicateMarkEntity.class,
                server.getLevel(puck.dim()).getEntity(puck.target().orElseThrow()));
        assertEquals(puck.contract(), mark.contract());

        ServerPlayer runner = Host.join(server, "Runner", 4, false);
        assertEquals(1, Host.command(runner, "/syndicate puck smuggling"));
        // Smuggling puts the crate in slot 0, so the puck goes to slot 1.
        ItemStack crate = runner.getInventory().getItem(0);
        PuckData run = runner.getInventory().getItem(1).get(ModComponents.PUCK.get());
        assertTrue(crate.is(ModItems.CONTRABAND_CRATE.get()));
        assertEquals(Job.SMUGGLING, run.job());
        assertEquals(run.contract(), crate.get(ModComponents.CONTRACT.get()));
        assertTrue(run.target().isEmpty()); // no mark
    }
}
