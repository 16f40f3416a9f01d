/*
 * Builds a world holding each kind of saved state, then restarts the server on the same world
 * folder and checks that all of it comes back. The saved state covers reputation and taken offers,
 * a frozen contract's ledger status and a roaming mark's contract data. It also covers the slab
 * left by freezing, the chamber's power, temperature and slot, and the sabacc table's seats. Pucks
 * are given by commands and found again in the inventory by job.
 */
package com.lorvezo;

import static org.junit.jupiter.api.Assertions.*;

import com.lorvezo.bounty.*;
import com.lorvezo.carbonite.*;
import com.lorvezo.registry.ModBlocks;
import com.lorvezo.registry.ModComponents;
import com.lorvezo.sabacc.SabaccAction;
import com.lorvezo.sabacc.SabaccTableBlockEntity;
import com.lorvezo.syndicate.*;

import host.Host;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

class PersistenceTest {
    private static PuckData puck(ServerPlayer p, Job job) {
        // This returns the data of the first inventory puck for the given job, and throws if there
        // is none.
        return p.getInventory().items.stream().map(s -> s.get(ModComponents.PUCK.get()))
                .filter(d -> d != null && d.job() == job).findFirst().orElseThrow();
    }

    @Test
    void everythingSurvivesSaveAndReload() {
        MinecraftServer server = Boot.server(false, false);
        ServerPlayer p = Host.join(server, "Dev", 4, false);
        ServerLevel level = server.overworld();
        BlockPos board = new BlockPos(3, 64, 3), chamberPos = new BlockPos(5, 64, 0), tablePos = new BlockPos(-5, 64, 0);
        Host.command(p, "/syndicate setrep hutt_cartel 700");
        level.setBlockAndUpdate(board, ModBlocks.UNDERWORLD_JOB_BOARD.get().defaultBlockState());
        // Extraction is locked below Associate standing with its syndicate, and only the Hutt
        // Cartel is raised here, so the first other offer is taken to make sure the accept goes
        // through.
        int offer = JobOffers.offers(level, board).stream().filter(o -> o.job() != Job.EXTRACTION).findFirst().orElseThrow().index();
        // The same index is accepted again after the restart, to show the Taken flag was saved.
        JobOffers.accept(p, level, board, offer);

        Host.command(p, "/syndicate puck debt_collection");
        Host.command(p, "/syndicate puck extraction");
        PuckData roaming = puck(p, Job.DEBT_COLLECTION), frozenPuck = puck(p, Job.EXTRACTION);
        ServerLevel markLevel = server.getLevel(frozenPuck.dim());
        SyndicateMarkEntity toFreeze = (SyndicateMarkEntity) markLevel.getEntity(frozenPuck.target().orElseThrow());
        BlockPos slabPos = toFreeze.blockPosition();
        // Encasing leaves a slab block entity at the mark's position; the FrozenEntity read from
        // it is compared later with the chamber slot and the reloaded slab.
        CarboniteFreezer.encase(markLevel, toFreeze, p);
        FrozenEntity frozen = ((CarboniteSlabBlockEntity) markLevel.getBlockEntity(slabPos)).frozen();

        level.setBlockAndUpdate(chamberPos, ModBlocks.UNFREEZING_CHAMBER.get().defaultBlockState());
        UnfreezingChamberBlockEntity chamber = (UnfreezingChamberBlockEntity) level.getBlockEntity(chamberPos);
        chamber.container().setItem(0, CarboniteFreezer.stackOf(frozen));
        p.openMenu(chamber);
        for (int i = 0; i < 3; i++) p.containerMenu.clickMenuButton(p, 1); // power 3
        // The temperature is read through the open menu's synced data after five ticks, and it
        // must match exactly after the restart.
        Host.tick(server, 5);
        float temp = ((UnfreezingChamberMenu) p.containerMenu).temp();
        level.setBlockAndUpdate(tablePos, ModBlocks.SABACC_TABLE.get().defaultBlockState());
        SabaccTableBlockEntity table = (SabaccTableBlockEntity) level.getBlockEntity(tablePos);
        table.handle(p, SabaccAction.JOIN, 0);
        table.handle(p, SabaccAction.ADD_AI, 0);

        // Stopping saves the world, and the new server loads from the same folder; the player then
        // rejoins as Dev to get their attachment data back.
        server.stopServer();
        server = Host.startServer(server.getWorldFolder());
        p = Host.join(server, "Dev", 4, false);
        level = server.overworld();
        assertEquals(700, Reputation.get(p).rep(Syndicate.HUTT_CARTEL));
        JobOffers.accept(p, level, board, offer);
        // The Taken flag survived, so the repeat accept is refused with the same message
        // JobBoardTest checks.
        assertEquals("§7You already took that job.", p.chat.get(p.chat.size() - 1));

        assertEquals(ContractStatus.FROZEN, ContractLedger.get(server).entry(frozenPuck.contract()).status());
        SyndicateMarkEntity mark = assertInstanceOf(SyndicateMarkEntity.class,
                server.getLevel(roaming.dim()).getEntity(roaming.target().orElseThrow()));
        assertEquals(roaming.contract(), mark.contract());
        assertEquals(Job.DEBT_COLLECTION, mark.job());
        // The reloaded mark still roams around the position recorded on its puck.
        assertEquals(roaming.pos(), mark.getRestrictCenter());
        CarboniteSlabBlockEntity slab = assertInstanceOf(CarboniteSlabBlockEntity.class,
                server.getLevel(frozenPuck.dim()).getBlockEntity(slabPos));
        assertEquals(frozen, slab.frozen());

        // Reopening the chamber builds a fresh menu from the reloaded block entity, so power and
        // temperature come from saved data, not the old menu.
        p.openMenu((UnfreezingChamberBlockEntity) level.getBlockEntity(chamberPos));
        UnfreezingChamberMenu menu = (UnfreezingChamberMenu) p.containerMenu;
        assertEquals(3, menu.power());
        assertEquals(temp, menu.temp());
        assertEquals(frozen, menu.getSlot(0).getItem().get(ModComponents.FROZEN.get()));
        // Seat 0 is the human who joined first, and seat 1 is the added AI.
        ListTag seats = ((SabaccTableBlockEntity) level.getBlockEntity(tablePos)).view(p).getList("Seats", Tag.TAG_COMPOUND);
        assertEquals(2, seats.size());
        assertEquals("Dev", seats.getCompound(0).getString("Name"));
        assertTrue(seats.getCompound(1).getBoolean("Ai"));
    }
}
