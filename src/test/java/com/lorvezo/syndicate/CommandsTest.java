package com.lorvezo.syndicate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorvezo.Boot;
import com.lorvezo.bounty.ContractLedger;
import com.lorvezo.bounty.ContractStatus;
import com.lorvezo.bounty.Job;
import com.lorvezo.bounty.PuckData;
import com.lorvezo.bounty.SyndicateMarkEntity;
import com.lorvezo.registry.ModComponents;
import com.lorvezo.registry.ModItems;

import host.Host;

import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CommandsTest {
    static MinecraftServer server;

    @BeforeAll
    static void boot() { server = Boot.server(false, false); }

    private static String last(List<String> lines) { return lines.get(lines.size() - 1); }

    @Test
    void repListsTierReputationAndNextThreshold() {
        ServerPlayer p = Host.join(server, "Rep", 4, false);
        Host.command(p, "/syndicate setrep hutt_cartel 700");
        Host.command(p, "/syndicate setrep crimson_dawn 1500");
        assertEquals(1, Host.command(p, "/syndicate rep"));
        String rep = last(p.chat);
        assertTrue(rep.contains("Hutt Cartel§7: §fEnforcer §8(700 / 1500)"), rep);
        assertTrue(rep.contains("Black Sun§7: §fOutsider §8(0 / 150)"), rep);
        assertTrue(rep.contains("Crimson Dawn§7: §fKingpin §8(1500)"), rep);

        assertEquals(0, server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), "/syndicate rep"));
        assertTrue(last(server.consoleLog).contains("A player is required"), last(server.consoleLog));
    }

    @Test
    void setrepAnnouncesTierChangesAndRefusesBadInput() {
        ServerPlayer p = Host.join(server, "Setter", 4, false);
        List<String> sounds = p.serverLevel().sounds;
        assertEquals(1, Host.command(p, "/syndicate setrep black_sun 200"));
        assertEquals(200, Reputation.get(p).rep(Syndicate.BLACK_SUN));
        assertTrue(last(p.chat).contains("now regards you as §lAssociate"), last(p.chat));
        assertEquals("minecraft:entity.player.levelup", last(sounds));

        // Same tier: the change is reported, no announcement.
        int heard = sounds.size();
        Host.command(p, "/syndicate setrep black_sun 300");
        assertTrue(last(p.chat).contains("Black Sun §7reputation §a+100 §8(300)"), last(p.chat));
        assertEquals(heard, sounds.size());

        Host.command(p, "/syndicate setrep black_sun -500");
        assertTrue(last(p.chat).contains("now considers you §lHostile"), last(p.chat));
        assertEquals("minecraft:entity.wither.spawn", last(sounds));

        assertEquals(0, Host.command(p, "/syndicate setrep black_sun 5000"));
        assertTrue(last(p.chat).contains("Integer must not be more than 3000, found 5000"), last(p.chat));

        ServerPlayer guest = Host.join(server, "Guest", 0, false);
        assertEquals(0, Host.command(guest, "/syndicate setrep black_sun 100"));
        assertEquals(0, Reputation.get(guest).rep(Syndicate.BLACK_SUN));
        assertEquals(-500, Reputation.get(p).rep(Syndicate.BLACK_SUN));
    }

    @Test
    void puckIssuesContractsAndMarks() {
        ServerPlayer p = Host.join(server, "Hunter", 4, false);
        assertEquals(1, Host.command(p, "/syndicate puck assassination"));
        PuckData puck = p.getInventory().getItem(0).get(ModComponents.PUCK.get());
        assertEquals(Job.ASSASSINATION, puck.job());
        assertEquals(ContractStatus.ACTIVE, ContractLedger.get(server).entry(puck.contract()).status());
        SyndicateMarkEntity mark = assertInstanceOf(SyndicateMarkEntity.class, server.getLevel(puck.dim()).getEntity(puck.target().orElseThrow()));
        assertEquals(puck.contract(), mark.contract());

        ServerPlayer runner = Host.join(server, "Runner", 4, false);
        long marks = marks();
        assertEquals(1, Host.command(runner, "/syndicate puck smuggling"));
        ItemStack crate = runner.getInventory().getItem(0);
        PuckData run = runner.getInventory().getItem(1).get(ModComponents.PUCK.get());
        assertTrue(crate.is(ModItems.CONTRABAND_CRATE.get()));
        assertEquals(Job.SMUGGLING, run.job());
        assertEquals(run.contract(), crate.get(ModComponents.CONTRACT.get()));
        assertFalse(run.target().isPresent());
        assertEquals(marks, marks());
    }

    private static long marks() {
        long n = 0;
        for (ServerLevel l : server.getAllLevels()) n += l.getAllEntities().stream().filter(e -> e instanceof SyndicateMarkEntity).count();
        return n;
    }
}
