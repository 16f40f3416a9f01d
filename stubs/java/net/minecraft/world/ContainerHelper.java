// Stand-in for Minecraft's ContainerHelper: saves and loads a slot list as an Items tag.
package net.minecraft.world;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

public final class ContainerHelper {
    private ContainerHelper() {}

    public static CompoundTag saveAllItems(CompoundTag tag, NonNullList<ItemStack> items, HolderLookup.Provider provider) {
        ListTag list = new ListTag();
        for (int i = 0; i < items.size(); i++)
            if (!items.get(i).isEmpty()) {
                CompoundTag t = items.get(i).save(provider);
                t.putByte("Slot", (byte) i);
                list.add(t);
            }
        tag.put("Items", list);
        return tag;
    }

    public static void loadAllItems(CompoundTag tag, NonNullList<ItemStack> items, HolderLookup.Provider provider) {
        for (Tag t : tag.getList("Items", Tag.TAG_COMPOUND)) {
            int slot = ((CompoundTag) t).getByte("Slot") & 255;
            if (slot < items.size()) items.set(slot, ItemStack.parseOptional(provider, (CompoundTag) t));
        }
    }
}
