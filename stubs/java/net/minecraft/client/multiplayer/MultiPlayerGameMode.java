// Stand-in for Minecraft's MultiPlayerGameMode: the client's actions sent on to its server player.
package net.minecraft.client.multiplayer;

import host.ClientLink;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class MultiPlayerGameMode {
    public void handleInventoryButtonClick(int containerId, int buttonId) {
        ServerPlayer p = ClientLink.ACTIVE[0].serverPlayer();
        AbstractContainerMenu menu = p.containerMenu;
        if (menu != null && menu.containerId == containerId && menu.stillValid(p) && menu.clickMenuButton(p, buttonId)) menu.broadcastChanges();
    }
}
