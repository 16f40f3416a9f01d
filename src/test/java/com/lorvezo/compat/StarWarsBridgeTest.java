/*
 * Tests the bridge to starwarsmod with the server booted so that its entities, dimensions and
 * player data are present. A broker entity hands out and pays bounty pucks, and crate jumps add
 * heat to the player's starwarsmod tag, halved with Black Sun standing. Contracts target its
 * planets, and turn-ins pay account credits and update its stats and alignment. Encasing a mark
 * completes a starwarsmod bounty only when the mark is that bounty's target. Helpers list pucks,
 * kill a puck's mark, read the tag and spawn entities.
 */
package com.lorvezo.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorvezo.Boot;
import com.lorvezo.bounty.Job;
import com.lorvezo.bounty.PuckData;
import com.lorvezo.carbonite.CarboniteFreezer;
import com.lorvezo.registry.ModBlocks;
import com.lorvezo.registry.ModComponents;
import com.lorvezo.registry.ModEntities;

import host.Host;

import java.util.List;
import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class StarWarsBridgeTest {
    static MinecraftServer server;

    @BeforeAll
    static void boot() { server = Boot.server(false, true); }

    static List<PuckData> pucks(ServerPlayer p) {
        // Lists PUCK components in inventory slot order, skipping stacks that have none.
        return p.getInventory().items.stream().map(s -> s.get(ModComponents.PUCK.get())).filter(Objects::nonNull).toList();
    }

    static void killMark(ServerPlayer p, PuckData d) {
        // Resolves the mark from the puck's dimension and target; orElseThrow fails the test if
        // there is no target.
        LivingEntity mark = (LivingEntity) server.getLevel(d.dim()).getEntity(d.target().orElseThrow());
        while (mark.isAlive()) p.attack(mark);
    }

    /** What starwarsmod holds for the player (credits, heat, alignment, stats). */
    static CompoundTag sw(ServerPlayer p) { return p.getPersistentData().getCompound("starwarsmod"); }

    static <T extends Entity> T spawn(T e, double x) {
        // Places the entity at (x, 64, 0) in its own level before adding it.
        e.moveTo(x, 64, 0, 0, 0);
        e.level().addFreshEntity(e);
        return e;
    }

    @Test
    void brokerIssuesAtMostTwoBountyPucksAndPaysAFinishedOneInCredits() {
        ServerPlayer p = Host.join(server, "Hunter", 4, false);
        // Looks the broker up in the entity registry by id and spawns it 2 blocks east.
        Entity broker = spawn(BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.fromNamespaceAndPath("starwarsmod", "bounty_broker"))
                .create(p.serverLevel()), 2);
        p.getInventory().selected = 8; // an empty hand, or the broker would take the puck back
        // Each sneaking use with an empty hand asks for a puck, so two uses give two bounty pucks.
        p.setShiftKeyDown(true);
        p.interactOn(broker, InteractionHand.MAIN_HAND);
        p.interactOn(broker, InteractionHand.MAIN_HAND);
        assertEquals(2, pucks(p).size());
        assertTrue(pucks(p).stream().allMatch(d -> d.job() == Job.BOUNTY));
        assertTrue(p.chat.stream().anyMatch(l -> l.startsWith("§6[Broker] §fGuild puck for you.")), p.chat.toString());

        // A third request at two open pucks gives no puck and the limit message.
        p.interactOn(broker, InteractionHand.MAIN_HAND);
        assertEquals(2, pucks(p).size());
        assertEquals("§6[Broker] §fTwo open pucks is the Guild limit. Finish one first.", p.chat.get(p.chat.size() - 1));

        PuckData first = pucks(p).get(0);
        killMark(p, first);
        // Slot 0 selected and not sneaking: the use is expected to turn in the finished puck,
        // paying its reward into the balance.
        p.getInventory().selected = 0;
        p.setShiftKeyDown(false);
        p.interactOn(broker, InteractionHand.MAIN_HAND);
        assertEquals(first.reward(), StarWarsCompat.balance(p));
        assertEquals(0, CreditChips.total(p)); // paid into the account, not as chips
        assertEquals(1, pucks(p).size());
    }

    @Test
    void crateJumpAddsHeatThroughStarwarsmodAndWarns() {
        ServerPlayer p = Host.join(server, "Runner", 4, false);
        ServerLevel tatooine = server.getLevel(StarWarsCompat.dimension("starwarsmod:tatooine"));
        // Jumping to Tatooine without a puck adds no heat and gives no customs warning.
        p.teleportTo(tatooine, 0, 64, 0, 0, 0); // nothing carried: no heat, no warning
        assertEquals(0, sw(p).getInt("heat"));
        assertFalse(p.chat.stream().anyMatch(l -> l.contains("customs")), p.chat.toString());

        Host.command(p, "/syndicate puck smuggling");
        p.teleportTo(server.overworld(), 0, 64, 0, 0, 0);
        // Carrying a smuggling puck, the jump adds 110 heat.
        assertEquals(110, sw(p).getInt("heat"));
        assertEquals("§c⚠ Imperial customs logged your hyperspace vector §7— wanted level rising.", p.chat.get(p.chat.size() - 1));
    }

    @Test
    void blackSunStandingHalvesCustomsHeat() {
        ServerPlayer p = Host.join(server, "Lanes", 4, false);
        Host.command(p, "/syndicate setrep black_sun 600");
        Host.command(p, "/syndicate puck smuggling");
        p.teleportTo(server.getLevel(StarWarsCompat.dimension("starwarsmod:coruscant")), 0, 71, 0, 0, 0);
        // 600 Black Sun standing cuts the jump's heat to 55, half of 110.
        assertEquals(55, sw(p).getInt("heat"));
        assertEquals("§bYour Black Sun contacts spoof half the scan.", p.chat.get(p.chat.size() - 1));
    }

    @Test
    void contractsGoToItsPlanetsAndATurnInPaysCreditsRecordsStatsAndAlignment() {
        assertEquals(List.of(StarWarsCompat.dimension("starwarsmod:coruscant"), StarWarsCompat.dimension("starwarsmod:tatooine")),
                StarWarsCompat.planets(server)); // not space
        ServerPlayer p = Host.join(server, "Shadow", 4, false);
        Host.command(p, "/syndicate puck assassination");
        PuckData d = pucks(p).get(0);
        assertTrue(StarWarsCompat.planets(server).contains(d.dim()), d.dim().toString());
        killMark(p, d);

        BlockPos board = new BlockPos(2, 64, 2);
        p.serverLevel().setBlockAndUpdate(board, ModBlocks.UNDERWORLD_JOB_BOARD.get().defaultBlockState());
        Host.useItemOn(p, board, Direction.UP);
        assertEquals(500, StarWarsCompat.balance(p));
        assertEquals(0, CreditChips.total(p));
        // The assassination turn-in sets alignment to −4 and raises both stat counters to 1.
        assertEquals(-4, sw(p).getInt("alignment"));
        assertEquals(1, sw(p).getCompound("stats").getInt("bounties_claimed"));
        assertEquals(1, sw(p).getCompound("stats").getInt("syndicate_jobs"));
        assertTrue(pucks(p).isEmpty());
    }

    @Test
    void freezingOnlyItsBountyMarkCompletesTheStarwarsmodBounty() {
        ServerPlayer p = Host.join(server, "Freezer", 4, false);
        ServerLevel level = p.serverLevel();
        LivingEntity mark = spawn(ModEntities.SYNDICATE_MARK.get().create(level), 4);
        LivingEntity bystander = spawn(ModEntities.SYNDICATE_MARK.get().create(level), -4);
        // Sets a starwarsmod bounty on the player that names this mark as the target, with a
        // reward of 400.
        CompoundTag bounty = new CompoundTag();
        bounty.putUUID("Target", mark.getUUID());
        bounty.putInt("Reward", 400);
        p.getPersistentData().put("starwarsmod_bounty", bounty);

        // Encasing the bystander pays nothing and leaves the bounty in place.
        CarboniteFreezer.encase(level, bystander, p);
        assertEquals(0, StarWarsCompat.balance(p));
        assertTrue(p.getPersistentData().contains("starwarsmod_bounty"));

        // Encasing the named target pays the 400 and removes the bounty tag.
        CarboniteFreezer.encase(level, mark, p);
        assertEquals(400, StarWarsCompat.balance(p));
        assertFalse(p.getPersistentData().contains("starwarsmod_bounty"));
    }
}
