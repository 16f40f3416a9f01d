/*
 * Shows the unfreezing chamber menu and its controls. It sends button ids 0, 1 and 2 (minus, plus
 * and Vent) to the menu through the game mode's inventory-button click. Each frame it reads the
 * menu's slab presence, core temperature, heat power, thaw progress and shock. It draws the
 * temperature on a scale from -180 to 150 °C spread across 118 px. The safe band and the shock
 * region come from constants on UnfreezingChamberBlockEntity, and progress and shock are shown as
 * percentage bars. The screen keeps no state of its own beyond its layout.
 */
package com.lorvezo.client;

import com.lorvezo.carbonite.UnfreezingChamberBlockEntity;
import com.lorvezo.carbonite.UnfreezingChamberMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

/**
 * Unfreezing chamber screen: heat controls, the core thermometer
 * with its target marker, the safe band, and the thaw/shock bars.
 */
public class UnfreezingChamberScreen extends AbstractContainerScreen<UnfreezingChamberMenu> {

    /**
     * The range the thermometer spans. Temperatures outside it map off the bar, so callers clamp
     * before calling tx.
     */
    private static final float T_MIN = -180f;
    private static final float T_MAX = 150f;
    /**
     * BAR_X also sets the left edge of the buttons and labels, which keeps them aligned with the
     * bar.
     */
    private static final int BAR_X = 50;
    private static final int BAR_W = 118;

    public UnfreezingChamberScreen(UnfreezingChamberMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.imageWidth = 176;
        this.imageHeight = 166;
    }

    @Override
    protected void init() {
        super.init();
        addRenderableWidget(Button.builder(Component.literal("\u2212"), b -> click(0))
                .bounds(leftPos + BAR_X, topPos + 38, 20, 12).build());
        addRenderableWidget(Button.builder(Component.literal("+"), b -> click(1))
                .bounds(leftPos + BAR_X + 22, topPos + 38, 20, 12).build());
        addRenderableWidget(Button.builder(Component.literal("Vent"), b -> click(2))
                .bounds(leftPos + BAR_X + 44, topPos + 38, 30, 12).build());
    }

    private void click(int id) {
        // Guarded because the client or its game mode may be absent.
        if (minecraft != null && minecraft.gameMode != null) {
            minecraft.gameMode.handleInventoryButtonClick(menu.containerId, id);
        }
    }

    private int tx(float t) {
        // A linear mapping to a bar-relative x. For example, 20 °C gives (200 / 330) * 118 = 71.5,
        // which rounds to 72, so x = 122. -180 maps to 50 and 150 maps to 168.
        return BAR_X + Math.round((t - T_MIN) / (T_MAX - T_MIN) * BAR_W);
    }

    @Override
    protected void renderBg(GuiGraphics g, float partial, int mx, int my) {
        int x = leftPos, y = topPos;
        g.fill(x, y, x + imageWidth, y + imageHeight, 0xFF1B1F24);
        g.fill(x + 1, y + 1, x + imageWidth - 1, y + imageHeight - 1, 0xFF2A3038);
        // Slot backgrounds.
        for (Slot s : menu.slots) {
            // Each slot gets a dark 18 px frame with a 16 px well inside it.
            g.fill(x + s.x - 1, y + s.y - 1, x + s.x + 17, y + s.y + 17, 0xFF15181C);
            g.fill(x + s.x, y + s.y, x + s.x + 16, y + s.y + 16, 0xFF3A424C);
        }
        // Thermometer: the temperature scale, green (safe) band, shock region,
        // and with a slab inside the core marker and the target temperature.
        int by = y + 28;
        // The scale is 6 px tall at y + 28. The shock region is drawn after the green band, so it
        // wins wherever the two overlap.
        g.fill(x + BAR_X, by, x + BAR_X + BAR_W, by + 6, 0xFF0E2236);
        g.fill(x + tx(UnfreezingChamberBlockEntity.SAFE_MIN), by, x + tx(UnfreezingChamberBlockEntity.SAFE_MAX), by + 6, 0xFF2E7D32); // thaw band
        g.fill(x + tx(UnfreezingChamberBlockEntity.SHOCK_ABOVE), by, x + BAR_X + BAR_W, by + 6, 0xFF7A1E1E); // shock region
        if (menu.hasSlab()) {
            // The core temperature is clamped to the scale so its white marker never leaves the
            // bar.
            int cx = x + tx(Math.max(T_MIN, Math.min(T_MAX, menu.temp())));
            g.fill(cx - 1, by - 2, cx + 1, by + 8, 0xFFFFFFFF);
            // The target temperature is clamped only at the top and marked by a yellow tick under
            // the bar.
            int tt = x + tx(Math.min(T_MAX, UnfreezingChamberBlockEntity.targetTemp(menu.power())));
            g.fill(tt - 1, by + 6, tt + 1, by + 9, 0xFFFFC107);
        }
        // Progress bars: thaw (top) and shock (bottom).
        bar(g, x + 80, y + 56, menu.progress(), 0xFF64B5F6);
        bar(g, x + 80, y + 64, menu.shock(), 0xFFE53935);
    }

    private void bar(GuiGraphics g, int x, int y, float pct, int color) {
        g.fill(x, y, x + 88, y + 5, 0xFF111111);
        // pct is read as 0 to 100 across 88 px; 50 fills 44 px.
        g.fill(x, y, x + Math.round(88 * pct / 100f), y + 5, color);
    }

    @Override
    protected void renderLabels(GuiGraphics g, int mx, int my) {
        // Coordinates here are relative to the panel's top-left, since container screens draw
        // labels already offset there.
        g.drawString(font, title, 8, 6, 0xFFB8D4E8, false);
        g.drawString(font, playerInventoryTitle, 8, inventoryLabelY, 0xFF9AA4AE, false);
        // %.0f rounds both temperatures to whole degrees.
        String core = menu.hasSlab()
                ? "Core %.0f\u00b0C \u2192 %.0f\u00b0C".formatted(menu.temp(),
                UnfreezingChamberBlockEntity.targetTemp(menu.power()))
                : "Insert a carbonite slab";
        g.drawString(font, core, BAR_X, 17, 0xFFE0E0E0, false);
        g.drawString(font, "Heat " + menu.power(), BAR_X + BAR_W - 40, 40, 0xFFFFC107, false);
        g.drawString(font, "Thaw", BAR_X, 55, 0xFF64B5F6, false);
        g.drawString(font, "Shock", BAR_X, 63, 0xFFE53935, false);
    }

    @Override
    public void render(GuiGraphics g, int mx, int my, float partial) {
        super.render(g, mx, my, partial);
        // Item tooltips come first. The thermometer hint shows over a strip from y 26 to 36,
        // covering the bar at 28 to 34 with a small margin.
        renderTooltip(g, mx, my);
        if (mx >= leftPos + BAR_X && mx < leftPos + BAR_X + BAR_W && my >= topPos + 26 && my < topPos + 36) {
            g.renderTooltip(font, Component.literal("Thaw only in the green band (20\u201345 \u00b0C). Red = thermal shock."), mx, my);
        }
    }
}
