// The stand-in host's client: registers the mods' client side, and keeps the one client in step with its server player.
package host;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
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
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

public final class StandInClient implements ClientLink {
    private final ServerPlayer server;
    private final Minecraft mc = Minecraft.getInstance();
    // Chat and action-bar lines the client was shown, oldest first.
    public final List<String> chat = new ArrayList<>(), actionBar = new ArrayList<>();

    private StandInClient(ServerPlayer server) { this.server = server; }

    public static void register(List<IEventBus> modBuses) {
        Minecraft mc = Minecraft.getInstance();
        EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
        RegisterGuiLayersEvent layers = new RegisterGuiLayersEvent();
        modBuses.forEach(b -> b.post(renderers));
        modBuses.forEach(b -> b.post(new RegisterMenuScreensEvent()));
        modBuses.forEach(b -> b.post(layers));
        EntityRendererProvider.Context ctx = new EntityRendererProvider.Context(mc.getEntityRenderDispatcher());
        renderers.entities.forEach((type, p) -> mc.getEntityRenderDispatcher().renderers.put(type, p.create(ctx)));
        renderers.blockEntities.forEach((type, p) -> mc.blockEntityRenderers.put(type, p.create(new BlockEntityRendererProvider.Context())));
        layers.layers.values().forEach(mc.hud::add);
    }

    public static StandInClient connect(ServerPlayer p) {
        StandInClient c = new StandInClient(p);
        c.mc.level = new ClientLevel(p.level().dimension(), p.level().dimensionType());
        c.mc.player = new LocalPlayer(c.mc.level, p.getGameProfile());
        c.mc.gameMode = new MultiPlayerGameMode();
        p.client = c;
        ClientLink.ACTIVE[0] = c;
        c.mirror(p.serverLevel());
        c.follow();
        return c;
    }

    // Clicks the open screen at the centre of its first widget showing this text; false if nothing took the click.
    public boolean click(String label) {
        for (AbstractWidget w : mc.screen.children())
            if (w.getMessage().getString().equals(label)) return mc.screen.mouseClicked(w.getX() + w.getWidth() / 2.0, w.getY() + w.getHeight() / 2.0, 0);
        return false;
    }

    @Override public ServerPlayer serverPlayer() { return server; }
    @Override public Player player() { return mc.player; }
    @Override public void message(Component message, boolean actionBar) { (actionBar ? this.actionBar : chat).add(message.getString()); }

    @Override
    public void openMenu(AbstractContainerMenu serverMenu, Component title) {
        follow();
        MenuScreens.create(serverMenu.getType(), mc, serverMenu.containerId, title);
        copy(serverMenu, mc.player.containerMenu);
    }

    @Override
    public void merchantOffers(int containerId, MerchantOffers offers, int level) {
        if (mc.player.containerMenu instanceof MerchantMenu m && m.containerId == containerId) m.setOffers(offers);
    }

    @Override
    public void closeMenu() {
        mc.player.containerMenu = null;
        if (mc.screen instanceof AbstractContainerScreen) mc.setScreen(null);
    }

    @Override public void blockChanged(BlockPos pos, BlockState state) { mc.level.setBlock(pos, state, 3); }

    @Override
    public void blockEntityData(ClientboundBlockEntityDataPacket packet) {
        BlockEntity be = mc.level.getBlockEntity(packet.getPos());
        if (be == null || be.getType() != packet.getType()) mc.level.setBlockEntity(be = packet.getType().create(packet.getPos(), mc.level.getBlockState(packet.getPos())));
        be.loadWithComponents(packet.getTag(), HolderLookup.Provider.INSTANCE);
    }

    @Override
    public void tick() {
        if (ClientLink.ACTIVE[0] != this) return;
        ServerLevel level = server.serverLevel();
        if (mc.level.dimension() != level.dimension()) {
            mc.level = new ClientLevel(level.dimension(), level.dimensionType());
            mirror(level);
        }
        mc.level.setGameTime(level.getGameTime());
        follow();
        AbstractContainerMenu menu = mc.player.containerMenu;
        if (menu != null && server.containerMenu != null && server.containerMenu.containerId == menu.containerId) copy(server.containerMenu, menu);
        else if (menu != null || mc.screen instanceof AbstractContainerScreen) closeMenu();
        mc.tick();
    }

    private void mirror(ServerLevel level) {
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
