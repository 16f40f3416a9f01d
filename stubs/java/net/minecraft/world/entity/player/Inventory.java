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

    public ItemStack getSelected() { return items.get(selected); }

    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) return false;
        for (ItemStack s : items) {
            if (stack.isEmpty()) break;
            if (!s.isEmpty() && ItemStack.isSameItemSameComponents(s, stack) && s.getCount() < s.getMaxStackSize()) {
                int n = Math.min(stack.getCount(), s.getMaxStackSize() - s.getCount());
                s.grow(n);
                stack.shrink(n);
            }
        }
        for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
            if (items.get(i).isEmpty()) {
                items.set(i, stack.copy());
                stack.setCount(0);
            }
        }
        return stack.isEmpty();
    }

    @Override public int getContainerSize() { return 37; }
    @Override public ItemStack getItem(int slot) { return slot < 36 ? items.get(slot) : offhand.get(0); }

    @Override
    public void setItem(int slot, ItemStack stack) {
        if (slot < 36) items.set(slot, stack);
        else offhand.set(0, stack);
    }

    @Override public boolean stillValid(Player p) { return p == player; }

    public void tick() {
        for (int i = 0; i < items.size(); i++)
            if (!items.get(i).isEmpty()) items.get(i).inventoryTick(player.level(), player, i, i == selected);
        if (!offhand.get(0).isEmpty()) offhand.get(0).inventoryTick(player.level(), player, 40, false);
    }

    public ListTag save(ListTag list) {
        for (int i = 0; i < getContainerSize(); i++) {
            if (getItem(i).isEmpty()) continue;
            CompoundTag t = getItem(i).save(HolderLookup.Provider.INSTANCE);
            t.putByte("Slot", (byte) i);
            list.add(t);
        }
        return list;
    }

    public void load(ListTag list) {
        for (Tag t : list) {
            CompoundTag c = (CompoundTag) t;
            setItem(c.getByte("Slot") & 255, ItemStack.parseOptional(HolderLookup.Provider.INSTANCE, c));
        }
    }
}
