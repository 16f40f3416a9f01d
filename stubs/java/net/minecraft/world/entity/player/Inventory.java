// Stand-in for Minecraft's Inventory: 36 main slots (the first 9 the hotbar) and the offhand.
package net.minecraft.world.entity.player;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    public int selected;
    public final Player player;

    public Inventory(Player player) { this.player = player; }

    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) return false;
        for (ItemStack s : items)
            if (!stack.isEmpty() && !s.isEmpty() && ItemStack.isSameItemSameComponents(s, stack) && s.getCount() < s.getMaxStackSize()) {
                int n = Math.min(stack.getCount(), s.getMaxStackSize() - s.getCount());
                s.grow(n);
                stack.shrink(n);
            }
        for (int i = 0; i < items.size() && !stack.isEmpty(); i++)
            if (items.get(i).isEmpty()) {
                items.set(i, stack.copy());
                stack.setCount(0);
            }
        return stack.isEmpty();
    }

    @Override public int getContainerSize() { return 37; }
    /**
     * Slot 36 is the offhand in this stub, while Minecraft's inventory has 41 slots with armor at
     * 36 to 39 and the offhand at 40.
     */
    @Override public ItemStack getItem(int slot) { return slot < 36 ? items.get(slot) : offhand.get(0); }

    @Override
    public void setItem(int slot, ItemStack stack) {
        if (slot < 36) items.set(slot, stack);
        else offhand.set(0, stack);
    }

    public void tick() {
        for (int i = 0; i < 37; i++) if (!getItem(i).isEmpty()) getItem(i).inventoryTick(player.level(), player, i < 36 ? i : 40, i == selected);
    }

    public ListTag save(ListTag list) {
        for (int i = 0; i < 37; i++) {
            if (getItem(i).isEmpty()) continue;
            CompoundTag t = getItem(i).save(HolderLookup.Provider.INSTANCE);
            // The offhand is saved under slot byte 36 here, not the separate slot number Minecraft
            // uses for it.
            t.putByte("Slot", (byte) i);
            list.add(t);
        }
        return list;
    }

    public void load(ListTag list) {
        for (Tag t : list) setItem(((CompoundTag) t).getByte("Slot") & 255, ItemStack.parseOptional(HolderLookup.Provider.INSTANCE, (CompoundTag) t));
    }
}
