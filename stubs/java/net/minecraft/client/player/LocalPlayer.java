// Stand-in for Minecraft's LocalPlayer: the client's own player, kept in step with its server player by the host.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import host.ClientLink;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public LocalPlayer(ClientLevel level, GameProfile profile) { super(level, profile); }

    @Override public boolean isCreative() { return ClientLink.ACTIVE[0].serverPlayer().isCreative(); }
}
