// Stand-in for Minecraft's AbstractWidget: a box on a screen with a message and a tooltip, clickable while active.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    protected final int x, y, width, height;
    private final Component message;
    public boolean active = true;
    private Tooltip tooltip;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public Component getMessage() { return message; }
    public void setTooltip(Tooltip tooltip) { this.tooltip = tooltip; }
    public boolean isMouseOver(double mx, double my) { return mx >= x && my >= y && mx < x + width && my < y + height; }

    public void render(GuiGraphics g, int mx, int my, float partial) {
        renderWidget(g, mx, my, partial);
        if (tooltip != null && isMouseOver(mx, my)) g.renderTooltip(Minecraft.getInstance().font, tooltip.message(), mx, my);
    }

    protected abstract void renderWidget(GuiGraphics g, int mx, int my, float partial);

    public boolean mouseClicked(double mx, double my, int button) {
        if (!active || button != 0 || !isMouseOver(mx, my)) return false;
        onClick(mx, my);
        return true;
    }

    public void onClick(double mx, double my) {}
}
