package com.lorvezo.sabacc;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.util.RandomSource;

/**
 * The Sabacc rules engine.
 *
 * <p>A hand is played over several rounds: betting (raise in steps of 25 / call / fold),
 * card actions (draw / discard / stand), and the special rules that make it sabacc.</p>
 *
 * <ul>
 *   <li><b>Hand value</b> — your cards sum to a number; closest to zero wins.
 *       Positive beats negative at the same magnitude.</li>
 *   <li><b>Pure Sabacc</b> — exactly two zeroes. It ranks above
 *       ANY plain number.</li>
 *   <li><b>Sabacc Shift</b> — at the end of a betting round there is a 1-in-6 chance
 *       that every surviving hand is re-dealt from the deck.</li>
 *   <li><b>Three rounds</b> per game, then showdown.</li>
 * </ul>
 */
public final class SabaccGame {

    public static final int MAX_SEATS = 4;
    public static final int MAX_CARDS = 5;
    public static final int ROUNDS = 3;
    public static final int ANTE = 25;
    public static final int RAISE_STEP = 25;

    public enum Phase { LOBBY, PLAY, RESULT }

    /** One seat at the table, human or AI. */
    public static final class Seat {
        public final UUID id;
        public final String name;
        public final boolean ai;
        public final List<Integer> hand = new ArrayList<>();
        public boolean folded;
        /**
         * Set by a draw, discard or stand. A raise alone does not set it, so the raiser still owes
         * a card action.
         */
        public boolean acted;          // drew, stood, or discarded this round
        public boolean raisedThisTurn;
        /**
         * Chips this seat must call before it may raise or take a card action. Every raise by
         * another live seat adds to it.
         */
        public int owed;
        public int contributed;
        /** Left during a hand; the seat is removed when the hand ends. */
        public boolean left;

        Seat(UUID id, String name, boolean ai) {
            this.id = id;
            this.name = name;
            this.ai = ai;
        }

        public int total() {
            return hand.stream().mapToInt(Integer::intValue).sum();
        }

        public boolean pureSabacc() {
            // Needs exactly two cards. The deck holds only two zeroes, so at most one hand can be
            // Pure Sabacc at a time.
            return hand.size() == 2 && hand.get(0) == 0 && hand.get(1) == 0;
        }
    }

    /** Chip settlement for human seats. */
    public interface Bank {
        /** Take {@code amount} for this seat's ante or a bet; false if they can't cover. */
        boolean take(UUID who, int amount);
        /** Pay winnings (or return money) to a seat's wallet. */
        void pay(UUID who, int amount);
    }

    public final List<Seat> seats = new ArrayList<>();
    public final Deque<String> log = new ArrayDeque<>();
    public Phase phase = Phase.LOBBY;
    public int round;
    public int turn;
    public int pot;
    public int resultTicks;
    public final List<Integer> winners = new ArrayList<>();
    private final List<Integer> deck = new ArrayList<>();

    // ---- seats ----

    public Seat seat(UUID id) {
        for (Seat s : seats) {
            if (s.id.equals(id)) {
                return s;
            }
        }
        return null;
    }

    public int seatIndex(UUID id) {
        for (int i = 0; i < seats.size(); i++) {
            if (seats.get(i).id.equals(id)) {
                return i;
            }
        }
        return -1;
    }

    public boolean join(UUID id, String name) {
        // Joining is refused only during play, so seats can change while results are shown.
        if (phase == Phase.PLAY || seats.size() >= MAX_SEATS || seat(id) != null) {
            return false;
        }
        seats.add(new Seat(id, name, false));
        say(name + " sits down.");
        return true;
    }

    private static final String[] GAMBLERS = {
            "Lando's cousin", "Rodian Greedo-ish", "Twi'lek dealer Oola",
            "Old Dexter", "Gamorrean Grunk", "Toydarian Watto-ish", "Trandoshan Kessk"
    };

    public boolean addAi(RandomSource r) {
        if (phase == Phase.PLAY || seats.size() >= MAX_SEATS) {
            return false;
        }
        // Names already at the table are dropped. Seven names for at most three seated rivals
        // always leaves a choice.
        List<String> free = new ArrayList<>(List.of(GAMBLERS));
        seats.forEach(s -> free.remove(s.name));
        String name = free.get(r.nextInt(free.size()));
        seats.add(new Seat(UUID.randomUUID(), name, true));
        say(name + " pulls up a stool.");
        return true;
    }

    public void leave(UUID id) {
        int i = seatIndex(id);
        if (i < 0) {
            return;
        }
        Seat s = seats.get(i);
        // During play the seat is folded rather than removed, so turn and winner indices stay
        // valid until the hand ends; backToLobby() then removes it.
        if (phase == Phase.PLAY) {
            s.left = true;
            if (!s.folded) {
                fold(i);
            }
        } else {
            seats.remove(i);
            say(s.name + " leaves the table.");
            // With no human left, the AI seats are cleared too.
            if (seats.stream().noneMatch(x -> !x.ai)) {
                seats.clear();   // everyone human left — new players start fresh
            }
        }
    }

    public void removeAi() {
        if (phase == Phase.PLAY) {
            return;
        }
        // Removes the AI seated last.
        for (int i = seats.size() - 1; i >= 0; i--) {
            if (seats.get(i).ai) {
                say(seats.remove(i).name + " cashes out.");
                return;
            }
        }
    }

    // ---- hand lifecycle ----

    /** Start a hand. Requires 2+ seats. Humans post the ante; broke seats are cut. */
    public boolean start(RandomSource r, Bank bank) {
        if (phase == Phase.PLAY || seats.size() < 2) {
            return false;
        }
        // Ante check first — cut anyone who can't cover it.
        List<Seat> broke = new ArrayList<>();
        for (Seat s : seats) {
            // AI seats never touch the bank, yet each still adds ANTE to the pot below.
            if (!s.ai && !bank.take(s.id, ANTE)) {
                broke.add(s);
            }
        }
        // One broke seat aborts the whole start. Payers are refunded, the broke are unseated, and
        // the caller must start again.
        if (!broke.isEmpty()) {
            // Refund the ante of players who DID pay.
            for (Seat s : seats) {
                if (!s.ai && !broke.contains(s)) {
                    bank.pay(s.id, ANTE);
                }
            }
            for (Seat s : broke) {
                say(s.name + " can't cover the " + ANTE + " ante.");
                seats.remove(s);
            }
            return false;
        }
        // Build and shuffle the deck: three each of +1..+10 and -1..-10, plus two zeroes.
        deck.clear();
        for (int v = 1; v <= 10; v++) {
            for (int k = 0; k < 3; k++) {
                deck.add(v);
                deck.add(-v);
            }
        }
        deck.add(0);
        deck.add(0);
        // Seeded from r, so the shuffle follows the caller's RandomSource.
        Collections.shuffle(deck, new Random(r.nextLong()));

        pot = 0;
        winners.clear();
        for (Seat s : seats) {
            s.hand.clear();
            s.folded = false;
            s.acted = false;
            s.owed = 0;
            // The ante counts as each seat's first contribution.
            s.contributed = ANTE;
            s.raisedThisTurn = false;
            pot += ANTE;
            s.hand.add(draw());
            s.hand.add(draw());
        }
        phase = Phase.PLAY;
        round = 1;
        // Seat 0 opens the first round; no seat is folded yet.
        turn = 0;
        say("New hand. Ante " + ANTE + " — pot " + pot + ".");
        return true;
    }

    /** Off the top; if the deck runs out, rebuild it from every card not held in a hand. */
    private int draw() {
        if (deck.isEmpty()) {
            List<Integer> fresh = new ArrayList<>();
            for (int v = 1; v <= 10; v++) {
                for (int k = 0; k < 3; k++) {
                    fresh.add(v);
                    fresh.add(-v);
                }
            }
            fresh.add(0);
            fresh.add(0);
            // Only cards in hands are excluded. Discards return once the deck is rebuilt.
            for (Seat s : seats) {
                for (int c : s.hand) {
                    // The cast selects remove(Object), dropping one card of that value rather than
                    // the element at that index.
                    fresh.remove((Integer) c);
                }
            }
            Collections.shuffle(fresh);
            deck.addAll(fresh);
        }
        // At most 4 seats × 5 cards = 20 cards are held, so a rebuild always leaves cards to draw.
        return deck.isEmpty() ? 0 : deck.remove(deck.size() - 1);
    }

    public Seat current() {
        return phase == Phase.PLAY && turn < seats.size() ? seats.get(turn) : null;
    }

    private long active() {
        return seats.stream().filter(s -> !s.folded).count();
    }

    // ---- actions (all return whether they were legal) ----

    public boolean raise(int seat, int steps, Bank bank) {
        Seat s = seats.get(seat);
        // A seat may raise only once it owes nothing, once per turn, by 1 to 4 steps (25 to 100).
        if (seat != turn || s.owed > 0 || s.raisedThisTurn || steps < 1 || steps > 4) {
            return false;
        }
        int amount = steps * RAISE_STEP;
        if (!s.ai && !bank.take(s.id, amount)) {
            say(s.name + " doesn't have " + amount + " to raise.");
            return false;
        }
        pot += amount;
        s.contributed += amount;
        s.raisedThisTurn = true;
        // A raise does not end the turn. Each other live seat owes the amount on top of what it
        // already owed.
        for (Seat o : seats) {
            if (o != s && !o.folded) {
                o.owed += amount;
            }
        }
        say(s.name + " raises " + amount + ". Pot " + pot + ".");
        return true;
    }

    public boolean call(int seat, Bank bank) {
        Seat s = seats.get(seat);
        if (seat != turn || s.owed <= 0) {
            return false;
        }
        // A human who cannot cover the call is folded. The action still counts as taken.
        if (!s.ai && !bank.take(s.id, s.owed)) {
            say(s.name + " can't cover " + s.owed + " — folds.");
            fold(seat);
            return true;
        }
        pot += s.owed;
        s.contributed += s.owed;
        say(s.name + " calls " + s.owed + ".");
        s.owed = 0;
        // A seat that has not yet acted keeps the turn after calling and must still draw, discard
        // or stand.
        if (s.acted) {
            endTurn(); // calling resolved their standing bet; an acted player now waits
        }
        return true;
    }

    /**
     * No turn check, so leave() can fold a seat out of turn.
     */
    public boolean fold(int seat) {
        Seat s = seats.get(seat);
        if (s.folded) {
            return false;
        }
        s.folded = true;
        s.owed = 0;
        say(s.name + " folds.");
        // With one live seat left, play skips straight to showdown.
        if (active() <= 1) {
            showdown();               // last seat standing
        } else if (seat == turn) {
            endTurn();
        }
        return true;
    }

    public boolean drawCard(int seat) {
        Seat s = seats.get(seat);
        if (seat != turn || s.owed > 0 || s.acted || s.hand.size() >= MAX_CARDS) {
            return false;
        }
        s.hand.add(draw());
        s.acted = true;
        say(s.name + " draws.");
        endTurn();
        return true;
    }

    public boolean discard(int seat, int card) {
        Seat s = seats.get(seat);
        // Two or more cards are needed, so a hand never becomes empty.
        if (seat != turn || s.owed > 0 || s.acted || s.hand.size() <= 1
                || card < 0 || card >= s.hand.size()) {
            return false;
        }
        int v = s.hand.remove(card);
        s.acted = true;
        say(s.name + " discards a " + fmt(v) + ".");
        endTurn();
        return true;
    }

    public boolean stand(int seat) {
        Seat s = seats.get(seat);
        if (seat != turn || s.owed > 0 || s.acted) {
            return false;
        }
        s.acted = true;
        say(s.name + " stands.");
        endTurn();
        return true;
    }

    /** Pass the turn to the next active seat that still owes action, or end the round. */
    private void endTurn() {
        // A fold or call may already have moved the game to showdown.
        if (phase != Phase.PLAY) {
            return;
        }
        // Cleared on leaving, so the seat may raise again the next time it holds the turn.
        seats.get(turn).raisedThisTurn = false;
        // The scan wraps around and checks the current seat last. The round ends only when every
        // live seat has acted and owes nothing.
        for (int step = 1; step <= seats.size(); step++) {
            int next = (turn + step) % seats.size();
            Seat n = seats.get(next);
            if (!n.folded && (!n.acted || n.owed > 0)) {
                turn = next;
                return;
            }
        }
        endRound();
    }

    private RandomSource shiftRandom = RandomSource.create();

    /** A betting round ends. Roll for Sabacc Shift, then start the next round (or showdown). */
    private void endRound() {
        // 1-in-6 chance of a shift — re-deal every surviving hand.
        if (shiftRandom.nextInt(6) == 0) {
            // Rolled even after the third round, so a shift can change the final hands just before
            // showdown.
            say("§d✦ SABACC SHIFT! §fEvery hand is re-dealt.");
            for (Seat s : seats) {
                if (!s.folded) {
                    // Hand sizes are kept. Cleared cards leave play until the deck is rebuilt.
                    int n = s.hand.size();
                    s.hand.clear();
                    for (int i = 0; i < n; i++) {
                        s.hand.add(draw());
                    }
                }
            }
        }
        if (round >= ROUNDS) {
            showdown();
            return;
        }
        round++;
        // Only acted is reset. Owed is already zero, since the round cannot end while a live seat
        // owes.
        for (Seat s : seats) {
            s.acted = false;
        }
        // Each round opens with the lowest-indexed live seat.
        turn = -1;
        for (int i = 0; i < seats.size(); i++) {
            if (!seats.get(i).folded) {
                turn = i;
                break;
            }
        }
        say("Round " + round + ".");
    }

    /**
     * Ranks hands only. settle() pays the pot separately; winners holds seat indices, with several
     * on a tie.
     */
    private void showdown() {
        phase = Phase.RESULT;
        resultTicks = 0;
        winners.clear();
        Seat best = null;
        for (int i = 0; i < seats.size(); i++) {
            Seat s = seats.get(i);
            if (s.folded) {
                continue;
            }
            // The first live seat becomes best through c = -1.
            int c = best == null ? -1 : compare(s, best);
            if (c < 0) {
                best = s;
                winners.clear();
                winners.add(i);
            } else if (c == 0) {
                winners.add(i);
            }
        }
    }

    /** The rules: Pure Sabacc > closest to zero > positive on the tie > fewer cards. */
    public static int compare(Seat a, Seat b) {
        // Negative means a ranks above b. For example, +2 beats -2, and -1 beats +3.
        if (a.pureSabacc() != b.pureSabacc()) {
            return a.pureSabacc() ? -1 : 1;
        }
        int d = Integer.compare(Math.abs(a.total()), Math.abs(b.total()));
        if (d != 0) {
            return d;
        }
        if (Integer.signum(a.total()) != Integer.signum(b.total())) {
            return a.total() > 0 ? -1 : 1;   // positive wins the tie
        }
        // Equal totals and equal card counts return 0, and those seats split the pot.
        return Integer.compare(a.hand.size(), b.hand.size()); // fewer cards wins
    }

    /** Pay the pot to the winners, split evenly. */
    public void settle(Bank bank) {
        if (winners.isEmpty() || pot <= 0) {
            return;
        }
        // Integer division: a pot of 100 split three ways pays 33 each, and the leftover 1 is
        // cleared with the pot.
        int share = pot / winners.size();
        for (int i : winners) {
            Seat s = seats.get(i);
            // AI shares count toward the split but are paid to no one.
            if (!s.ai) {
                bank.pay(s.id, share);
            }
            say("§6" + s.name + " wins " + share
                    + (s.pureSabacc() ? " with §dPure Sabacc§6!" : " with " + fmt(s.total()) + "."));
        }
        pot = 0;
    }

    /**
     * The pot is left as is; settle() is what clears it.
     */
    public void backToLobby() {
        phase = Phase.LOBBY;
        round = 0;
        turn = 0;
        for (Seat s : seats) {
            s.hand.clear();
            s.folded = false;
            s.acted = false;
            s.owed = 0;
            s.contributed = 0;
        }
        winners.clear();
        for (Seat s : List.copyOf(seats)) {
            if (s.left) {
                leave(s.id);
            }
        }
    }

    // ---- AI ----

    /** One AI decision — a simple "watch the total, gamble sometimes" policy. */
    public void aiAct(RandomSource r, Bank bank) {
        Seat s = current();
        if (s == null || !s.ai) {
            return;
        }
        int abs = Math.abs(s.total());
        if (s.owed > 0) {
            // Facing a bet: call with a good hand or sometimes anyway; fold weak hands to big bets.
            boolean good = abs <= 3 || s.pureSabacc();
            // Calls with a good hand, when owing at most 50 (two raise steps), or one time in
            // four.
            if (good || s.owed <= 50 || r.nextInt(4) == 0) {
                call(turn, bank);
            } else {
                fold(turn);
            }
            return;
        }
        // Nothing is owed and the card action is done, so the turn passes on.
        if (s.acted) {
            endTurn();
            return;
        }
        // Bet when strong, or bluff on occasion.
        if (!s.raisedThisTurn && (abs <= 1 || s.pureSabacc() || (abs <= 3 && r.nextInt(3) == 0) || r.nextInt(12) == 0)) {
            // Raises 50 on a zero total, otherwise 25. Play continues to a card action because
            // raising does not end the turn.
            raise(turn, abs == 0 ? 2 : 1, bank);
        }
        // Card action: improve toward zero if way off, else stand.
        int bestIdx = -1;
        int bestAbs = abs;
        if (s.hand.size() > 1) {
            for (int i = 0; i < s.hand.size(); i++) {
                // The total without card i.
                int a = Math.abs(s.total() - s.hand.get(i));
                if (a < bestAbs) {
                    bestAbs = a;
                    bestIdx = i;
                }
            }
        }
        // Discards only for a gain of more than 2. For a total of 7, dropping +6 leaves 1, and 1 +
        // 2 < 7.
        if (bestIdx >= 0 && bestAbs + 2 < abs) {
            discard(turn, bestIdx);
        } else if (abs >= 4 && s.hand.size() < MAX_CARDS) {
            drawCard(turn);
        } else {
            stand(turn);
        }
    }

    // ---- helpers ----

    public static String fmt(int v) {
        return v > 0 ? "+" + v : String.valueOf(v);
    }

    public void say(String line) {
        log.addLast(line);
        // Only the newest six lines are kept.
        while (log.size() > 6) {
            log.removeFirst();
        }
    }

    // ---- persistence ----

    public CompoundTag save() {
        CompoundTag t = new CompoundTag();
        t.putString("Phase", phase.name());
        t.putInt("Round", round);
        t.putInt("Turn", turn);
        t.putInt("Pot", pot);
        // raisedThisTurn and resultTicks are not stored. After load, seats start with
        // raisedThisTurn false.
        t.putIntArray("Deck", deck);
        t.putIntArray("Winners", winners);
        ListTag st = new ListTag();
        for (Seat s : seats) {
            CompoundTag x = new CompoundTag();
            x.putUUID("Id", s.id);
            x.putString("Name", s.name);
            x.putBoolean("Ai", s.ai);
            x.putIntArray("Hand", s.hand);
            x.putBoolean("Folded", s.folded);
            x.putBoolean("Acted", s.acted);
            x.putInt("Owed", s.owed);
            x.putInt("In", s.contributed);
            x.putBoolean("Left", s.left);
            st.add(x);
        }
        t.put("Seats", st);
        return t;
    }

    public void load(CompoundTag t) {
        try {
            // A missing or unrecognised phase falls back to LOBBY.
            phase = Phase.valueOf(t.getString("Phase"));
        } catch (IllegalArgumentException e) {
            phase = Phase.LOBBY;
        }
        round = t.getInt("Round");
        turn = t.getInt("Turn");
        pot = t.getInt("Pot");
        deck.clear();
        for (int v : t.getIntArray("Deck")) {
            deck.add(v);
        }
        winners.clear();
        for (int v : t.getIntArray("Winners")) {
            winners.add(v);
        }
        seats.clear();
        for (Tag tag : t.getList("Seats", Tag.TAG_COMPOUND)) {
            CompoundTag x = (CompoundTag) tag;
            Seat s = new Seat(x.getUUID("Id"), x.getString("Name"), x.getBoolean("Ai"));
            for (int v : x.getIntArray("Hand")) {
                s.hand.add(v);
            }
            s.folded = x.getBoolean("Folded");
            s.acted = x.getBoolean("Acted");
            s.owed = x.getInt("Owed");
            s.contributed = x.getInt("In");
            s.left = x.getBoolean("Left");
            seats.add(s);
        }
    }
}
