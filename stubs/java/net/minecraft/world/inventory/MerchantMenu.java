// Stand-in for Minecraft's MerchantMenu: two payment slots and a result slot over a merchant's offers.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.npc.ClientSideMerchant;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

public class MerchantMenu extends AbstractContainerMenu {
    private final Merchant trader;
    private final SimpleContainer trade = new SimpleContainer(3);
    private int selectionHint;

    public MerchantMenu(int id, Inventory inv) { this(id, inv, new ClientSideMerchant(inv.player)); }

    public MerchantMenu(int id, Inventory inv, Merchant trader) {
        super(MenuType.MERCHANT, id);
        this.trader = trader;
        addSlot(new Slot(trade, 0, 136, 37));
        addSlot(new Slot(trade, 1, 162, 37));
        addSlot(new Slot(trade, 2, 220, 37) {
            @Override public boolean mayPlace(ItemStack stack) { return false; }
        });
        for (int i = 0; i < 36; i++) addSlot(new Slot(inv, i, 108 + i % 9 * 18, i < 9 ? 142 : 84 + (i / 9 - 1) * 18));
    }

    public MerchantOffers getOffers() { return trader.getOffers(); }
    public void setOffers(MerchantOffers offers) { trader.overrideOffers(offers); }

    // Selects an offer: the payment slots go back to the inventory, then take the offer's costs from it.
    public void tryMoveItems(int offerIndex) {
        // An index outside the offer list throws here, whereas Minecraft's menu does nothing.
        selectionHint = offerIndex;
        for (int i = 0; i < 2; i++) moveItemStackTo(trade.getItem(i), 3, 39, false);
        MerchantOffer offer = getOffers().get(offerIndex);
        fill(0, offer.getItemCostA());
        offer.getItemCostB().ifPresent(c -> fill(1, c));
        updateResult();
    }

    /**
     * Takes only up to the cost count; Minecraft's menu fills the payment slot up to a full stack.
     */
    private void fill(int slot, ItemCost cost) {
        for (int i = 3; i < 39; i++) {
            ItemStack s = slots.get(i).getItem(), in = trade.getItem(slot);
            if (!s.is(cost.item()) || in.getCount() >= cost.count()) continue;
            ItemStack moved = s.split(cost.count() - in.getCount());
            if (in.isEmpty()) trade.setItem(slot, moved);
            else in.grow(moved.getCount());
        }
    }

    private boolean covers(int slot, ItemCost c) { return trade.getItem(slot).is(c.item()) && trade.getItem(slot).getCount() >= c.count(); }

    private void updateResult() {
        MerchantOffer o = selectionHint < getOffers().size() ? getOffers().get(selectionHint) : null;
        trade.setItem(2, o != null && !o.isOutOfStock() && covers(0, o.getItemCostA()) && o.getItemCostB().map(c -> covers(1, c)).orElse(true)
                ? o.getResult().copy() : ItemStack.EMPTY);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // Only the result slot is handled; Minecraft's menu also shift-moves stacks between
        // payment slots, inventory and hotbar.
        if (index != 2) return ItemStack.EMPTY;
        updateResult();
        ItemStack result = trade.getItem(2);
        if (result.isEmpty()) return ItemStack.EMPTY;
        MerchantOffer offer = getOffers().get(selectionHint);
        trade.getItem(0).shrink(offer.getItemCostA().count());
        offer.getItemCostB().ifPresent(c -> trade.getItem(1).shrink(c.count()));
        trade.setItem(2, ItemStack.EMPTY);
        give(player, result.copy());
        trader.notifyTrade(offer);
        if (!trader.isClientSide()) offer.increaseUses();
        updateResult();
        return result;
    }

    private static void give(Player player, ItemStack s) { if (!player.getInventory().add(s)) player.drop(s, false); }

    @Override public boolean stillValid(Player player) { return trader.getTradingPlayer() == player; }

    @Override
    public void removed(Player player) {
        if (!trader.isClientSide()) trader.setTradingPlayer(null);
        for (int i = 0; i < 2; i++) {
            give(player, trade.getItem(i));
            trade.setItem(i, ItemStack.EMPTY);
        }
    }
}
