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
    public MerchantScreen(MerchantMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        imageWidth = 276;
        inventoryLabelX = 107;
    }

    private static String stack(ItemStack s) { return s.getCount() + " " + s.getHoverName().getString(); }

    @Override
    protected void renderBg(GuiGraphics g, float partial, int mx, int my) {
        int x = leftPos, y = topPos;
        g.fill(x, y, x + imageWidth, y + imageHeight, 0xFF373737);
        g.fill(x + 1, y + 1, x + imageWidth - 1, y + imageHeight - 1, 0xFFC6C6C6);
        g.fill(x + 4, y + 16, x + 101, y + imageHeight - 4, 0xFF8B8B8B);
        for (Slot s : menu.slots) g.fill(x + s.x, y + s.y, x + s.x + 16, y + s.y + 16, 0xFF8B8B8B);
        // Two lines an offer: what it gives, then what it costs.
        for (int i = 0; i < menu.getOffers().size(); i++) {
            // Offers are text only here, with no buttons, unlike Minecraft's screen, where
            // clicking an offer selects that trade.
            MerchantOffer o = menu.getOffers().get(i);
            String costs = "for " + stack(o.getItemCostA().itemStack()) + o.getItemCostB().map(c -> " + " + stack(c.itemStack())).orElse("");
            g.drawString(font, font.plainSubstrByWidth(stack(o.getResult()), 94), x + 6, y + 18 + i * 19, o.isOutOfStock() ? 0xFF5555 : 0xFFFFFF, true);
            g.drawString(font, font.plainSubstrByWidth(costs, 92), x + 8, y + 27 + i * 19, 0xE0E0E0, false);
        }
    }
}
