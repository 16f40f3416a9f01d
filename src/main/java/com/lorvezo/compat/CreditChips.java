package com.lorvezo.compat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * The criminal-economy currency: the starwarsmod credit denominations, used when starwarsmod is
 * installed, with a fallback to emeralds when none of them are registered.
 */
public final class CreditChips {
    private CreditChips() {
    }

    /** A coin item and what one of it is worth. */
    public record Denomination(Item item, int value) {
    }

    private static List<Denomination> cache;

    /**
     * The denominations to treat as currency, highest value first. Uses starwarsmod's credit
     * items when any are registered, emeralds when they are not.
     */
    public static List<Denomination> denominations() {
        if (cache == null) {
            List<Denomination> d = new ArrayList<>();
            Item caseItem = StarWarsCompat.swItem("credit_case");
            Item stick = StarWarsCompat.swItem("credit_stick");
            Item chip = StarWarsCompat.swItem("credit_chip");
            if (caseItem != null) d.add(new Denomination(caseItem, 500));
            if (stick != null) d.add(new Denomination(stick, 100));
            if (chip != null) d.add(new Denomination(chip, 25));
            if (d.isEmpty()) {
                d.add(new Denomination(Items.EMERALD, 25));
            }
            cache = List.copyOf(d);
        }
        return cache;
    }

    public static int valueOf(ItemStack stack) {
        for (Denomination d : denominations()) {
            if (stack.is(d.item())) return d.value() * stack.getCount();
        }
        return 0;
    }

    public static int total(ServerPlayer p) {
        int sum = 0;
        for (ItemStack s : p.getInventory().items) sum += valueOf(s);
        return sum;
    }

    /**
     * Takes {@code amount} of credit out of the player's inventory, refunding any overpayment.
     * Returns false (taking nothing) when they cannot cover it. Creative players always pass.
     */
    public static boolean take(ServerPlayer p, int amount) {
        if (amount <= 0) return true;
        if (p.isCreative()) return true;
        if (total(p) < amount) return false;

        Inventory inv = p.getInventory();
        int paid = 0;
        // Spend the smallest denominations first; any overpayment is refunded below.
        List<Denomination> ascending = new ArrayList<>(denominations());
        Collections.reverse(ascending);
        for (Denomination d : ascending) {
            for (int i = 0; i < inv.items.size() && paid < amount; i++) {
                ItemStack s = inv.items.get(i);
                while (!s.isEmpty() && s.is(d.item()) && paid < amount) {
                    s.shrink(1);
                    paid += d.value();
                }
            }
        }
        if (paid > amount) {
            give(p, paid - amount);
        }
        inv.setChanged();
        return true;
    }

    /** Pays out {@code amount} as whole denominations (dropping overflow at the player's feet). */
    public static void give(ServerPlayer p, int amount) {
        for (Denomination d : denominations()) {
            int n = amount / d.value();
            amount -= n * d.value();
            while (n > 0) {
                int c = Math.min(n, d.item().getDefaultMaxStackSize());
                ItemStack stack = new ItemStack(d.item(), c);
                if (!p.getInventory().add(stack)) {
                    p.drop(stack, false);
                }
                n -= c;
            }
        }
    }
}
