// Stand-in for NeoForge's IItemExtension: item hooks NeoForge adds.
package net.neoforged.neoforge.common.extensions;

import net.minecraft.world.item.ItemStack;

public interface IItemExtension {
    default boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        return !oldStack.equals(newStack);
    }
}
