package com.lorvezo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorvezo.bounty.ContractLedger;
import com.lorvezo.bounty.ContractStatus;
import com.lorvezo.bounty.Job;
import com.lorvezo.bounty.PuckData;
import com.lorvezo.bounty.SyndicateMarkEntity;
import com.lorvezo.carbonite.CarboniteFreezer;
import com.lorvezo.carbonite.CarboniteSlabBlockEntity;
import com.lorvezo.carbonite.FrozenEntity;
import com.lorvezo.carbonite.UnfreezingChamberBlockEntity;
import com.lorvezo.carbonite.UnfreezingChamberMenu;
import com.lorvezo.registry.ModBlocks;
import com.lorvezo.registry.ModComponents;
import com.lorvezo.sabacc.SabaccTableBlockEntity;
import com.lorvezo.syndicate.JobOffers;
import com.lorvezo.syndicate.Reputation;
import com.lorvezo.syndicate.Syndicate;

import host.Host;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class PersistenceTest {
    private static MinecraftServer reload(MinecraftServer server) {
        server.stopServer();
        return Host.startServer(server.getWorldFolder());
    }

    private static PuckData puck(ServerPlayer p, Job job) {
        for (ItemStack s : p.getInventory().items) {
            PuckData d = s.get(ModComponents.PUCK.get());
            if (d != null && d.job() == job) return d;
        }
        throw new AssertionError("no " + job + " puck");
    }

    @Test
    void reputationAndTakenOffersSurvive() {
        MinecraftServer server = Boot.server(false, false);
        ServerPlayer p = Host.join(server, "Dev", 4, false);
        ServerLevel level = server.overworld();
        BlockPos board = new BlockPos(3, 64, 3);
        level.setBlockAndUpdate(board, ModBlocks.UNDERWORLD_JOB_BOARD.get().defaultBlockState());
        Host.command(p, "/syndicate setrep hutt_cartel 700");
        JobOffers.Offer offer = JobOffers.offers(level, board).stream()
                .filter(o -> Reputation.get(p).tier(o.syndicate()).ordinal() >= o.job().required.ordinal()).findFirst().orElseThrow();
        JobOffers.accept(p, level, board, offer.index());

        server = reload(server);
        ServerPlayer back = Host.join(server, "Dev", 4, false);
        assertEquals(700, Reputation.get(back).rep(Syndicate.HUTT_CARTEL));
        JobOffers.accept(back, server.overworld(), board, offer.index());
        assertEquals("§7You already took that job.", back.chat.get(back.chat.size() - 1));
    }

    @Test
    void worldStateSurvives() {
        MinecraftServer server = Boot.server(false, false);
        ServerPlayer p = Host.join(server, "Dev", 4, false);
        ServerLevel level = server.overworld();
        Host.command(p, "/syndicate puck debt_collection");
        Host.command(p, "/syndicate puck extraction");
        PuckData roaming = puck(p, Job.DEBT_COLLECTION), frozenPuck = puck(p, Job.EXTRACTION);
        ServerLevel markLevel = server.getLevel(frozenPuck.dim());
        SyndicateMarkEntity toFreeze = (SyndicateMarkEntity) markLevel.getEntity(frozenPuck.target().orElseThrow());
        BlockPos slabPos = toFreeze.blockPosition();
        CarboniteFreezer.encase(markLevel, toFreeze, p);
        FrozenEntity frozen = ((CarboniteSlabBlockEntity) markLevel.getBlockEntity(slabPos)).frozen();

        BlockPos chamberPos = new BlockPos(5, 64, 0), tablePos = new BlockPos(-5, 64, 0);
        level.setBlockAndUpdate(chamberPos, ModBlocks.UNFREEZING_CHAMBER.get().defaultBlockState());
        UnfreezingChamberBlockEntity chamber = (UnfreezingChamberBlockEntity) level.getBlockEntity(chamberPos);
        chamber.container().setItem(0, CarboniteFreezer.stackOf(frozen));
        p.openMenu(chamber);
        for (int i = 0; i < 3; i++) p.containerMenu.clickMenuButton(p, 1);
        Host.tick(server, 5);
        float temp = ((UnfreezingChamberMenu) p.containerMenu).temp();
        level.setBlockAndUpdate(tablePos, ModBlocks.SABACC_TABLE.get().defaultBlockState());
        SabaccTableBlockEntity table = (SabaccTableBlockEntity) level.getBlockEntity(tablePos);
        table.handle(p, 0, 0);
        table.handle(p, 2, 0);

        server = reload(server);
        ServerPlayer back = Host.join(server, "Dev", 4, false);
        level = server.overworld();
        ContractLedger ledger = ContractLedger.get(server);
        assertEquals(ContractStatus.FROZEN, ledger.entry(frozenPuck.contract()).status());
        assertEquals(ContractStatus.ACTIVE, ledger.entry(roaming.contract()).status());
        assertEquals(roaming.dim(), ledger.entry(roaming.contract()).dim());

        SyndicateMarkEntity mark = assertInstanceOf(SyndicateMarkEntity.class,
                server.getLevel(roaming.dim()).getEntity(roaming.target().orElseThrow()));
        assertEquals(roaming.contract(), mark.contract());
        assertEquals(Job.DEBT_COLLECTION, mark.job());
        assertEquals(roaming.pos(), mark.getRestrictCenter());

        CarboniteSlabBlockEntity slab = assertInstanceOf(CarboniteSlabBlockEntity.class, server.getLevel(frozenPuck.dim()).getBlockEntity(slabPos));
        assertEquals(frozen, slab.frozen());
        assertEquals(frozenPuck.target(), slab.frozen().uuid());

        back.openMenu((UnfreezingChamberBlockEntity) level.getBlockEntity(chamberPos));
        UnfreezingChamberMenu menu = (UnfreezingChamberMenu) back.containerMenu;
        assertEquals(3, menu.power());
        assertEquals(temp, menu.temp());
        assertEquals(frozen, menu.getSlot(0).getItem().get(ModComponents.FROZEN.get()));

        ListTag seats = ((SabaccTableBlockEntity) level.getBlockEntity(tablePos)).view(back).getList("Seats", Tag.TAG_COMPOUND);
        assertEquals(2, seats.size());
        assertEquals("Dev", seats.getCompound(0).getString("Name"));
        assertTrue(seats.getCompound(1).getBoolean("Ai"));
    }
}
