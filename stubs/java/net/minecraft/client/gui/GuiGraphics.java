// Stand-in for Minecraft's GuiGraphics: paints GUI rectangles and text into an AWT image, scaled from GUI pixels.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

public class GuiGraphics {
    private final Graphics2D g;
    private final int width, height;
    private final PoseStack pose = new PoseStack();

    public GuiGraphics(BufferedImage image, int scale) {
        g = image.createGraphics();
        g.scale(scale, scale);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        width = image.getWidth() / scale;
        height = image.getHeight() / scale;
    }

    public int guiWidth() { return width; }
    public int guiHeight() { return height; }
    public PoseStack pose() { return pose; }
    /**
     * Only the pose's translation is used here, cut to whole pixels; Minecraft applies the full
     * matrix, so scale and rotation do nothing in this stub.
     */
    private int dx() { return (int) pose.last().pose().m30(); }
    private int dy() { return (int) pose.last().pose().m31(); }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        g.setColor(new Color(color, true));
        g.fillRect(Math.min(x1, x2) + dx(), Math.min(y1, y2) + dy(), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) { return drawString(font, text.getString(), x, y, color, shadow); }

    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        if (shadow) paint(font, text, x + 1, y + 1, color, true);
        return paint(font, text, x, y, color, false);
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) { drawString(font, text, x - font.width(text) / 2, y, color, true); }

    public void renderTooltip(Font font, Component text, int mx, int my) {
        String s = text.getString();
        int w = font.width(s), x = Math.max(4, Math.min(mx + 12, width - w - 4)), y = Math.max(4, my - 12);
        fill(x - 3, y - 3, x + w + 3, y + 11, 0xF0100010);
        drawString(font, s, x, y, 0xFFFFFFFF, true);
    }

    // Runs of text between section-sign codes: a colour code keeps the alpha, §r goes back to the given colour.
    private int paint(Font font, String text, int x, int y, int base, boolean shadow) {
        g.setFont(font.awt);
        float cx = x + dx();
        int color = base, start = 0;
        for (int i = 0; i <= text.length(); i++) {
            if (i < text.length() && text.charAt(i) != '\u00a7') continue;
            String run = text.substring(start, i);
            g.setColor(new Color(shadow ? color & 0xFF000000 | (color & 0xFCFCFC) >> 2 : color, true));
            g.drawString(run, cx, y + dy() + 7);
            cx += font.advance(run);
            ChatFormatting f = i + 1 < text.length() ? ChatFormatting.getByCode(text.charAt(++i)) : null;
            // Style codes such as bold or italic change nothing here, unlike Minecraft, which
            // applies them to the text that follows.
            if (f != null && f.getColor() != null) color = base & 0xFF000000 | f.getColor();
            else if (f == ChatFormatting.RESET) color = base;
            start = i + 1;
        }
        return Math.round(cx) - dx();
    }
}
