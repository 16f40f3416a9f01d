// Stand-in for Minecraft's Merchant: something that trades, opening a merchant menu with its offers.
package net.minecraft.world.item.trading;

import java.util.OptionalInt;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public interface Merchant {
    void setTradingPlayer(@Nullable Player player);
    @Nullable Player getTradingPlayer();
    MerchantOffers getOffers();
    void overrideOffers(MerchantOffers offers);
    void notifyTrade(MerchantOffer offer);
    void notifyTradeUpdated(ItemStack stack);
    int getVillagerXp();
    void overrideXp(int xp);
    boolean showProgressBar();
    SoundEvent getNotifyTradeSound();
    boolean isClientSide();

    default void openTradingScreen(Player player, Component name, int level) {
        OptionalInt id = player.openMenu(new MenuProvider() {
            @Override public Component getDisplayName() { return name; }
            @Override public AbstractContainerMenu createMenu(int cid, Inventory inv, Player p) { return new MerchantMenu(cid, inv, Merchant.this); }
        });
        // The offers are sent even when the list is empty, and false is always passed for
        // restocking, unlike Minecraft, which skips an empty list and asks the merchant whether it
        // can restock.
        if (id.isPresent() && player instanceof ServerPlayer sp) sp.sendMerchantOffers(id.getAsInt(), getOffers(), level, getVillagerXp(), showProgressBar(), false);
    }
}
