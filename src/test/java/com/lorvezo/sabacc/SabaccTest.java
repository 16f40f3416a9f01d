/*
 * Drives sabacc tables through the client screen's buttons and the table's per-player view tag. It
 * covers seating, dealing against an AI, betting, discarding, drawing, idle timeouts, breaking the
 * table and leaving, then checks showdown ranking and pot splitting on SabaccGame directly. Chips
 * are counted as emeralds at 25 each. Each table test places its own table at its own x, so the
 * shared player Dev can move between them. A table moves from LOBBY to PLAY on a deal, to RESULT
 * at showdown or a fold, then back to LOBBY after some ticks.
 */
package com.lorvezo.sabacc;

import static org.junit.jupiter.api.Assertions.*;

import com.lorvezo.Boot;
import com.lorvezo.client.SabaccScreen;
import com.lorvezo.registry.ModBlocks;

import host.Host;
import host.StandInClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.IntStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SabaccTest {
    static MinecraftServer server;
    static ServerLevel level;
    static ServerPlayer p;

    @BeforeAll
    static void start() {
        server = Boot.server(true, false);
        level = server.overworld();
        p = Host.join(server, "Dev", 4, true);
    }

    static SabaccTableBlockEntity table(BlockPos pos) { return (SabaccTableBlockEntity) level.getBlockEntity(pos); }
    /**
     * The table's state as Dev sees it; all the assertions below read it.
     */
    static CompoundTag view(BlockPos pos) { return table(pos).view(p); }
    static ListTag seats(BlockPos pos) { return view(pos).getList("Seats", Tag.TAG_COMPOUND); }
    /**
     * Presses the button with this label on Dev's client screen; the tests assert it returns true.
     */
    static boolean click(String label) { return ((StandInClient) p.client).click(label); }

    static int chips() {
        // Emeralds times 25, so the 20 emeralds from seated give 500.
        return p.getInventory().items.stream().filter(s -> s.is(Items.EMERALD)).mapToInt(ItemStack::getCount).sum() * 25;
    }

    static void tickUntil(BlockPos pos, Predicate<CompoundTag> done) {
        // Checks the predicate before each tick for at most 2000 ticks, then fails the test if it
        // still does not hold.
        for (int i = 0; i < 2000 && !done.test(view(pos)); i++) Host.tick(server, 1);
        assertTrue(done.test(view(pos)));
    }

    /** A new table at x opened by using it, Dev beside it with 500 in emeralds and seated. */
    static BlockPos seated(int x) {
        BlockPos pos = new BlockPos(x, 64, 0);
        level.setBlockAndUpdate(pos, ModBlocks.SABACC_TABLE.get().defaultBlockState());
        // Emptying the inventory makes the chip count exactly the 20 emeralds put in slot 9.
        Collections.fill(p.getInventory().items, ItemStack.EMPTY);
        p.getInventory().items.set(9, new ItemStack(Items.EMERALD, 20));
        // Dev stands 2.5 blocks south of the table at z 0, close enough to use it.
        p.moveTo(x + 0.5, 64, 2.5, 0, 0);
        Host.useItemOn(p, pos, Direction.UP);
        assertInstanceOf(SabaccScreen.class, Minecraft.getInstance().screen);
        assertTrue(click("Sit down"));
        return pos;
    }

    /** Dev against one AI gambler, the hand dealt. */
    static BlockPos dealt(int x) {
        BlockPos pos = seated(x);
        assertTrue(click("+ AI gambler"));
        // Dev and the AI each pay a 25 ante, so the pot is 50 and Dev drops from 500 to 475.
        assertTrue(click("Deal (25 ante)"));
        CompoundTag v = view(pos);
        assertEquals("PLAY", v.getString("Phase"));
        assertEquals(50, v.getInt("Pot"));
        assertEquals(475, chips());
        return pos;
    }

    @Test // job 15: hands played through the screen until Dev has won one; each showdown pays its winners
    void handsPlayedThroughTheScreenPayTheWinner() {
        BlockPos pos = dealt(0);
        // 40 more emeralds give (19 + 40) × 25 = 1475; raising 25 leaves 1450 and leaves the AI
        // owing 25.
        p.getInventory().items.set(10, new ItemStack(Items.EMERALD, 40));
        assertTrue(click("Raise 25"));
        assertEquals(1450, chips());
        assertEquals(25, seats(pos).getCompound(1).getInt("Owed"));
        int[] hand = seats(pos).getCompound(0).getIntArray("Hand");
        Screen s = Minecraft.getInstance().screen;
        // The second card, where SabaccScreen draws the hand.
        s.mouseClicked((s.width - 340) / 2 + 8 + 30 + 12, (s.height - 220) / 2 + 220 - 70 + 2, 0);
        assertTrue(click("Discard"));
        // Discarding the second card leaves only the first.
        assertArrayEquals(new int[] {hand[0]}, seats(pos).getCompound(0).getIntArray("Hand"));
        // The AI calls the 25 and keeps the turn for its card action.
        tickUntil(pos, v -> v.getList("Seats", Tag.TAG_COMPOUND).getCompound(1).getInt("Owed") == 0);
        // Pot of 100: two antes, Dev's raise and the AI's call of 25 each.
        assertEquals(100, view(pos).getInt("Pot"));
        assertEquals(1, view(pos).getInt("Turn"));

        // before is 1500, the 60 emeralds Dev held before this hand took anything from him.
        for (int n = 1, before = 1500; ; n++) {
            for (int i = 0; i < 3000 && view(pos).getString("Phase").equals("PLAY"); i++) {
                CompoundTag v = view(pos), me = seats(pos).getCompound(0);
                // Not Dev's turn: tick and let the AI act.
                if (v.getInt("Turn") != 0) Host.tick(server, 1);
                else if (me.getInt("Owed") > 0) assertTrue(click("Call " + me.getInt("Owed")));
                else {
                    // Dev draws only in round 2 and stands otherwise; his hand must grow by
                    // exactly the cards drawn.
                    int draw = v.getInt("Round") == 2 ? 1 : 0, cards = me.getIntArray("Hand").length;
                    assertTrue(click(draw == 1 ? "Draw" : "Stand"));
                    assertEquals(cards + draw, seats(pos).getCompound(0).getIntArray("Hand").length);
                }
            }
            assertEquals("RESULT", view(pos).getString("Phase"));
            Host.tick(server, 1);
            ListTag seats = seats(pos);
            int pot = 0;
            long best = Long.MAX_VALUE;
            List<Integer> expected = new ArrayList<>();
            for (int i = 0; i < seats.size(); i++) {
                CompoundTag x = seats.getCompound(i);
                pot += x.getInt("In");
                int[] h = x.getIntArray("Hand");
                int t = IntStream.of(h).sum();
                // A lower rank wins. Two zero cards rank 0; otherwise rank = (2·|total| + 1 if
                // negative + 1)·10 + card count. For example, (-1) ranks 41, (3, -1) ranks 52 and
                // (2) ranks 31.
                long rank = h.length == 2 && h[0] == 0 && h[1] == 0 ? 0 : (Math.abs(t) * 2L + (t < 0 ? 1 : 0) + 1) * 10 + h.length;
                // A strictly better rank clears the list and an equal one appends, so tied winners
                // come out in seat order.
                if (rank < best) expected.clear();
                if (rank <= best) { best = rank; expected.add(i); }
            }
            int[] winners = view(pos).getIntArray("Winners");
            assertArrayEquals(expected.stream().mapToInt(Integer::intValue).toArray(), winners);
            boolean won = expected.contains(0);
            // Dev's chips equal before minus his stake In, plus pot ÷ winners (integer division)
            // when he is among the winners.
            assertEquals(before - seats.getCompound(0).getInt("In") + (won ? pot / winners.length : 0), chips());
            if (won) return;
            assertTrue(n < 100, "Dev never won a hand"); // he wins about one hand in four
            tickUntil(pos, v -> v.getString("Phase").equals("LOBBY"));
            p.getInventory().items.set(11, new ItemStack(Items.EMERALD, 64)); // a losing streak never leaves him short of the ante
            before = chips();
            assertTrue(click("Deal (25 ante)"));
        }
    }

    @Test // job 15: an idle player stands after TURN_SECONDS, and is folded after 10 s when away
    void idlePlayerTimesOut() {
        BlockPos pos = dealt(20);
        // At 20 ticks a second this is exactly the turn limit, so Dev has not acted yet; one more
        // tick makes him stand without folding.
        Host.tick(server, SabaccTableBlockEntity.TURN_SECONDS * 20);
        assertFalse(seats(pos).getCompound(0).getBoolean("Acted"));
        Host.tick(server, 1);
        CompoundTag me = seats(pos).getCompound(0);
        assertTrue(me.getBoolean("Acted") && !me.getBoolean("Folded"), me::toString);

        // Waits until the turn comes back to Dev.
        tickUntil(pos, v -> v.getInt("Turn") == 0);
        // Moves Dev about 30 blocks from the table; 201 ticks is just over 10 s, so he is folded
        // and seat 1 wins alone.
        p.moveTo(20.5, 64, 30, 0, 0);
        Host.tick(server, 201);
        assertTrue(seats(pos).getCompound(0).getBoolean("Folded"));
        assertEquals("RESULT", view(pos).getString("Phase"));
        assertArrayEquals(new int[] {1}, view(pos).getIntArray("Winners"));
    }

    @Test // job 15: breaking the table mid-hand gives the stakes back
    void breakingTheTableMidHandRefundsTheStakes() {
        BlockPos pos = dealt(40);
        assertTrue(click("Raise 25"));
        // 475 after the ante, minus a 25 raise, is 450; breaking the table refunds both, giving
        // 500.
        assertEquals(450, chips());
        assertTrue(p.gameMode.destroyBlock(pos));
        assertEquals(500, chips());
    }

    @Test // a seat that cannot cover the ante aborts the deal: it is unseated, the payer refunded
    void brokeSeatAbortsTheDeal() {
        BlockPos pos = seated(60);
        ServerPlayer other = Host.join(server, "Other", 0, false);
        other.moveTo(60.5, 64, -2.5, 0, 0);
        // Seats Other through handle with the JOIN action.
        table(pos).handle(other, SabaccAction.JOIN, 0);
        assertTrue(click("Deal (25 ante)"));
        CompoundTag v = view(pos);
        assertEquals("LOBBY", v.getString("Phase"));
        assertEquals(1, seats(pos).size());
        assertEquals(500, chips());
        // The log names Other as unable to cover, and Dev's ante comes back, leaving 500.
        assertTrue(v.getList("Log", Tag.TAG_STRING).toString().contains("Other can't cover"));
    }

    @Test // a player who leaves mid-hand is folded, then unseated once the hand ends
    void leaverIsUnseatedAfterTheHand() {
        BlockPos pos = seated(80);
        ServerPlayer other = Host.join(server, "Leaver", 0, false);
        other.moveTo(80.5, 64, -2.5, 0, 0);
        // Four emeralds, 100 chips, are enough for Other's 25 ante.
        other.getInventory().items.set(0, new ItemStack(Items.EMERALD, 4));
        table(pos).handle(other, SabaccAction.JOIN, 0);
        assertTrue(click("Deal (25 ante)"));
        // Other leaving mid-hand leaves Dev as the only player, so the hand goes straight to
        // RESULT.
        table(pos).handle(other, SabaccAction.LEAVE, 0);
        assertEquals("RESULT", view(pos).getString("Phase"));
        tickUntil(pos, v -> v.getString("Phase").equals("LOBBY"));
        assertEquals(1, seats(pos).size());
        // Dev wins the 50 pot after paying a 25 ante: 500 − 25 + 50 = 525.
        assertEquals(525, chips());
    }

    static SabaccGame.Seat hand(int... cards) {
        // Only an empty hand passes true as the third argument; tiedWinnersSplitThePot uses that
        // for its seat that is not paid.
        SabaccGame.Seat s = new SabaccGame.Seat(UUID.randomUUID(), "x", cards.length == 0);
        for (int c : cards) s.hand.add(c);
        return s;
    }

    static void beats(SabaccGame.Seat a, SabaccGame.Seat b) {
        // A negative compare means the first seat ranks higher, and the check is made in both
        // orders.
        assertTrue(SabaccGame.compare(a, b) < 0 && SabaccGame.compare(b, a) > 0, a.hand + " over " + b.hand);
    }

    @Test // showdown ranking: Pure Sabacc, then closest to zero, positive on a tie, fewer cards
    void showdownRanking() {
        beats(hand(0, 0), hand(4, -4));
        beats(hand(-1), hand(3, -1));
        beats(hand(2), hand(-2));
        beats(hand(3, -1), hand(1, 1, 0));
        // (5, -3) and (4, -2) both total 2 with two cards, so neither wins.
        assertEquals(0, SabaccGame.compare(hand(5, -3), hand(4, -2)));
    }

    @Test // a tie splits the pot; the AI's share is paid to no one
    void tiedWinnersSplitThePot() {
        SabaccGame g = new SabaccGame();
        SabaccGame.Seat dev = hand(2);
        g.seats.addAll(List.of(dev, hand()));
        g.winners.addAll(List.of(0, 1));
        // 101 split between two winners gives 50 each by integer division; only Dev is paid, and
        // the odd chip goes to no one.
        g.pot = 101;
        Map<UUID, Integer> paid = new HashMap<>();
        g.settle(new SabaccGame.Bank() {
            // The bank approves every take, and pay adds up the amounts per UUID.
            public boolean take(UUID who, int amount) { return true; }
            public void pay(UUID who, int amount) { paid.merge(who, amount, Integer::sum); }
        });
        assertEquals(Map.of(dev.id, 50), paid);
    }
}
