// The stand-in host's seam between a server player and the one stand-in client joined as it.
package host;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.block.state.BlockState;

public interface ClientLink {
    // The client joined as a player, if any.
    ClientLink[] ACTIVE = new ClientLink[1];

    ServerPlayer serverPlayer();

    // The client's own player, handed to client payload handlers.
    Player player();

    void message(Component message, boolean actionBar);

    void openMenu(AbstractContainerMenu serverMenu, Component title);

    void merchantOffers(int containerId, MerchantOffers offers, int level);

    void closeMenu();

    void blockChanged(BlockPos pos, BlockState state);

    void blockEntityData(ClientboundBlockEntityDataPacket packet);

    // After each server tick: keep the client player, menus and level in step.
    void tick();
}
