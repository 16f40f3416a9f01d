/*
 * Draws a Sabacc card table for one table position from the NBT view cached in
 * ClientPayloads.SABACC under that position, and turns each click into a SabaccActionPayload for
 * the server. Every accessor re-reads the cache, so drawing always reflects the last stored view.
 * The bottom-row buttons, however, are built only when init runs: on a resize, on a card click, or
 * through refresh(), which should follow each cache update. The only local state is the selected
 * hand index, which a card click toggles and Discard consumes. Closing the screen sends CLOSE and
 * drops the cached view.
 */
package com.lorvezo.client;

import com.lorvezo.network.SabaccActionPayload;
import com.lorvezo.sabacc.SabaccAction;
import com.lorvezo.sabacc.SabaccGame;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Sabacc table screen — a mouse-driven game table drawn straight on the screen.
 * It renders {@link #view()} and sends a
 * {@link com.lorvezo.network.SabaccActionPayload} per click; the
 * game rules live in {@link SabaccGame} on the server.
 */
public class SabaccScreen extends Screen {

    /**
     * Panel size in pixels; the screen centres it through left() and top().
     */
    private static final int W = 340;
    private static final int H = 220;
    /**
     * Size of the player's own cards; they sit CARD_W + 6 = 30 px apart in both drawing and
     * hit-testing.
     */
    private static final int CARD_W = 24;
    private static final int CARD_H = 34;

    /**
     * Keys the cached view and is sent in every payload, so all traffic targets this one table.
     */
    private final BlockPos pos;
    /**
     * Index into the player's own hand, or -1 for none; it drives the raised highlight and the
     * Discard argument.
     */
    private int selected = -1;

    public SabaccScreen(BlockPos pos) {
        super(Component.translatable("block.starwars_syndicate.sabacc_table"));
        this.pos = pos;
    }

    public BlockPos pos() {
        return pos;
    }

    /**
     * With nothing cached, a fresh empty tag comes back, so every read below yields defaults such
     * as 0 or an empty list instead of failing.
     */
    private CompoundTag view() {
        return ClientPayloads.SABACC.getOrDefault(pos, new CompoundTag());
    }

    private ListTag seats() {
        return view().getList("Seats", Tag.TAG_COMPOUND);
    }

    /**
     * The key check matters because getInt on a missing key returns 0, which would wrongly seat a
     * spectator at seat 0.
     */
    private int you() {
        return view().contains("You") ? view().getInt("You") : -1;
    }

    /** This player's seat compound, or null if they aren't seated. */
    private CompoundTag mySeat() {
        // The bounds check keeps a stale or out-of-range "You" index from reading past the seat
        // list.
        int y = you();
        return y >= 0 && y < seats().size() ? seats().getCompound(y) : null;
    }

    /**
     * A missing or unknown phase name makes valueOf throw, and the screen then treats the table as
     * LOBBY.
     */
    private SabaccGame.Phase phase() {
        try {
            return SabaccGame.Phase.valueOf(view().getString("Phase"));
        } catch (IllegalArgumentException e) {
            return SabaccGame.Phase.LOBBY;
        }
    }

    private boolean myTurn() {
        // you() >= 0 is needed because a missing "Turn" reads as 0 and would otherwise match seat
        // 0.
        return phase() == SabaccGame.Phase.PLAY && you() >= 0 && view().getInt("Turn") == you();
    }

    private int left() {
        // For example, a width of 854 gives (854 - 340) / 2 = 257.
        return (width - W) / 2;
    }

    private int top() {
        return (height - H) / 2;
    }

    /** Drops a selection that no longer fits the hand and rebuilds the buttons. */
    public void refresh() {
        CompoundTag me = mySeat();
        // Example: the selection was card 3, but the hand is now 3 cards long (indices 0 to 2), so
        // the selection is cleared.
        if (me == null || selected >= me.getIntArray("Hand").length) selected = -1;
        // rebuildWidgets clears the old buttons and calls init again with the current view.
        rebuildWidgets();
    }

    /**
     * The meaning of arg depends on the action: the hand index for DISCARD, the raise step for
     * RAISE, and 0 otherwise.
     */
    private void send(int action, int arg) {
        PacketDistributor.sendToServer(new SabaccActionPayload(pos, action, arg));
    }

    /** Bottom-row action button; greys out when it is not clickable. */
    private void button(String label, int x, int y, int w, boolean active, Runnable r) {
        Button b = Button.builder(Component.literal(label), btn -> r.run())
                .bounds(x, y, w, 18).build();
        // Inactive buttons still render, greyed, so the row layout stays fixed.
        b.active = active;
        addRenderableWidget(b);
    }

    @Override
    protected void init() {
        int x = left() + 8;
        // The buttons run along the bottom, 26 px above the panel's lower edge.
        int y = top() + H - 26;
        CompoundTag me = mySeat();
        int seatsN = seats().size();
        switch (phase()) {
            case LOBBY -> {
                if (me == null) {
                    // Sitting down is disabled once the seat list reaches MAX_SEATS.
                    button("Sit down", x, y, 70, seatsN < SabaccGame.MAX_SEATS, () -> send(SabaccAction.JOIN, 0));
                } else {
                    button("Stand up", x, y, 70, true, () -> send(SabaccAction.LEAVE, 0));
                }
                // Only a seated player can add or remove AI gamblers; adding also needs a free
                // seat.
                button("+ AI gambler", x + 74, y, 80, me != null && seatsN < SabaccGame.MAX_SEATS,
                        () -> send(SabaccAction.ADD_AI, 0));
                button("\u2212 AI", x + 158, y, 40, me != null,
                        () -> send(SabaccAction.REMOVE_AI, 0));
                // A deal needs at least two seats, and AI seats count toward that.
                button("Deal (25 ante)", x + 202, y, 120, me != null && seatsN >= 2,
                        () -> send(SabaccAction.START, 0));
            }
            case PLAY -> {
                // Spectators get no buttons during play.
                if (me == null) break;
                boolean turn = myTurn();
                boolean owes = me.getInt("Owed") > 0;
                boolean acted = me.getBoolean("Acted");
                boolean folded = me.getBoolean("Folded");
                int cards = me.getIntArray("Hand").length;
                // While the player owes chips, Call and Fold are the only buttons offered, and
                // Call works only on the player's turn.
                if (owes) {
                    button("Call " + me.getInt("Owed"), x, y, 70, turn,
                            () -> send(SabaccAction.CALL, 0));
                } else {
                    button("Draw", x, y, 44, turn && !acted && cards < SabaccGame.MAX_CARDS,
                            () -> send(SabaccAction.DRAW, 0));
                    // Discard needs a selected card and more than one card in hand, so a discard
                    // can never empty the hand.
                    button("Discard", x + 46, y, 52, turn && !acted && selected >= 0 && cards > 1,
                            () -> {
                                send(SabaccAction.DISCARD, selected);
                                // The selection is cleared at once, because the index would be
                                // stale after the server removes the card.
                                selected = -1;
                            });
                    button("Stand", x + 100, y, 44, turn && !acted,
                            () -> send(SabaccAction.STAND, 0));
                    // The server receives 1 or 4 here, not the chip amount shown on the label.
                    button("Raise 25", x + 146, y, 56, turn && !acted,
                            () -> send(SabaccAction.RAISE, 1));
                    button("Raise 100", x + 204, y, 60, turn && !acted,
                            () -> send(SabaccAction.RAISE, 4));
                }
                // Fold is not tied to the turn; it stays available until the player has folded.
                button("Fold", x + 266, y, 50, !folded, () -> send(SabaccAction.FOLD, 0));
            }
            // Any other phase, such as RESULT, shows no buttons.
            default -> {
            }
        }
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        CompoundTag me = mySeat();
        if (me != null && phase() == SabaccGame.Phase.PLAY) {
            int[] hand = me.getIntArray("Hand");
            int hx = handX(hand.length);
            // Uses the same row geometry as drawContent, so clicks line up with the drawn cards.
            // Example: with hx = 265, card 2 covers x 325 to 348.
            int hy = top() + H - 70;
            for (int i = 0; i < hand.length; i++) {
                int cx = hx + i * (CARD_W + 6);
                if (mx >= cx && mx < cx + CARD_W && my >= hy && my < hy + CARD_H) {
                    // Clicking the already-selected card deselects it. The hit box is the card's
                    // unraised position, 4 px below where a selected card is drawn.
                    selected = selected == i ? -1 : i;
                    // Rebuilt so that Discard's enabled state follows the new selection.
                    rebuildWidgets();
                    return true;
                }
            }
        }
        // Clicks that miss the cards fall through to the buttons.
        return super.mouseClicked(mx, my, button);
    }

    /** Left edge of the hand row. */
    private int handX(int n) {
        return left() + 8;
    }

    private void drawContent(GuiGraphics g) {
        CompoundTag v = view();
        int x = left(), y = top();
        // Dark outer frame, green felt inset 2 px, then a 1 px gold line across the top.
        g.fill(x, y, x + W, y + H, 0xF0142218);
        g.fill(x + 2, y + 2, x + W - 2, y + H - 2, 0xF01E3A26);
        g.fill(x, y, x + W, y + 1, 0xFFD4AF37); // gold rule

        SabaccGame.Phase phase = phase();
        String head = "\u00a7lSABACC\u00a7r   Pot \u00a76" + v.getInt("Pot") + "\u00a2";
        if (phase == SabaccGame.Phase.PLAY) head += "   \u00a7fRound " + v.getInt("Round") + "/3";
        g.drawString(font, head, x + 8, y + 6, 0xFFE8C9A0, false);
        // Right-aligned 8 px from the panel edge by measuring the text's width.
        g.drawString(font, "Your chips: \u00a76" + v.getInt("Chips") + "\u00a2",
                x + W - 8 - font.width("Your chips: " + v.getInt("Chips") + "\u00a2"), y + 6, 0xFFBBBBBB, false);

        // ----- seats, down the left -----
        ListTag seats = seats();
        int[] winners = v.getIntArray("Winners");
        for (int i = 0; i < seats.size(); i++) {
            CompoundTag s = seats.getCompound(i);
            // Seat rows are 26 px apart from y + 22; for example, seat 3 starts at y + 100.
            int sy = y + 22 + i * 26;
            boolean turn = phase == SabaccGame.Phase.PLAY && v.getInt("Turn") == i;
            boolean won = phase == SabaccGame.Phase.RESULT && contains(winners, i);
            // A yellow wash marks the seat to act during play; a green wash marks winners once
            // results are shown.
            if (turn) g.fill(x + 6, sy - 2, x + 196, sy + 22, 0x40FFD54F);
            if (won) g.fill(x + 6, sy - 2, x + 196, sy + 22, 0x5066BB6A);

            // The player's own name is drawn in yellow, and AI seats get a grey tag.
            String name = (i == you() ? "\u00a7e" : "\u00a7f") + s.getString("Name")
                    + (s.getBoolean("Ai") ? " \u00a78[AI]" : "");
            g.drawString(font, name, x + 10, sy, 0xFFFFFFFF, false);
            // Status priority runs folded, then owing, then to act (with a countdown when TimeLeft
            // is non-negative), then done, else blank.
            String st = s.getBoolean("Folded") ? "\u00a7cfolded"
                    : s.getInt("Owed") > 0 ? "\u00a76owes " + s.getInt("Owed")
                    : turn ? "\u00a7eto act" + (v.getInt("TimeLeft") >= 0 ? " (" + v.getInt("TimeLeft") + "s)" : "")
                    : s.getBoolean("Acted") ? "\u00a77done" : "";
            // Other players' totals appear only when the view includes them; the player's own
            // total is drawn with the hand below.
            if (s.contains("Total") && i != you()) {
                st = "\u00a7f= " + SabaccGame.fmt(s.getInt("Total"))
                        + (s.getBoolean("Pure") ? " \u00a7dPure Sabacc" : "") + "  " + st;
            }
            g.drawString(font, st, x + 10, sy + 10, 0xFFAAAAAA, false);

            // Other players' cards: known values face-up, the rest face-down.
            int[] hand = s.getIntArray("Hand");
            // "Cards" is the seat's card count and "Hand" holds only the values revealed. The
            // first hand.length cards show face-up, and the rest are drawn as blue backs. The
            // player's own row is skipped because that hand is drawn large.
            int n = s.getInt("Cards");
            for (int c = 0; c < n && i != you(); c++) {
                int cx = x + 120 + c * 14;
                if (c < hand.length) miniCard(g, cx, sy, hand[c]);
                else {
                    g.fill(cx, sy, cx + 12, sy + 18, 0xFF0D1B3D);
                    g.fill(cx + 2, sy + 2, cx + 10, sy + 16, 0xFF233C7A);
                }
            }
        }

        // ----- log, down the right -----
        ListTag log = v.getList("Log", Tag.TAG_STRING);
        int ly = y + 22;
        for (int i = 0; i < log.size(); i++) {
            // Each log entry is cut to 130 px wide and drawn on 10 px lines in the right column.
            g.drawString(font, "\u00a77" + font.plainSubstrByWidth(log.getString(i), 130), x + 204, ly, 0xFFAAAAAA, false);
            ly += 10;
        }
        // A one-pixel divider between the seat column and the log.
        g.fill(x + 200, y + 20, x + 201, y + 128, 0x60FFFFFF);

        // ----- your hand -----
        CompoundTag me = mySeat();
        if (me != null && me.contains("Hand")) {
            int[] hand = me.getIntArray("Hand");
            int hy = y + H - 70;
            int hx = handX(hand.length);
            for (int i = 0; i < hand.length; i++) {
                // The selected card is lifted 4 px and given a white outline.
                card(g, hx + i * (CARD_W + 6), hy - (i == selected ? 4 : 0), hand[i], i == selected);
            }
            int total = me.getInt("Total");
            // Placed just after the last card; with 3 cards that is hx + 98. The text turns green
            // when the total is within 2 of zero.
            g.drawString(font, "Hand: " + (me.getBoolean("Pure") ? "\u00a7dPure Sabacc"
                            : SabaccGame.fmt(total)) + "  \u00a78(closest to 0 wins)",
                    hx + hand.length * (CARD_W + 6) + 8, hy + 12,
                    Math.abs(total) <= 2 ? 0xFF81C784 : 0xFFFFFFFF, false);
        } else if (phase == SabaccGame.Phase.LOBBY) {
            // Lobby hints differ for spectators and for seated players.
            g.drawCenteredString(font, me == null
                            ? "Take a seat to play \u2014 ante 25\u00a2 in credit chips."
                            : "Add AI gamblers or wait for friends, then deal.",
                    x + W / 2, y + H - 60, 0xFFBBBBBB);
        }
        if (phase == SabaccGame.Phase.PLAY && myTurn()) {
            // Drawn above the hand row, at H - 84.
            g.drawCenteredString(font, "\u00a7eYour turn", x + W / 2, y + H - 84, 0xFFFFFFFF);
        }
    }

    private static boolean contains(int[] a, int v) {
        for (int x : a) if (x == v) return true;
        return false;
    }

    /** Card colors: green for positive, red for negative, gold for zero. */
    private static int colorOf(int v) {
        // Zero is drawn gold, and its card shows a lozenge instead of a number.
        return v > 0 ? 0xFF2E7D32 : v < 0 ? 0xFFB71C1C : 0xFFD4AF37;
    }

    private void card(GuiGraphics g, int x, int y, int v, boolean sel) {
        // A one-pixel border, white when selected and black otherwise, around a cream face with a
        // coloured centre.
        g.fill(x - 1, y - 1, x + CARD_W + 1, y + CARD_H + 1, sel ? 0xFFFFFFFF : 0xFF000000);
        g.fill(x, y, x + CARD_W, y + CARD_H, 0xFFF3EBD8);
        g.fill(x + 2, y + 2, x + CARD_W - 2, y + CARD_H - 2, colorOf(v));
        String s = v == 0 ? "\u25ca" : SabaccGame.fmt(v);
        g.drawCenteredString(font, s, x + CARD_W / 2, y + CARD_H / 2 - 4, 0xFFFFFFFF);
    }

    private void miniCard(GuiGraphics g, int x, int y, int v) {
        g.fill(x, y, x + 12, y + 18, colorOf(v));
        // Mini cards show only the magnitude, with the sign carried by colour; -7 becomes a red
        // "7".
        g.drawCenteredString(font, v == 0 ? "\u25ca" : String.valueOf(Math.abs(v)), x + 6, y + 5, 0xFFFFFFFF);
    }

    @Override
    public void renderBackground(GuiGraphics g, int mx, int my, float partial) {
        // Dim the world instead of the default background, then draw the table.
        renderTransparentBackground(g);
        // Drawing the table here places it under the buttons, which render after the background.
        drawContent(g);
    }

    @Override
    public boolean isPauseScreen() {
        // The game keeps running while the table is open.
        return false;
    }

    @Override
    public void removed() {
        // Tell the server the player left the table and drop the cached view.
        send(SabaccAction.CLOSE, 0);
        // The next opening starts from an empty view, which reads as LOBBY until the server sends
        // a new one.
        ClientPayloads.SABACC.remove(pos);
    }
}
