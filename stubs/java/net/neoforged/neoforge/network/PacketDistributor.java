// Stand-in for NeoForge's PacketDistributor: encodes a payload, decodes it on the other side and runs its handler there.
package net.neoforged.neoforge.network;

import host.ClientLink;

import io.netty.buffer.Unpooled;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... more) {
        ClientLink link = ClientLink.ACTIVE[0];
        if (link == null) throw new IllegalStateException("No client is connected");
        deliver(payload, false, link.serverPlayer());
        for (CustomPacketPayload p : more) deliver(p, false, link.serverPlayer());
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... more) {
        if (player.client == null) return;
        deliver(payload, true, player.client.player());
        for (CustomPacketPayload p : more) deliver(p, true, player.client.player());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void deliver(CustomPacketPayload payload, boolean toClient, Player receiver) {
        PayloadRegistrar.Entry entry = PayloadRegistrar.PAYLOADS.get(payload.type().id());
        if (entry == null || entry.toClient() != toClient)
            throw new IllegalStateException("Payload " + payload.type().id() + " is not registered to go to the " + (toClient ? "client" : "server"));
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        entry.codec().encode(buf, payload);
        // The handler runs at once on the sending thread. In NeoForge the packet crosses the
        // connection, and its handler runs later on the receiving side.
        entry.handler().handle(entry.codec().decode(buf), () -> receiver);
    }
}
