// Stand-in for Minecraft's MenuConstructor: builds a server menu for a player.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

public interface MenuConstructor {
    @Nullable AbstractContainerMenu createMenu(int id, Inventory inv, Player player);
}
