/*
 * Client-side tests that render frames and read client state while the integrated server runs.
 * They cover the tracking fob's messages, panel, beeps, glow and particles as the player nears a
 * mark, the rifle's gauge overlay, the grey drawing of a filled slab, and the opening of the mod's
 * screens. All tests share the one player Dev and the Minecraft client instance, so each test
 * begins by teleporting Dev.
 */
package com.lorvezo.client;

import static org.junit.jupiter.api.Assertions.*;

import com.lorvezo.bounty.PuckData;
import com.lorvezo.bounty.SyndicateMarkEntity;
import com.lorvezo.carbonite.CarboniteFreezer;
import com.lorvezo.carbonite.CarboniteSlabBlockEntity;
import com.lorvezo.carbonite.UnfreezingChamberMenu;
import com.lorvezo.compat.StarWarsCompat;
import com.lorvezo.registry.ModBlocks;
import com.lorvezo.registry.ModComponents;
import com.lorvezo.registry.ModEntities;
import com.lorvezo.registry.ModItems;

import host.Host;
import host.StandInClient;

import java.awt.image.BufferedImage;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClientTest {
    static MinecraftServer server;
    static ServerPlayer p;
    static final Minecraft mc = Minecraft.getInstance();

    @BeforeAll
    static void boot(@TempDir Path dir) {
        Host.boot(true, false);
        // The server saves into a JUnit temporary directory that is created for this class.
        server = Host.startServer(dir);
        p = Host.join(server, "Dev", 4, true);
    }

    /**
     * Uses the held item, ticks once, and returns the newest action bar line, so callers see the
     * reply to this use.
     */
    static String use() {
        Host.useItem(p, InteractionHand.MAIN_HAND);
        Host.tick(server, 1);
        return p.actionBar.get(p.actionBar.size() - 1);
    }

    static int beeps() {
        // Counts the sounds the client sound manager records during 100 ticks, which serves as the
        // fob's beep rate.
        int before = mc.getSoundManager().played.size();
        Host.tick(server, 100);
        return mc.getSoundManager().played.size() - before;
    }

    // Whether two frames differ between these fractions of their height.
    static boolean differs(BufferedImage a, BufferedImage b, double from, double to) {
        // Rows run from floor(from·height) up to, but not including, to·height. On a 720-pixel
        // frame, 0 to 0.15 covers rows 0–107. b must be at least as large as a.
        for (int y = (int) (from * a.getHeight()); y < to * a.getHeight(); y++)
            for (int x = 0; x < a.getWidth(); x++) if (a.getRGB(x, y) != b.getRGB(x, y)) return true;
        return false;
    }

    @Test
    void fobTracksTheMark() {
        p.teleportTo(server.overworld(), 0.5, 64, 0.5, 0, 0);
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.TRACKING_FOB.get()));
        // An empty fob only reports that no puck is loaded.
        assertTrue(use().contains("No puck loaded"));
        // Baseline frame without any tracking panel.
        BufferedImage bare = mc.renderFrame();

        Host.command(p, "/syndicate puck assassination");
        // The test expects the command's puck in slot 1.
        PuckData d = p.getInventory().items.get(1).get(ModComponents.PUCK.get());
        ServerLevel there = server.getLevel(d.dim());
        SyndicateMarkEntity mark = (SyndicateMarkEntity) there.getEntity(d.target().orElseThrow());
        // Moves Dev to whichever of the Overworld or the Nether the mark is not in.
        p.teleportTo(server.getLevel(d.dim() == Level.OVERWORLD ? Level.NETHER : Level.OVERWORLD), 0.5, 64, 0.5, 0, 0);
        String off = use();
        // From another dimension the reply names the mark's planet and has no distance part.
        assertTrue(off.contains(StarWarsCompat.planetName(d.dim())) && !off.contains("§7("), off);

        // 200 blocks east of the mark with yaw 90, so the reply gives the mark's bearing as West.
        p.teleportTo(there, mark.getX() + 200, mark.getY(), mark.getZ(), 90, 0);
        assertTrue(use().contains("(200m West)"));
        assertFalse(mark.hasEffect(MobEffects.GLOWING));
        // The top 15% of the frame now differs from the bare frame, which is the tracking panel.
        assertTrue(differs(bare, mc.renderFrame(), 0, 0.15), "tracking panel");
        mc.saveFrame(Path.of("target/frames/hud.png"));
        int far = beeps();
        p.teleportTo(there, mark.getX() + 5, mark.getY(), mark.getZ(), 90, 0);
        assertTrue(use().contains("(5m West)"));
        // The mark glows only at close range: it is not glowing at 200 m and is glowing at 5 m.
        assertTrue(mark.hasEffect(MobEffects.GLOWING));
        int near = beeps();
        // At least one beep at 200 m, and more than three times as many at 5 m.
        assertTrue(far >= 1 && near > 3 * far, near + " near, " + far + " far");
        assertFalse(mc.level.particles.isEmpty());

        // The freeze gauge shows while the rifle is in use on the mark.
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.CARBONITE_RIFLE.get()));
        Host.tick(server, 1);
        BufferedImage idle = mc.renderFrame();
        Host.useItem(p, InteractionHand.MAIN_HAND);
        Host.tick(server, 10);
        // The client's copy of the item in use carries the gauge; getOrDefault gives 0 when the
        // component is absent.
        assertTrue(mc.player.getUseItem().getOrDefault(ModComponents.FREEZE_GAUGE.get(), 0) > 0);
        assertTrue(differs(idle, mc.renderFrame(), 0.5, 0.7), "gauge");
        p.releaseUsingItem();
    }

    @Test
    void slabDrawsItsMarkGrey() {
        ServerLevel level = server.overworld();
        p.teleportTo(level, 0.5, 64, 0.5, 0, 0);
        SyndicateMarkEntity mark = ModEntities.SYNDICATE_MARK.get().create(level);
        mark.moveTo(3.5, 64, 6.5, 0, 0);
        level.addFreshEntity(mark);
        CarboniteFreezer.encase(level, mark, p);
        Host.tick(server, 1);
        // The mark stood at (3.5, 64, 6.5), so its slab is at block (3, 64, 6); one tick lets the
        // client see the block entity.
        assertInstanceOf(CarboniteSlabBlockEntity.class, mc.level.getBlockEntity(new BlockPos(3, 64, 6)));
        var f = ((CarboniteSlabBlockEntity) level.getBlockEntity(new BlockPos(3, 64, 6))).frozen();
        p.setItemInHand(InteractionHand.MAIN_HAND, CarboniteFreezer.stackOf(f)); // a filled slab placed from its item
        // Placing on the top face of (-3, 63, 3) puts the slab at (-3, 64, 3).
        Host.useItemOn(p, new BlockPos(-3, 63, 3), Direction.UP);
        Host.tick(server, 1);
        assertEquals(f, ((CarboniteSlabBlockEntity) mc.level.getBlockEntity(new BlockPos(-3, 64, 3))).frozen());
        mc.renderFrame();
        var vs = mc.bufferSource.vertices;
        assertFalse(vs.isEmpty());
        // Every vertex drawn in the frame has the same grey colour, and the first one uses one of
        // the nine mark textures numbered 0–8.
        assertTrue(vs.stream().allMatch(v -> v.r == 118 && v.g == 126 && v.b == 138));
        assertTrue(vs.get(0).type.texture().getPath().matches("textures/entity/syndicate_mark_[0-8]\\.png"));
    }

    @Test
    void screensOpen() {
        ServerLevel level = server.overworld();
        p.teleportTo(level, 0.5, 64, 0.5, 0, 0);
        p.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        open(level, new BlockPos(2, 64, 0), ModBlocks.UNDERWORLD_JOB_BOARD.get(), "job_board");
        assertInstanceOf(JobBoardScreen.class, mc.screen);
        // Pressing Take on the job board gives a puck, as the next assertion checks.
        assertTrue(((StandInClient) p.client).click("Take")); // sent as AcceptJobPayload
        assertTrue(p.getInventory().items.stream().anyMatch(s -> s.has(ModComponents.PUCK.get())));
        p.getInventory().items.clear();
        open(level, new BlockPos(-2, 64, 0), ModBlocks.SABACC_TABLE.get(), "sabacc");
        assertInstanceOf(SabaccScreen.class, mc.screen);
        // A null frame skips the screenshot, because the chamber frame is saved only after + is
        // pressed.
        open(level, new BlockPos(0, 64, 2), ModBlocks.UNFREEZING_CHAMBER.get(), null);
        assertTrue(((StandInClient) p.client).click("+"));
        Host.tick(server, 1);
        // One + press on a new chamber shows power 1 in the client's menu after a tick.
        assertEquals(1, ((UnfreezingChamberMenu) mc.player.containerMenu).power());
        mc.saveFrame(Path.of("target/frames/chamber.png"));
        Host.command(p, "/syndicate vendor");
        assertInstanceOf(MerchantScreen.class, mc.screen);
        mc.saveFrame(Path.of("target/frames/vendor.png"));
    }

    static void open(ServerLevel level, BlockPos pos, Block block, String frame) {
        // Places the block directly, then uses its top face with whatever Dev holds to open its
        // screen.
        level.setBlockAndUpdate(pos, block.defaultBlockState());
        Host.useItemOn(p, pos, Direction.UP);
        Host.tick(server, 1);
        if (frame != null) mc.saveFrame(Path.of("target/frames/" + frame + ".png"));
    }
}
