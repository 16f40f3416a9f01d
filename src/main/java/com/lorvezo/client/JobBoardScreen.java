/*
 * Shows the job offers and per-syndicate reputation from a server-sent view tag for the board at
 * pos, with a Take button per offer. The constructor parses the tag once; init builds one button
 * per offer, and each click sends an AcceptJobPayload and closes the screen. Drawing happens in
 * renderBackground.
 */
package com.lorvezo.client;

import com.lorvezo.compat.StarWarsCompat;
import com.lorvezo.network.AcceptJobPayload;
import com.lorvezo.syndicate.JobOffers;
import com.lorvezo.syndicate.Syndicate;
import com.lorvezo.syndicate.Tier;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * The job board's offers for the board block at {@code pos}, with the player's standing per syndicate.
 */
public class JobBoardScreen extends Screen {

    /**
     * W is the panel width and ROW the vertical spacing per offer, both in pixels.
     */
    private static final int W = 320, ROW = 24;

    private final BlockPos pos;
    private final List<JobOffers.Offer> offers;
    private final List<CompoundTag> raw;
    private final int[] rep;

    public JobBoardScreen(BlockPos pos, CompoundTag view) {
        super(Component.translatable("block.starwars_syndicate.underworld_job_board"));
        this.pos = pos;
        offers = JobOffers.readOffers(view);
        // The Taken and Locked flags are read from these raw entries, which init pairs with offers
        // by list position, so both lists must line up index for index.
        raw = view.getList("Offers", Tag.TAG_COMPOUND).stream().map(t -> (CompoundTag) t).toList();
        // Indexed by Syndicate ordinal; drawContent reads any slot past the array's end as 0.
        rep = view.getIntArray("Rep");
    }

    private int left() { return (width - W) / 2; }

    /**
     * Centres the panel vertically, but never above y 8; for example, height 240 with 3 offers
     * gives (240 - (60 + 72)) / 2 = 54.
     */
    private int top() { return Math.max(8, (height - (60 + offers.size() * ROW)) / 2); }

    @Override
    protected void init() {
        for (int i = 0; i < offers.size(); i++) {
            JobOffers.Offer o = offers.get(i);
            CompoundTag t = raw.get(i);
            boolean taken = t.getBoolean("Taken"), locked = t.getBoolean("Locked");

            // Taken wins over Locked when both flags are set.
            Button b = Button.builder(
                Component.literal(taken ? "Taken" : locked ? "Locked" : "Take"),
                btn -> {
                    // The server gets the board position and the offer's own index; the screen
                    // closes without waiting for a reply.
                    PacketDistributor.sendToServer(new AcceptJobPayload(pos, o.index()));
                    onClose();
                })
                .bounds(left() + W - 58, top() + 52 + i * ROW, 50, 18)
                .build();
            // A disabled button ignores clicks, so only open offers can send a request.
            b.active = !taken && !locked;
            if (locked) b.setTooltip(Tooltip.create(Component.literal(
                "Requires " + o.job().required.title + " standing with the " + o.syndicate().title)));
            addRenderableWidget(b);
        }
        addRenderableWidget(Button.builder(Component.literal("Close"), btn -> onClose())
            .bounds(left() + W / 2 - 30, top() + 56 + offers.size() * ROW, 60, 18).build());
    }

    private void drawContent(GuiGraphics g) {
        final int x = left(), y = top();
        g.fill(x - 4, y - 4, x + W + 4, y + 80 + offers.size() * ROW, 0xD0120C0A);
        g.fill(x - 4, y - 4, x + W + 4, y - 3, 0xFFC8323C);

        g.drawCenteredString(font, "§lUNDERWORLD JOBS", x + W / 2, y, 0xFFE8C9A0);

        // Standing line: per-syndicate tier and reputation.
        int sx = x;
        for (Syndicate s : Syndicate.values()) {
            int r = s.ordinal() < rep.length ? rep[s.ordinal()] : 0;
            g.drawString(font, s.title, sx, y + 16, 0xFF000000 | s.rgb, false);
            g.drawString(font, Tier.of(r).title + " (" + r + ")", sx, y + 26, 0xFFBBBBBB, false);
            // Each syndicate gets a W / 3 = 106 pixel column.
            sx += W / 3;
        }

        for (int i = 0; i < offers.size(); i++) {
            JobOffers.Offer o = offers.get(i);
            // Uses the same 52 + i * ROW offset as the buttons in init, so each row's text lines
            // up with its button.
            int ry = y + 52 + i * ROW;
            g.fill(x, ry - 2, x + W, ry + ROW - 4, i % 2 == 0 ? 0x40FFFFFF : 0x20FFFFFF);
            g.fill(x, ry - 2, x + 3, ry + ROW - 4, 0xFF000000 | o.syndicate().rgb);
            g.drawString(font, o.job().title + " §8— §f" + o.name(), x + 8, ry, 0xFFE8C9A0, false);
            g.drawString(font, o.syndicate().title + "  §6" + StarWarsCompat.fmt(o.reward()),
                x + 8, ry + 10, 0xFF000000 | o.syndicate().rgb, false);
        }
    }

    @Override
    public void renderBackground(GuiGraphics g, int mx, int my, float partial) {
        // Content is drawn here because Screen renders its widgets after the background, which
        // keeps the buttons on top.
        renderTransparentBackground(g);
        drawContent(g);
    }

    /**
     * Returning false keeps the game running while the board is open.
     */
    @Override
    public boolean isPauseScreen() { return false; }

}
