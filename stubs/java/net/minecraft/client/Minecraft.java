// Stand-in for Minecraft's Minecraft: the one client, its screen, player, level, sounds, HUD and frames.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    // The GUI is 427x240 (1280x720 at GUI scale 3); frames are painted at twice that.
    public static final int GUI_WIDTH = 427, GUI_HEIGHT = 240, FRAME_SCALE = 2;
    private static final Minecraft INSTANCE = new Minecraft();

    public Screen screen;
    public LocalPlayer player;
    public ClientLevel level;
    public Options options = new Options();
    public Font font = new Font();
    public MultiPlayerGameMode gameMode = new MultiPlayerGameMode();
    private final SoundManager soundManager = new SoundManager();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    // Host side: block entity renderers, HUD layers, the last frame's vertices.
    public final Map<BlockEntityType<?>, BlockEntityRenderer<?>> blockEntityRenderers = new HashMap<>();
    public final List<LayeredDraw.Layer> hud = new ArrayList<>();
    public final MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource();

    public static Minecraft getInstance() { return INSTANCE; }

    /**
     * A null screen just closes the current one here; Minecraft instead opens its title screen
     * when no level is loaded.
     */
    public void setScreen(Screen next) {
        if (screen != null) screen.removed();
        screen = next;
        if (next != null) next.init(this, GUI_WIDTH, GUI_HEIGHT);
    }

    /**
     * Always false here, unlike Minecraft, which reports true while a single-player game is
     * paused.
     */
    public boolean isPaused() { return false; }
    public SoundManager getSoundManager() { return soundManager; }
    public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }

    /**
     * Only the Post tick event is posted here; the real client tick also posts the Pre event first
     * and runs the game's own tick in between.
     */
    public void tick() { NeoForge.EVENT_BUS.post(new ClientTickEvent.Post()); }

    // Block entities as vertices (into bufferSource, around the eye), then HUD layers and the open screen as pixels.
    @SuppressWarnings({"unchecked", "rawtypes"})
    public BufferedImage renderFrame() {
        BufferedImage image = new BufferedImage(GUI_WIDTH * FRAME_SCALE, GUI_HEIGHT * FRAME_SCALE, BufferedImage.TYPE_INT_ARGB);
        GuiGraphics g = new GuiGraphics(image, FRAME_SCALE);
        g.fill(0, 0, GUI_WIDTH, GUI_HEIGHT / 2, 0xFF7A9CC6);
        g.fill(0, GUI_HEIGHT / 2, GUI_WIDTH, GUI_HEIGHT, 0xFF5D7A3A);
        bufferSource.vertices.clear();
        if (level != null) for (BlockEntity be : level.blockEntities()) {
            BlockEntityRenderer r = blockEntityRenderers.get(be.getType());
            if (r == null) continue;
            Vec3 at = new Vec3(be.getBlockPos().getX(), be.getBlockPos().getY(), be.getBlockPos().getZ()).subtract(player.getEyePosition());
            PoseStack pose = new PoseStack();
            pose.translate(at.x, at.y, at.z);
            r.render(be, 1.0F, pose, bufferSource, 0xF000F0, 0xA0000);
        }
        hud.forEach(l -> l.render(g, DeltaTracker.ONE));
        if (screen != null) screen.render(g, -1, -1, 1.0F);
        return image;
    }

    public void saveFrame(Path png) {
        try {
            Files.createDirectories(png.toAbsolutePath().getParent());
            ImageIO.write(renderFrame(), "png", png.toFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
