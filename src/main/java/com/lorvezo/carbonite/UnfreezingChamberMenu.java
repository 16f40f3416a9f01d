package com.lorvezo.carbonite;

import com.lorvezo.registry.ModBlocks;
import com.lorvezo.registry.ModComponents;
import com.lorvezo.registry.ModItems;
import com.lorvezo.registry.ModMenus;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import static com.lorvezo.carbonite.UnfreezingChamberBlockEntity.D_COUNT;
import static com.lorvezo.carbonite.UnfreezingChamberBlockEntity.D_POWER;
import static com.lorvezo.carbonite.UnfreezingChamberBlockEntity.D_PROGRESS;
import static com.lorvezo.carbonite.UnfreezingChamberBlockEntity.D_SHOCK;
import static com.lorvezo.carbonite.UnfreezingChamberBlockEntity.D_TEMP;

/**
 * One slab slot above the player's inventory, and the chamber's synced values. Slot 0 is the
 * slab; slots 1 to 36 are the player's inventory.
 */
public class UnfreezingChamberMenu extends AbstractContainerMenu {

    private final ContainerData data;
    private final ContainerLevelAccess access;

    /** Client copy: an empty slot and plain values, kept in step by the server. */
    public UnfreezingChamberMenu(int id, Inventory inv) {
        this(id, inv, new SimpleContainer(1), new SimpleContainerData(D_COUNT), ContainerLevelAccess.NULL);
    }

    public UnfreezingChamberMenu(int id, Inventory inv, SimpleContainer container, ContainerData data, ContainerLevelAccess access) {
        super(ModMenus.UNFREEZING_CHAMBER.get(), id);
        this.data = data;
        this.access = access;
        // The slab sits left of the controls, inside the screen's 176x166 frame.
        addSlot(new Slot(container, 0, 20, 34) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return isSlab(stack);
            }
        });
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                addSlot(new Slot(inv, 9 + row * 9 + col, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            addSlot(new Slot(inv, col, 8 + col * 18, 142));
        }
        addDataSlots(data);
    }

    /** Only a carbonite slab with a frozen entity inside can be thawed. */
    public static boolean isSlab(ItemStack stack) {
        return stack.is(ModItems.CARBONITE_SLAB.get()) && stack.has(ModComponents.FROZEN.get());
    }

    public boolean hasSlab() {
        return slots.get(0).hasItem();
    }

    // The float values travel ×10 as ints.
    public float temp() {
        return data.get(D_TEMP) / 10f;
    }

    public float progress() {
        return data.get(D_PROGRESS) / 10f;
    }

    public float shock() {
        return data.get(D_SHOCK) / 10f;
    }

    public int power() {
        return data.get(D_POWER);
    }

    /** The screen's buttons: 0 is −1 power, 1 is +1, 2 (Vent) is power 0. The data clamps. */
    @Override
    public boolean clickMenuButton(Player player, int id) {
        switch (id) {
            case 0 -> data.set(D_POWER, power() - 1);
            case 1 -> data.set(D_POWER, power() + 1);
            case 2 -> data.set(D_POWER, 0);
            default -> {
                return false;
            }
        }
        return true;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack copy = stack.copy();
        // The slab goes back to the inventory; from the inventory only a slab goes in.
        if (index == 0) {
            if (!moveItemStackTo(stack, 1, slots.size(), true)) return ItemStack.EMPTY;
        } else if (!isSlab(stack) || !moveItemStackTo(stack, 0, 1, false)) {
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) slot.set(ItemStack.EMPTY);
        else slot.setChanged();
        return copy;
    }

    @Override
    public boolean stillValid(Player player) {
        return stillValid(access, player, ModBlocks.UNFREEZING_CHAMBER.get());
    }
}
