package com.lorvezo.client;

import com.lorvezo.network.JobOffersPayload;
import com.lorvezo.network.SabaccStatePayload;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;

/**
 * Client-side payload handling, kept in its own client-only class so screen classes are only linked on the client.
 */
public final class ClientPayloads {
    private ClientPayloads() {}

    /** The latest view per table, so a screen opened after the packet arrives can still read it. */
    static final Map<BlockPos, CompoundTag> SABACC = new HashMap<>();

    public static void sabaccState(SabaccStatePayload msg) {
        // The view is stored before the screen check, so both refresh() and a newly opened screen
        // read this update.
        SABACC.put(msg.pos(), msg.view());
        Minecraft mc = Minecraft.getInstance();
        // Only a screen for the same table is refreshed; updates for another table just update the
        // map.
        if (mc.screen instanceof SabaccScreen s && s.pos().equals(msg.pos())) {
            s.refresh();
        } else if (msg.open()) {
            // The payload asks for the screen: open it even if it was closed before.
            mc.setScreen(new SabaccScreen(msg.pos()));
        }
    }

    public static void jobOffers(JobOffersPayload msg) {
        // Each offers payload replaces whatever screen is open.
        Minecraft.getInstance().setScreen(new JobBoardScreen(msg.pos(), msg.view()));
    }
}
