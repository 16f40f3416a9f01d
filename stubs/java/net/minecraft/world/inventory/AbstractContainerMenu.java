// Stand-in for Minecraft's AbstractContainerMenu: slots, synced data values and buttons.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.Nullable;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> slots = NonNullList.create();
    public final int containerId;
    private final MenuType<?> menuType;
    private final List<ContainerData> dataSlots = new ArrayList<>();

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() { return menuType; }
    protected Slot addSlot(Slot slot) { slots.add(slot); return slot; }
    protected void addDataSlots(ContainerData data) { dataSlots.add(data); }
    public List<ContainerData> getDataSlots() { return dataSlots; }
    public Slot getSlot(int i) { return slots.get(i); }
    public abstract ItemStack quickMoveStack(Player player, int index);
    public abstract boolean stillValid(Player player);
    public boolean clickMenuButton(Player player, int id) { return false; }
    /**
     * Does nothing here; Minecraft's version sends changed slots and data values to listening
     * clients.
     */
    public void broadcastChanges() {}
    /**
     * Does nothing here; Minecraft's version returns the carried stack to the player on the
     * server.
     */
    public void removed(Player player) {}

    protected static boolean stillValid(ContainerLevelAccess access, Player player, Block block) {
        return access.evaluate((level, pos) -> level.getBlockState(pos).is(block) && player.distanceToSqr(pos.getCenter()) <= 64.0, true);
    }

    // Two passes: first onto matching stacks, then into empty slots.
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2; pass++)
            for (int k = 0; k < end - start && !stack.isEmpty(); k++) {
                Slot slot = slots.get(reverse ? end - 1 - k : start + k);
                ItemStack in = slot.getItem();
                int n = Math.min(stack.getCount(), slot.getMaxStackSize(stack) - in.getCount());
                if (pass == 0 && !in.isEmpty() && ItemStack.isSameItemSameComponents(in, stack) && n > 0) {
                    in.grow(n);
                    stack.shrink(n);
                    slot.setChanged();
                } else if (pass == 1 && in.isEmpty() && slot.mayPlace(stack)) slot.set(stack.split(n));
                else continue;
                moved = true;
            }
        return moved;
    }
}
