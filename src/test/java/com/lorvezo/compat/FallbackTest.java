/*
 * Checks the server set up in boot, where StarWarsCompat reports only the Overworld and the Nether
 * as planets. Contracts go to one of those, a turn-in pays emeralds instead of account credits,
 * and a smuggling jump is only logged.
 */
package com.lorvezo.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorvezo.Boot;
import com.lorvezo.bounty.PuckData;
import com.lorvezo.registry.ModBlocks;
import com.lorvezo.registry.ModComponents;

import host.Host;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class FallbackTest {
    static MinecraftServer server;

    @BeforeAll
    static void boot() { server = Boot.server(false, false); }

    @Test
    void contractsUseOverworldAndNetherAndPayInEmeralds() {
        assertEquals(List.of(Level.OVERWORLD, Level.NETHER), StarWarsCompat.planets(server));
        ServerPlayer p = Host.join(server, "Local", 4, false);
        Host.command(p, "/syndicate puck bounty");
        // The command's puck is read from the main hand.
        PuckData d = p.getMainHandItem().get(ModComponents.PUCK.get());
        LivingEntity mark = (LivingEntity) server.getLevel(d.dim()).getEntity(d.target().orElseThrow());
        while (mark.isAlive()) p.attack(mark);

        BlockPos board = new BlockPos(2, 64, 2);
        // A job board placed at (2, 64, 2) and used from its top face turns the contract in.
        p.serverLevel().setBlockAndUpdate(board, ModBlocks.UNDERWORLD_JOB_BOARD.get().defaultBlockState());
        Host.useItemOn(p, board, Direction.UP);
        // A reward of 500 ¢ paid as 20 emeralds works out to 25 ¢ per emerald, and the account
        // balance stays at 0.
        assertEquals(20, p.getInventory().items.stream().filter(s -> s.is(Items.EMERALD)).mapToInt(ItemStack::getCount).sum());
        assertEquals("§6+500 ¢ §7Guild Bounty — " + d.syndicate().title, p.actionBar.get(p.actionBar.size() - 1));
        assertEquals(0, StarWarsCompat.balance(p));
    }

    @Test
    void crateJumpIsOnlyLogged() {
        ServerPlayer p = Host.join(server, "Smuggler", 4, false);
        Host.command(p, "/syndicate puck smuggling");
        // Entering the Nether while carrying a smuggling puck logs the jump, and the message has
        // no wanted suffix.
        p.teleportTo(server.getLevel(Level.NETHER), 0, 40, 0, 0, 0);
        assertEquals("§c⚠ Imperial customs logged your hyperspace vector.", p.chat.get(p.chat.size() - 1));
        assertTrue(p.chat.stream().noneMatch(l -> l.contains("wanted")), p.chat.toString());
    }
}
