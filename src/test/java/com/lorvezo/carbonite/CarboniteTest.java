/*
 * Integration tests for the carbonite flow on one booted server. The rifle's beam builds a freeze
 * gauge on a contract mark until the mark is encased as a slab block. Slabs move between block and
 * item form, and the unfreezing chamber thaws a slab back into a live mark or kills it by thermal
 * shock. Static helpers issue a contract by command, encase a mark directly, and place and open a
 * chamber facing the player. All tests share one server and world, so the slab and chamber tests
 * each work at their own coordinates to keep blocks and entities apart.
 */
package com.lorvezo.carbonite;

import static org.junit.jupiter.api.Assertions.*;

import com.lorvezo.Boot;
import com.lorvezo.bounty.ContractLedger;
import com.lorvezo.bounty.ContractStatus;
import com.lorvezo.bounty.PuckData;
import com.lorvezo.bounty.SyndicateMarkEntity;
import com.lorvezo.registry.ModComponents;
import com.lorvezo.registry.ModEffects;
import com.lorvezo.registry.ModItems;

import host.Host;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CarboniteTest {
    /**
     * Started once in start and shared by every test in the class.
     */
    static MinecraftServer server;
    /**
     * The overworld, read by lit and by the slab and chamber tests that place blocks at fixed
     * coordinates.
     */
    static ServerLevel world;

    @BeforeAll
    static void start() {
        server = Boot.server(false, false);
        world = server.overworld();
    }

    /** Issues a contract by command (the puck lands in slot 0) and returns its mark. */
    static SyndicateMarkEntity issue(ServerPlayer p, String job) {
        Host.command(p, "/syndicate puck " + job);
        // Reads the puck's data from slot 0, where the command is expected to put it.
        PuckData puck = p.getInventory().items.get(0).get(ModComponents.PUCK.get());
        // The puck records a dimension and an optional target UUID. orElseThrow fails the test if
        // no target is set, and the cast fails if the entity is not a mark.
        return (SyndicateMarkEntity) server.getLevel(puck.dim()).getEntity(puck.target().orElseThrow());
    }

    /** A filled slab item holding the mark. */
    static ItemStack encase(SyndicateMarkEntity m) {
        ServerLevel l = (ServerLevel) m.level();
        // The position is taken before encasing, because encasing removes the mark (the rifle test
        // checks isRemoved) and leaves the slab block at this spot.
        BlockPos at = m.blockPosition();
        // Passes no player, so no one is credited for this freeze.
        CarboniteFreezer.encase(l, m, null);
        // Rebuilds a filled slab item from the block entity's frozen record; the slab block itself
        // stays in the world.
        return CarboniteFreezer.stackOf(((CarboniteSlabBlockEntity) l.getBlockEntity(at)).frozen());
    }

    static void hold(ServerPlayer p, ItemStack stack) {
        // Hotbar slot 1 is selected so the held item never overwrites slot 0, where issue reads
        // its puck.
        p.getInventory().selected = 1;
        p.setItemInHand(InteractionHand.MAIN_HAND, stack);
    }

    /** Places a chamber at pos (standing north of it, so it faces north) and opens it. */
    static UnfreezingChamberMenu chamber(ServerPlayer p, BlockPos pos) {
        // Stands the player one block north of pos with yaw 0 (facing south toward it). For pos z
        // = 200 the player ends up at z = 198.5.
        p.moveTo(pos.getX() + 0.5, 64, pos.getZ() - 1.5, 0, 0);
        hold(p, new ItemStack(ModItems.UNFREEZING_CHAMBER.get()));
        // Using the top face of the block below places the chamber at pos; the second use then
        // opens its menu, which the cast expects to be a chamber menu.
        Host.useItemOn(p, pos.below(), Direction.UP);
        Host.useItemOn(p, pos, Direction.NORTH);
        return (UnfreezingChamberMenu) p.containerMenu;
    }

    /** Shift-clicks a stack from inventory slot 3 (menu slot 31) toward the slab slot. */
    static void shiftIn(ServerPlayer p, UnfreezingChamberMenu menu, ItemStack stack) {
        p.getInventory().items.set(3, stack);
        menu.quickMoveStack(p, 31);
    }

    static boolean lit(BlockPos pos) {
        BlockState s = world.getBlockState(pos);
        // Fails the test unless light emission is 10 while LIT and 0 otherwise, so every lit check
        // also checks the light level.
        assertEquals(s.getValue(UnfreezingChamberBlock.LIT) ? 10 : 0, s.getLightEmission()); // ModBlocks' light follows LIT
        return s.getValue(UnfreezingChamberBlock.LIT);
    }

    @Test // job 12
    void rifleFreezesAMarkIntoASlab() {
        ServerPlayer p = Host.join(server, "Freezer", 4, false);
        SyndicateMarkEntity mark = issue(p, "bounty");
        ServerLevel level = (ServerLevel) mark.level();
        p.teleportTo(level, mark.getX(), mark.getY(), mark.getZ() - 3, 0, 0); // looking south at it
        ItemStack rifle = new ItemStack(ModItems.CARBONITE_RIFLE.get());
        hold(p, rifle);
        // Position and name are captured now, because the mark is gone once it is frozen.
        BlockPos at = mark.blockPosition();
        String name = mark.getName().getString();

        Host.useItem(p, InteractionHand.MAIN_HAND);
        Host.tick(server, 10);
        // The gauge is a component on the rifle stack that rises while the beam holds. A movement
        // speed below 0.3 shows that the freezing effect slows the mark.
        assertTrue(rifle.get(ModComponents.FREEZE_GAUGE.get()) > 0);
        assertTrue(mark.hasEffect(ModEffects.FREEZING));
        assertTrue(mark.getAttributeValue(Attributes.MOVEMENT_SPEED) < 0.3);

        Host.tick(server, 100); // 36 health: about 84 ticks under the beam
        assertTrue(mark.isRemoved());
        // The slab appears at the block the mark stood in, and its record keeps the mark's UUID.
        FrozenEntity f = ((CarboniteSlabBlockEntity) level.getBlockEntity(at)).frozen();
        assertEquals(Optional.of(mark.getUUID()), f.uuid());
        // The contract is not dropped from the ledger; its status becomes FROZEN.
        assertEquals(ContractStatus.FROZEN, ContractLedger.get(server).entry(mark.contract()).status());
        assertTrue(p.actionBar.contains("§b❄ " + name + " encased in carbonite."));
        assertTrue(rifle.getDamageValue() > 0);
    }

    @Test // job 12: a player is refused; the gauge waits 20 ticks after the beam, then thaws
    void refusalAndDecay() {
        ServerPlayer p = Host.join(server, "Sprayer", 4, false);
        ServerPlayer target = Host.join(server, "Victim", 0, false);
        p.moveTo(100.5, 64, 100.5, 0, 0);
        // The victim is three blocks south of the sprayer, in line with yaw 0.
        target.moveTo(100.5, 64, 103.5, 0, 0);
        ItemStack rifle = new ItemStack(ModItems.CARBONITE_RIFLE.get());
        hold(p, rifle);
        Host.useItem(p, InteractionHand.MAIN_HAND);
        Host.tick(server, 5);
        assertTrue(p.actionBar.contains("§7No bounty on that target — carbonite won't take."));
        assertFalse(target.hasEffect(ModEffects.FREEZING));
        // Ends the refused use, so the shot at the mark starts a fresh use.
        p.releaseUsingItem();

        SyndicateMarkEntity mark = issue(p, "bounty");
        p.teleportTo((ServerLevel) mark.level(), mark.getX(), mark.getY(), mark.getZ() - 3, 0, 0);
        Host.useItem(p, InteractionHand.MAIN_HAND);
        Host.tick(server, 10);
        p.releaseUsingItem();
        // Releasing clears the gauge component from the rifle, while the mark keeps its own gauge,
        // read through CarboniteFreezer.gauge.
        assertFalse(rifle.has(ModComponents.FREEZE_GAUGE.get()));
        float g = CarboniteFreezer.gauge(mark);
        assertTrue(g > 0);
        // At 15 ticks after release the gauge is still held; after 10 more (25 in all) it has
        // started to fall.
        Host.tick(server, 15);
        assertEquals(g, CarboniteFreezer.gauge(mark));
        Host.tick(server, 10);
        assertTrue(CarboniteFreezer.gauge(mark) < g);
    }

    @Test // job 13
    void slabPlacesShowsHoistsAndPicks() {
        ServerPlayer p = Host.join(server, "Mason", 4, false);
        // Builds the slab item directly through encase, without the rifle.
        ItemStack slab = encase(issue(p, "bounty"));
        FrozenEntity f = slab.get(ModComponents.FROZEN.get());
        p.moveTo(-100.5, 64, -100.5, 0, 0);
        hold(p, slab);
        BlockPos at = new BlockPos(-101, 64, -98);
        // Using the top face of the block below places the slab at at and uses up the whole stack.
        Host.useItemOn(p, at.below(), Direction.UP);
        assertTrue(slab.isEmpty());
        assertEquals(f, ((CarboniteSlabBlockEntity) world.getBlockEntity(at)).frozen());

        Host.useItemOn(p, at, Direction.NORTH);
        // A fresh slab reports "frozen 0 days" as the start of the newest action bar line.
        assertTrue(p.actionBar.get(p.actionBar.size() - 1).startsWith("§b❄ §f" + f.name() + " §7— frozen 0 days."));
        assertEquals(f, Host.pickBlock(p, at).get(ModComponents.FROZEN.get()));

        // Sneaking turns the same use into a pickup, which clears the block and returns a stack
        // with the same record.
        p.setShiftKeyDown(true);
        Host.useItemOn(p, at, Direction.NORTH);
        assertTrue(world.getBlockState(at).isAir());
        assertTrue(p.getInventory().items.stream().anyMatch(s -> f.equals(s.get(ModComponents.FROZEN.get()))));
    }

    @Test // job 14
    void chamberThawsAMarkBackIntoItsContract() {
        ServerPlayer p = Host.join(server, "Thawer", 4, false);
        // An extraction contract, unlike the bounty contracts used elsewhere in this class.
        SyndicateMarkEntity mark = issue(p, "extraction");
        ItemStack slab = encase(mark);
        BlockPos pos = new BlockPos(200, 64, 200);
        UnfreezingChamberMenu menu = chamber(p, pos);
        shiftIn(p, menu, slab);
        // Button 1 raises power by one per press, so seven presses from 0 give 7.
        for (int i = 0; i < 7; i++) menu.clickMenuButton(p, 1);
        assertEquals(7, menu.power()); // 30 C: the safe band
        // One tick lets the block state turn LIT.
        Host.tick(server, 1);
        assertTrue(lit(pos));

        Host.tick(server, 800); // ~334 ticks to warm up, 400 to thaw
        // The thawed mark stands in the block north of the chamber, the side it faces.
        SyndicateMarkEntity back = world.getEntitiesOfClass(SyndicateMarkEntity.class, new AABB(pos.relative(Direction.NORTH))).get(0);
        assertEquals(mark.contract(), back.contract());
        assertTrue(back.isAlive());
        assertTrue(back.hasEffect(MobEffects.BLINDNESS) && back.hasEffect(MobEffects.WEAKNESS)
                && back.hasEffect(MobEffects.MOVEMENT_SLOWDOWN));
        // Thawing moves the contract from FROZEN back to ACTIVE.
        assertEquals(ContractStatus.ACTIVE, ContractLedger.get(server).entry(mark.contract()).status());
        assertFalse(lit(pos));
    }

    @Test // job 14
    void fullShockKills() {
        ServerPlayer p = Host.join(server, "Scorcher", 4, false);
        ItemStack slab = encase(issue(p, "bounty"));
        UnfreezingChamberMenu menu = chamber(p, new BlockPos(300, 64, 300));
        shiftIn(p, menu, slab);
        for (int i = 0; i < 10; i++) menu.clickMenuButton(p, 1);
        Host.tick(server, 650); // 120 C: shock is full after ~620 ticks
        // Button 0 lowers power by one, so three presses take it from 10 back to 7.
        for (int i = 0; i < 3; i++) menu.clickMenuButton(p, 0);
        assertEquals(7, menu.power());
        Host.tick(server, 600); // cool back to the safe band and finish the thaw
        assertTrue(p.actionBar.stream().anyMatch(l -> l.endsWith(" didn't survive the thermal shock.")));
        // The box spans the chamber and the blocks north of it; no living mark may remain there.
        assertTrue(world.getEntitiesOfClass(SyndicateMarkEntity.class, new AABB(300, 60, 295, 301, 70, 301))
                .stream().noneMatch(SyndicateMarkEntity::isAlive));
    }

    @Test // job 14: only filled slabs go in; Vent darkens it; breaking it gives the slab back
    void chamberTakesOnlyFilledSlabsAndDropsItsSlab() {
        ServerPlayer p = Host.join(server, "Breaker", 4, false);
        ItemStack slab = encase(issue(p, "bounty"));
        FrozenEntity f = slab.get(ModComponents.FROZEN.get());
        BlockPos pos = new BlockPos(400, 64, 400);
        UnfreezingChamberMenu menu = chamber(p, pos);
        // A plain slab item carries no FROZEN record, and the shift-click leaves the slab slot
        // empty.
        shiftIn(p, menu, new ItemStack(ModItems.CARBONITE_SLAB.get())); // an empty slab is refused
        assertFalse(menu.hasSlab());
        shiftIn(p, menu, slab);
        menu.clickMenuButton(p, 1);
        Host.tick(server, 1);
        assertTrue(lit(pos));
        // Button 2 vents the chamber, and the light goes out on the next tick.
        menu.clickMenuButton(p, 2);
        Host.tick(server, 1);
        assertFalse(lit(pos));

        // Breaking the chamber drops an item entity carrying the same frozen record.
        p.gameMode.destroyBlock(pos);
        assertTrue(world.getEntitiesOfClass(ItemEntity.class, new AABB(pos))
                .stream().anyMatch(e -> f.equals(e.getItem().get(ModComponents.FROZEN.get()))));
    }
}
