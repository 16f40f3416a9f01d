// The stand-in host's client: registers the mods' client side, and keeps the one client in step with its server player.
package host;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

public final class StandInClient implements ClientLink {
    private final ServerPlayer server;
    private final Minecraft mc = Minecraft.getInstance();

    // Joins the client as this server player, with a copy of its level.
    private StandInClient(ServerPlayer server) {
        this.server = server;
        server.client = ClientLink.ACTIVE[0] = this;
        mirror(server.serverLevel());
        mc.player = new LocalPlayer(mc.level, server.getGameProfile());
        follow();
    }

    // Each event goes to every mod bus; renderers, screens and layers go straight into the one client.
    public static void register(List<IEventBus> modBuses) {
        for (Event e : List.of(new EntityRenderersEvent.RegisterRenderers(), new RegisterMenuScreensEvent(), new RegisterGuiLayersEvent())) modBuses.forEach(b -> b.post(e));
    }

    public static void connect(ServerPlayer p) { new StandInClient(p); }

    // Clicks the open screen at the centre of its first button showing this text; false if nothing took the click.
    public boolean click(String label) {
        for (Button w : mc.screen.children())
            if (w.getMessage().getString().equals(label)) return mc.screen.mouseClicked(w.getX() + w.getWidth() / 2.0, w.getY() + w.getHeight() / 2.0, 0);
        return false;
    }

    @Override public ServerPlayer serverPlayer() { return server; }
    @Override public Player player() { return mc.player; }
    // The server player keeps the chat and action-bar lines it was told.
    @Override public void message(Component message, boolean actionBar) {}

    @Override
    public void openMenu(AbstractContainerMenu serverMenu, Component title) {
        follow();
        MenuScreens.create(serverMenu.getType(), mc, serverMenu.containerId, title);
        copy(serverMenu, mc.player.containerMenu);
    }

    /**
     * The level argument is dropped here, while Minecraft's client also sets the merchant menu's
     * level (and its experience) from the offers packet.
     */
    @Override
    public void merchantOffers(int containerId, MerchantOffers offers, int level) {
        if (mc.player.containerMenu instanceof MerchantMenu m && m.containerId == containerId) m.setOffers(offers);
    }

    /**
     * The client menu becomes null here, while Minecraft's client falls back to the player's own
     * inventory menu when a container closes.
     */
    @Override
    public void closeMenu() {
        mc.player.containerMenu = null;
        if (mc.screen instanceof AbstractContainerScreen) mc.setScreen(null);
    }

    @Override public void blockChanged(BlockPos pos, BlockState state) { mc.level.setBlock(pos, state, 3); }

    @Override
    public void blockEntityData(ClientboundBlockEntityDataPacket packet) {
        BlockEntity be = mc.level.getBlockEntity(packet.getPos());
        // A missing or mismatched block entity is created here, while Minecraft's client drops
        // block entity data for a position that holds no block entity of that type.
        if (be == null || be.getType() != packet.getType()) mc.level.setBlockEntity(be = packet.getType().create(packet.getPos(), mc.level.getBlockState(packet.getPos())));
        be.loadWithComponents(packet.getTag(), HolderLookup.Provider.INSTANCE);
    }

    @Override
    public void tick() {
        if (ClientLink.ACTIVE[0] != this) return;
        ServerLevel level = server.serverLevel();
        if (mc.level.dimension() != level.dimension()) mirror(level);
        mc.level.setGameTime(level.getGameTime());
        follow();
        AbstractContainerMenu menu = mc.player.containerMenu;
        if (menu != null && server.containerMenu != null && server.containerMenu.containerId == menu.containerId) copy(server.containerMenu, menu);
        else if (menu != null || mc.screen instanceof AbstractContainerScreen) closeMenu();
        mc.tick();
    }

    // A fresh client level holding the server level's blocks and block entities.
    private void mirror(ServerLevel level) {
        mc.level = new ClientLevel(level.dimension(), level.dimensionType());
        level.placedBlocks().forEach((pos, state) -> mc.level.setBlock(pos, state, 3));
        for (BlockEntity be : level.blockEntities()) if (be.getUpdatePacket() instanceof ClientboundBlockEntityDataPacket p) blockEntityData(p);
    }

    // The client player takes the server player's level, place, look, sneaking, inventory and item in use.
    private void follow() {
        LocalPlayer lp = mc.player;
        lp.setLevel(mc.level);
        lp.moveTo(server.getX(), server.getY(), server.getZ(), server.getYRot(), server.getXRot());
        lp.setShiftKeyDown(server.isShiftKeyDown());
        for (int i = 0; i < server.getInventory().getContainerSize(); i++) lp.getInventory().setItem(i, server.getInventory().getItem(i).copy());
        lp.getInventory().selected = server.getInventory().selected;
        lp.stopUsingItem();
        if (server.isUsingItem()) lp.startUsingItem(server.getUsedItemHand());
    }

    private static void copy(AbstractContainerMenu from, AbstractContainerMenu to) {
        for (int i = 0; i < Math.min(from.slots.size(), to.slots.size()); i++) to.slots.get(i).set(from.slots.get(i).getItem().copy());
        List<ContainerData> a = from.getDataSlots(), b = to.getDataSlots();
        for (int i = 0; i < Math.min(a.size(), b.size()); i++)
            for (int j = 0; j < Math.min(a.get(i).getCount(), b.get(i).getCount()); j++) b.get(i).set(j, a.get(i).get(j));
    }
}
