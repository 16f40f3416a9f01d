// Stand-in for Minecraft's ServerPlayer: the server side of a joined player; keeps what it is told.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import host.ClientLink;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.trading.MerchantOffers;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import org.jetbrains.annotations.Nullable;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    // Chat lines and action-bar lines this player was sent, oldest first.
    public final List<String> chat = new ArrayList<>(), actionBar = new ArrayList<>();
    @Nullable public ClientLink client;
    private int permissionLevel, containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
    }

    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(server, this, permissionLevel); }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }

    public void setPermissionLevel(int level) { permissionLevel = level; }
    /**
     * Always false in this stub, unlike Minecraft, where it is true while the player's game mode
     * is creative.
     */
    @Override public boolean isCreative() { return false; }

    @Override public void sendSystemMessage(Component message) { displayClientMessage(message, false); }

    @Override
    public void displayClientMessage(Component message, boolean actionBar) {
        (actionBar ? this.actionBar : chat).add(message.getString());
        if (client != null) client.message(message, actionBar);
    }

    @Override
    public OptionalInt openMenu(@Nullable MenuProvider provider) {
        if (provider == null) return OptionalInt.empty();
        if (containerMenu != null) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        containerMenu = menu;
        if (client != null) client.openMenu(menu, provider.getDisplayName());
        return OptionalInt.of(containerCounter);
    }

    public void sendMerchantOffers(int containerId, MerchantOffers offers, int level, int xp, boolean showProgress, boolean canRestock) {
        // The xp, showProgress and canRestock arguments are ignored here; Minecraft sends them to
        // the client along with the offers.
        if (client != null) client.merchantOffers(containerId, offers, level);
    }

    @Override
    public void closeContainer() {
        if (containerMenu != null) containerMenu.removed(this);
        super.closeContainer();
        if (client != null) client.closeMenu();
    }

    public void teleportTo(ServerLevel to, double x, double y, double z, float yRot, float xRot) {
        ServerLevel from = serverLevel();
        moveTo(x, y, z, yRot, xRot);
        if (from == to) return;
        from.removePlayer(this);
        to.addFreshEntity(this);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, from.dimension(), to.dimension()));
    }

    @Override
    public void tick() {
        super.tick();
        if (containerMenu == null) return;
        if (!containerMenu.stillValid(this)) closeContainer();
        else containerMenu.broadcastChanges();
    }
}
