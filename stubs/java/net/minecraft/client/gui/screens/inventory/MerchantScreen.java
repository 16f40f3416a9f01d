// Stand-in for Minecraft's MerchantScreen: a plain trade screen listing the merchant's offers beside the slots.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;

public class MerchantScreen extends AbstractContainerScreen<MerchantMenu> {
    private static final int ROW = 19;

    public MerchantScreen(MerchantMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        imageWidth = 276;
        inventoryLabelX = 107;
    }

    private static String costs(MerchantOffer o) {
        return "for " + stack(o.getItemCostA().itemStack()) + o.getItemCostB().map(c -> " + " + stack(c.itemStack())).orElse("");
    }

    private static String stack(ItemStack s) { return s.getCount() + " " + s.getHoverName().getString(); }

    @Override
    protected void renderBg(GuiGraphics g, float partial, int mx, int my) {
        g.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, 0xFF373737);
        g.fill(leftPos + 1, topPos + 1, leftPos + imageWidth - 1, topPos + imageHeight - 1, 0xFFC6C6C6);
        g.fill(leftPos + 4, topPos + 16, leftPos + 101, topPos + imageHeight - 4, 0xFF8B8B8B);
        for (Slot s : menu.slots) g.fill(leftPos + s.x, topPos + s.y, leftPos + s.x + 16, topPos + s.y + 16, 0xFF8B8B8B);
        // Two lines an offer: what it gives, then what it costs.
        for (int i = 0; i < menu.getOffers().size(); i++) {
            MerchantOffer o = menu.getOffers().get(i);
            int y = topPos + 18 + i * ROW;
            g.drawString(font, font.plainSubstrByWidth(stack(o.getResult()), 94), leftPos + 6, y, o.isOutOfStock() ? 0xFF5555 : 0xFFFFFF, true);
            g.drawString(font, font.plainSubstrByWidth(costs(o), 92), leftPos + 8, y + 9, 0xE0E0E0, false);
        }
    }
}
