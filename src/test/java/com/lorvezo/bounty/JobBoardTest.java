/*
 * Drives the underworld job board end to end on one shared server. Boards are placed by using the
 * board item, offers are read back through JobOffers.view, and pucks come from /syndicate puck
 * commands. Pucks are turned in by using the board with the puck in hand. Each test joins its own
 * named player and mostly uses its own board position, so reputation, ledger entries and chat
 * lines do not mix between tests. Helpers read the held puck, its mark and ledger entry,
 * reputation and item counts, and most chat checks look at the player's last line.
 */
package com.lorvezo.bounty;

import static org.junit.jupiter.api.Assertions.*;

import com.lorvezo.Boot;
import com.lorvezo.carbonite.CarboniteFreezer;
import com.lorvezo.carbonite.CarboniteSlabBlockEntity;
import com.lorvezo.registry.ModComponents;
import com.lorvezo.registry.ModItems;
import com.lorvezo.syndicate.JobOffers;
import com.lorvezo.syndicate.Reputation;
import com.lorvezo.syndicate.Syndicate;

import host.Host;

import java.util.List;
import java.util.Locale;
import java.util.stream.IntStream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class JobBoardTest {
    static MinecraftServer server;
    static ServerLevel world;

    @BeforeAll
    static void start() {
        // Started once for the class; every test shares this server and its overworld.
        server = Boot.server(false, false);
        world = server.overworld();
    }

    /** Places a board by using its item (from the last hotbar slot) on the ground below pos. */
    static void placeBoard(ServerPlayer p, BlockPos pos) {
        // Slot 8 takes the board so the current slot's item is left alone, and the earlier
        // selection is restored afterwards.
        int sel = p.getInventory().selected;
        p.getInventory().selected = 8;
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.UNDERWORLD_JOB_BOARD.get()));
        // The item is used on the top face of the block below pos, so the board ends up at pos
        // itself.
        Host.useItemOn(p, pos.below(), Direction.UP);
        p.getInventory().selected = sel;
    }

    /**
     * This is null when the main-hand item has no puck component.
     */
    static PuckData puck(ServerPlayer p) { return p.getMainHandItem().get(ModComponents.PUCK.get()); }

    static SyndicateMarkEntity mark(PuckData puck) {
        // The mark is looked up by the puck's dimension and target id, and this throws if the puck
        // names no target.
        return (SyndicateMarkEntity) server.getLevel(puck.dim()).getEntity(puck.target().orElseThrow());
    }

    static ContractLedger.Entry entry(PuckData puck) { return ContractLedger.get(server).entry(puck.contract()); }
    static String last(List<String> lines) { return lines.get(lines.size() - 1); }
    static int rep(ServerPlayer p, Syndicate s) { return Reputation.get(p).rep(s); }

    static int count(ServerPlayer p, Item item) {
        // This sums counts over the main inventory list only, so armor and offhand stacks are not
        // counted.
        return p.getInventory().items.stream().filter(s -> s.is(item)).mapToInt(ItemStack::getCount).sum();
    }

    static CompoundTag row(ServerPlayer p, BlockPos board, int i) {
        // Rows come from the same tag view sent to the client, so Taken and Locked are read per
        // player.
        return JobOffers.view(p, world, board).getList("Offers", Tag.TAG_COMPOUND).getCompound(i);
    }

    static boolean posts(BlockPos board, Job job) {
        // Offers here depend only on level and board position, which lets a test search positions
        // before placing a board.
        return JobOffers.offers(world, board).stream().anyMatch(o -> o.job() == job);
    }

    @Test // job 6
    void boardOffersTakeAndRefusals() {
        ServerPlayer p = Host.join(server, "Taker", 4, false);
        // This scans x from 0 to 299 for a board whose offers include both Smuggling and
        // Extraction, and throws if none of the 300 positions qualifies.
        BlockPos board = IntStream.range(0, 300).mapToObj(x -> new BlockPos(x, 64, 8))
                .filter(b -> posts(b, Job.SMUGGLING) && posts(b, Job.EXTRACTION)).findFirst().orElseThrow();
        placeBoard(p, board);
        // Empty hand: the offers go out as a payload; with no client connected nothing may fail.
        assertEquals(InteractionResult.CONSUME, Host.useItemOn(p, board, Direction.NORTH));

        // readOffers parses the view back into exactly COUNT offers, each carrying the index that
        // accept takes.
        List<JobOffers.Offer> offers = JobOffers.readOffers(JobOffers.view(p, world, board));
        assertEquals(JobOffers.COUNT, offers.size());
        for (JobOffers.Offer o : offers) {
            assertFalse(row(p, board, o.index()).getBoolean("Taken"));
            // A new player is an Outsider everywhere: only Extraction (Associate) is locked.
            assertEquals(o.job() == Job.EXTRACTION, row(p, board, o.index()).getBoolean("Locked"));
        }

        JobOffers.Offer run = offers.stream().filter(o -> o.job() == Job.SMUGGLING).findFirst().orElseThrow();
        JobOffers.accept(p, world, board, run.index());
        // A smuggling job hands out a contraband crate along with its puck.
        assertEquals(1, count(p, ModItems.CONTRABAND_CRATE.get()));
        assertEquals(1, count(p, ModItems.GUILD_PUCK.get()));
        // The drop point is in the Nether, where the smuggling test later teleports to deliver.
        assertTrue(last(p.chat).contains("Deliver to any underworld job board on §ethe Nether"));
        assertTrue(row(p, board, run.index()).getBoolean("Taken"));

        JobOffers.accept(p, world, board, run.index());
        // A second accept of the same index is refused, with a message.
        assertEquals("§7You already took that job.", last(p.chat));

        JobOffers.Offer x = offers.stream().filter(o -> o.job() == Job.EXTRACTION).findFirst().orElseThrow();
        JobOffers.accept(p, world, board, x.index());
        // The locked offer is refused, and the puck count stays at 1.
        assertTrue(last(p.chat).endsWith(" §7only trusts §fAssociates §7with that work."));
        assertEquals(1, count(p, ModItems.GUILD_PUCK.get()));
        // Associate standing (150) shows in the view's Rep and unlocks it.
        Host.command(p, "/syndicate setrep " + x.syndicate().name().toLowerCase(Locale.ROOT) + " 150");
        // The view's Rep array is indexed by syndicate ordinal.
        assertEquals(150, JobOffers.view(p, world, board).getIntArray("Rep")[x.syndicate().ordinal()]);
        assertFalse(row(p, board, x.index()).getBoolean("Locked"));
    }

    @Test // jobs 7, 9, 11: an open contract keeps its puck; a killed mark pays with the standing bonus
    void assassinationTurnIn() {
        ServerPlayer p = Host.join(server, "Killer", 4, false);
        BlockPos board = new BlockPos(-20, 64, 0);
        placeBoard(p, board);
        Host.command(p, "/syndicate puck assassination");
        ItemStack stack = p.getMainHandItem();
        PuckData puck = puck(p);
        Syndicate s = puck.syndicate();
        Host.command(p, "/syndicate setrep " + s.name().toLowerCase(Locale.ROOT) + " 200"); // Associate: x1.15

        // Using the board while the contract is open leaves the puck in hand, as the count of 1
        // shows.
        Host.useItemOn(p, board, Direction.NORTH);
        assertTrue(last(p.chat).startsWith("§7Contract still open: §f" + puck.targetName()));
        assertEquals(1, stack.getCount());

        // The mark reports its new position to the ledger (every 40 ticks), the carried puck
        // copies it and then the status (every 20).
        SyndicateMarkEntity mark = mark(puck);
        // This moves the mark 7 blocks east and 5 north; 60 ticks cover one 40-tick ledger report
        // followed by a 20-tick puck refresh.
        mark.moveTo(mark.getX() + 7, mark.getY(), mark.getZ() - 5, 0, 0);
        Host.tick(server, 60);
        assertEquals(mark.blockPosition(), puck(p).pos());
        assertEquals(mark.level().dimension(), puck(p).dim());
        mark.kill();
        // Another 20 ticks let the carried puck copy the DONE status from the ledger.
        Host.tick(server, 20);
        assertEquals(ContractStatus.DONE, puck(p).status());
        // Name, tooltip and glint follow the puck's data.
        assertEquals("Assassination Puck: " + puck.targetName(), stack.getHoverName().getString());
        assertTrue(stack.getTooltipLines(Item.TooltipContext.EMPTY, p, TooltipFlag.NORMAL).stream()
                .anyMatch(l -> l.getString().equals("§7Status: " + ContractStatus.DONE.label)));
        // The finished puck glints.
        assertTrue(stack.getItem().isFoil(stack));

        Host.useItemOn(p, board, Direction.NORTH);
        assertTrue(stack.isEmpty());
        assertEquals(23, count(p, Items.EMERALD)); // 500 x 1.15 = 575 = 23 emeralds of 25
        // Standing with the syndicate rises from 200 to 260, while its rival drops from 0 to -30.
        assertEquals(260, rep(p, s));
        assertEquals(-30, rep(p, s.rival()));
        assertTrue(entry(puck).paid());
    }

    @Test // job 7
    void smugglingPaysOnlyAtTheDestinationWithTheCrate() {
        ServerPlayer p = Host.join(server, "Runner", 4, false);
        BlockPos pickup = new BlockPos(-40, 64, 0);
        placeBoard(p, pickup);
        Host.command(p, "/syndicate puck smuggling"); // crate in slot 0, then the puck in slot 1
        p.getInventory().selected = 1;
        ItemStack stack = p.getMainHandItem();
        Syndicate s = puck(p).syndicate();

        Host.useItemOn(p, pickup, Direction.NORTH);
        // The pickup board refuses the turn-in, because the buyer's board is in the Nether.
        assertEquals("§7Wrong drop. The buyer is waiting on §ethe Nether§7.", last(p.chat));

        ServerLevel nether = server.getLevel(Level.NETHER);
        p.teleportTo(nether, 0.5, 32, 0.5, 0, 0);
        BlockPos drop = new BlockPos(0, 32, 3);
        placeBoard(p, drop);
        ItemStack crate = p.getInventory().items.get(0);
        // The crate is pulled from slot 0 to check the no-cargo refusal, while the puck in slot 1
        // stays held.
        p.getInventory().items.set(0, ItemStack.EMPTY);
        Host.useItemOn(p, drop, Direction.NORTH);
        assertEquals("§cWhere's the cargo? §7No crate, no credits.", last(p.chat));
        assertEquals(1, stack.getCount());

        p.getInventory().items.set(0, crate);
        Host.useItemOn(p, drop, Direction.NORTH);
        // Payment uses up both the puck and the crate.
        assertTrue(stack.isEmpty() && crate.isEmpty());
        assertEquals(40, count(p, Items.EMERALD)); // 1000 at Outsider standing
        assertEquals(90, rep(p, s));
    }

    @Test // jobs 7 and 11: a killed extraction mark fails; the failure costs standing; a closed puck is wiped
    void failedAndClosedContracts() {
        ServerPlayer p = Host.join(server, "Botcher", 4, false);
        BlockPos board = new BlockPos(-60, 64, 0);
        placeBoard(p, board);
        Host.command(p, "/syndicate puck extraction");
        ItemStack stack = p.getMainHandItem();
        // The copy keeps the puck's data after the original is used up, so a second turn-in of a
        // closed contract can be tried.
        ItemStack copy = stack.copy();
        PuckData puck = puck(p);

        mark(puck).kill();
        // Killing the mark fails the contract at once, without waiting for a tick.
        assertEquals(ContractStatus.FAILED, entry(puck).status());
        assertTrue(last(p.chat).endsWith("The client wanted them breathing."));

        Host.useItemOn(p, board, Direction.NORTH);
        assertTrue(p.chat.stream().anyMatch(l -> l.startsWith("§cYou botched it.")));
        // The failure costs 40 standing, and the later turn-in of the copy must not charge it
        // again.
        assertEquals(-40, rep(p, puck.syndicate()));
        assertTrue(stack.isEmpty());

        p.setItemInHand(InteractionHand.MAIN_HAND, copy);
        Host.useItemOn(p, board, Direction.NORTH);
        assertEquals("§8This puck's contract is closed. The broker wipes it.", last(p.chat));
        // The closed puck is taken away as well.
        assertTrue(copy.isEmpty());
        assertEquals(-40, rep(p, puck.syndicate()));
    }

    @Test // job 7: a frozen bounty waits for its slab, then pays half again
    void frozenBountyPaysWithItsSlab() {
        ServerPlayer p = Host.join(server, "Hunter", 4, false);
        BlockPos board = new BlockPos(-80, 64, 0);
        placeBoard(p, board);
        Host.command(p, "/syndicate puck bounty");
        ItemStack stack = p.getMainHandItem();
        SyndicateMarkEntity mark = mark(puck(p));
        BlockPos at = mark.blockPosition();
        // After encasing, the board holds payment until the slab is brought.
        CarboniteFreezer.encase((ServerLevel) mark.level(), mark, p);

        Host.useItemOn(p, board, Direction.NORTH);
        assertEquals("§bThe mark is in carbonite — bring me the slab.", last(p.chat));
        // The slab stack is built from the slab block entity left where the mark stood, and it
        // goes into slot 5.
        p.getInventory().items.set(5, CarboniteFreezer.stackOf(
                ((CarboniteSlabBlockEntity) mark.level().getBlockEntity(at)).frozen()));
        Host.useItemOn(p, board, Direction.NORTH);
        assertTrue(stack.isEmpty() && p.getInventory().items.get(5).isEmpty());
        assertEquals(30, count(p, Items.EMERALD)); // 500 x 1.5
    }

    @Test // job 11
    void roughedDebtorPaysAndVanishes() {
        ServerPlayer p = Host.join(server, "Collector", 4, false);
        Host.command(p, "/syndicate puck debt_collection");
        PuckData puck = puck(p);
        SyndicateMarkEntity debtor = mark(puck);
        debtor.setHealth(15); // 40% of 36 is 14.4: one more point makes them pay
        // The attack drops health below 14.4, which completes the contract at once.
        p.attack(debtor);
        assertEquals(ContractStatus.DONE, entry(puck).status());
        assertTrue(p.chat.stream().anyMatch(l -> l.contains("coughs up what they owe")));
        // hurt returns false, so the paid debtor takes no damage.
        assertFalse(debtor.hurt(p.damageSources().playerAttack(p), 100)); // no longer fights back or dies
        // Within 62 ticks the debtor is removed from the world, and the contract stays DONE.
        Host.tick(server, 62);
        assertTrue(debtor.isRemoved());
        assertEquals(ContractStatus.DONE, entry(puck).status());
    }
}
