// Stand-in for Minecraft's AbstractContainerScreen: a menu's screen, its image centred, items and labels drawn from leftPos/topPos.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected int imageWidth = 176, imageHeight = 166, leftPos, topPos, inventoryLabelX = 8, inventoryLabelY = 72;
    protected final T menu;
    protected final Component playerInventoryTitle = Component.translatable("container.inventory");

    protected AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.menu = menu;
    }

    @Override
    protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    @Override
    public void renderBackground(GuiGraphics g, int mx, int my, float partial) {
        super.renderBackground(g, mx, my, partial);
        renderBg(g, partial, mx, my);
    }

    protected abstract void renderBg(GuiGraphics g, float partial, int mx, int my);

    protected void renderLabels(GuiGraphics g, int mx, int my) {
        // The title is fixed at 8, 6 here; Minecraft reads titleLabelX and titleLabelY, which a
        // screen may move.
        g.drawString(font, title, 8, 6, 0x404040, false);
        g.drawString(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, 0x404040, false);
    }

    @Override
    public void render(GuiGraphics g, int mx, int my, float partial) {
        super.render(g, mx, my, partial);
        g.pose().pushPose();
        g.pose().translate(leftPos, topPos, 0);
        // No item textures here: a swatch per item kind, and the count.
        for (Slot s : menu.slots) {
            if (!s.hasItem()) continue;
            g.fill(s.x + 2, s.y + 2, s.x + 14, s.y + 14, 0xFF000000 | s.getItem().getItem().getDescriptionId().hashCode() & 0xFFFFFF);
            if (s.getItem().getCount() > 1) g.drawString(font, String.valueOf(s.getItem().getCount()), s.x + 9, s.y + 9, 0xFFFFFF, true);
        }
        renderLabels(g, mx, my);
        g.pose().popPose();
    }

    /**
     * Every slot's 16x16 square is tested here; Minecraft uses only the hovered slot, and only
     * while nothing is carried on the cursor.
     */
    protected void renderTooltip(GuiGraphics g, int mx, int my) {
        for (Slot s : menu.slots)
            if (s.hasItem() && mx >= leftPos + s.x && my >= topPos + s.y && mx < leftPos + s.x + 16 && my < topPos + s.y + 16)
                g.renderTooltip(font, s.getItem().getHoverName(), mx, my);
    }
}
