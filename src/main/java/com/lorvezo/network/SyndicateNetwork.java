/*
 * Registers the four Syndicate payloads with NeoForge: the two server-to-client ones go to
 * ClientPayloads, and the two client-to-server ones run through handlers here. Each server handler
 * ignores senders that are not server players and checks that the target block is loaded, and for
 * most requests within eight blocks. It then delegates to the sabacc table block entity or to
 * JobOffers.
 */
package com.lorvezo.network;

import com.lorvezo.client.ClientPayloads;
import com.lorvezo.registry.ModBlocks;
import com.lorvezo.sabacc.SabaccAction;
import com.lorvezo.sabacc.SabaccTableBlockEntity;
import com.lorvezo.syndicate.JobOffers;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** The whole Syndicate wire surface in one place. */
public final class SyndicateNetwork {
    private SyndicateNetwork() {
    }

    /**
     * Kept squared so it compares directly with distanceToSqr; a player exactly 8 blocks from the
     * block centre still counts as in reach.
     */
    private static final double REACH_SQR = 8.0 * 8.0;

    public static void register(RegisterPayloadHandlersEvent event) {
        // Client and server must register the same version string for these payloads.
        PayloadRegistrar r = event.registrar("1");
        r.playToClient(SabaccStatePayload.TYPE, SabaccStatePayload.STREAM_CODEC,
                (msg, ctx) -> ClientPayloads.sabaccState(msg));
        r.playToClient(JobOffersPayload.TYPE, JobOffersPayload.STREAM_CODEC,
                (msg, ctx) -> ClientPayloads.jobOffers(msg));
        r.playToServer(SabaccActionPayload.TYPE, SabaccActionPayload.STREAM_CODEC, SyndicateNetwork::sabaccAction);
        r.playToServer(AcceptJobPayload.TYPE, AcceptJobPayload.STREAM_CODEC, SyndicateNetwork::acceptJob);
    }

    private static boolean near(ServerPlayer p, BlockPos pos) {
        return p.level().isLoaded(pos) && p.distanceToSqr(pos.getCenter()) <= REACH_SQR;
    }

    private static void sabaccAction(SabaccActionPayload msg, IPayloadContext ctx) {
        if (!(ctx.player() instanceof ServerPlayer p)) return;
        // Leaving is accepted from anywhere the table is loaded; every other action requires the table to be in reach.
        if (!p.level().isLoaded(msg.pos())) return;
        if (!near(p, msg.pos()) && msg.action() != SabaccAction.LEAVE) return;
        // A position with no sabacc table block entity is ignored silently.
        if (p.level().getBlockEntity(msg.pos()) instanceof SabaccTableBlockEntity be) {
            be.handle(p, msg.action(), msg.arg());
        }
    }

    private static void acceptJob(AcceptJobPayload msg, IPayloadContext ctx) {
        if (!(ctx.player() instanceof ServerPlayer p)) return;
        if (!near(p, msg.pos())) return;
        // Rejects any position that does not hold a job board, so the index is only ever applied
        // to a real board.
        if (!p.level().getBlockState(msg.pos()).is(ModBlocks.UNDERWORLD_JOB_BOARD.get())) return;
        JobOffers.accept(p, p.serverLevel(), msg.pos(), msg.index());
    }
}
