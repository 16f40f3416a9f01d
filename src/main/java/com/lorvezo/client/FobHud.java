package com.lorvezo.client;

import com.lorvezo.bounty.ContractStatus;
import com.lorvezo.bounty.Job;
import com.lorvezo.bounty.PuckData;
import com.lorvezo.bounty.TrackingFobItem;
import com.lorvezo.carbonite.CarboniteRifleItem;
import com.lorvezo.compat.StarWarsCompat;
import com.lorvezo.registry.ModComponents;
import com.lorvezo.registry.ModSounds;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

import org.joml.Vector3f;

/**
 * HUD and beeper for Tracking FOBs. The bearing to the puck is snapped to the nearest of eight compass points, and
 * the shown coordinates are rounded to 16 blocks.
 */
@EventBusSubscriber(modid = "starwars_syndicate", value = Dist.CLIENT)
public final class FobHud {
    private FobHud() {}

    /** One arrow per compass point, clockwise from straight ahead. */
    private static final String[] ARROWS = { "↑", "↗", "→", "↘", "↓", "↙", "←", "↖" };

    /** Where the bearing points and what the hand shows — computed once, read by both sound and HUD. */
    private record Fix(PuckData puck, boolean samePlanet, double distance, String arrow) {}

    /**
     * Null means no fob in hand or no active puck, and every caller then shows and plays nothing.
     */
    private static Fix fix(LocalPlayer p) {
        if (!TrackingFobItem.holdingFob(p)) return null;
        PuckData d = TrackingFobItem.activePuck(p);
        if (d == null) return null;

        boolean same = p.level().dimension().equals(d.dim());
        // Off-planet, distance is -1 and arrow is empty; callers check samePlanet before using
        // either.
        if (!same) return new Fix(d, false, -1, "");

        Vec3 to = Vec3.atBottomCenterOf(d.pos()).subtract(p.position());
        // Smuggling pucks show no distance.
        double dist = d.job() == Job.SMUGGLING ? -1 : Math.sqrt(to.x * to.x + to.z * to.z);

        // Snap to 8 compass points.
        float bearing = (float) (Mth.atan2(to.z, to.x) * (180.0F / (float) Math.PI)) - 90.0F;
        // Relative bearing in [-180, 180) becomes 45° steps, and floorMod folds negatives into
        // 0..7. For example, -90 gives -2, then 6, then "←".
        int idx = Math.floorMod(Math.round(Mth.wrapDegrees(bearing - p.getYRot()) / 45.0F), 8);
        return new Fix(d, true, dist, ARROWS[idx]);
    }

    // --- Beep ---------------------------------------------------------------

    private static int beepTimer;

    @SubscribeEvent
    public static void tick(ClientTickEvent.Post e) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.isPaused()) return;
        // The lamp countdown runs every tick, with or without a fob.
        if (flash > 0) flash--;

        Fix f = fix(mc.player);
        // With the timer reset, the first tick with a fob again beeps at once.
        if (f == null) { beepTimer = 0; return; }

        int interval;
        float pitch;
        if (f.puck().status() != ContractStatus.ACTIVE || f.puck().job() == Job.SMUGGLING) {
            // Inactive contract or smuggling: slow, low beep.
            interval = 80;
            pitch = 0.7F;
        } else if (!f.samePlanet()) {
            interval = 60;
            pitch = 0.5F;
        } else {
            // Close: fast and high. The pitch climb is the tell you have it.
            interval = Mth.clamp((int) (f.distance() / 6.0), 3, 50);
            // Pitch rises from 0.8 at 400+ blocks to 2.0 at the puck; 100 blocks gives 0.8 + 1.2 ×
            // 0.75 = 1.7.
            pitch = 0.8F + 1.2F * (1.0F - (float) Math.min(f.distance(), 400.0) / 400.0F);
        }

        if (--beepTimer <= 0) {
            beepTimer = interval;
            // The lamp stays lit while flash counts down over the next ticks.
            flash = 3;
            // forUI: played at the listener, without distance attenuation.
            mc.getSoundManager().play(SimpleSoundInstance.forUI(ModSounds.TRACKING_FOB_PING.get(), pitch, 0.45F));
            // Blink a particle near the hand.
            Vec3 hand = mc.player.getEyePosition().add(mc.player.getViewVector(1.0F).scale(0.6)).add(0, -0.35, 0);
            mc.level.addParticle(BLINK, hand.x, hand.y, hand.z, 0, 0, 0);
        }
    }

    // --- HUD ----------------------------------------------------------------

    private static int flash;
    private static final DustParticleOptions BLINK = new DustParticleOptions(new Vector3f(1.0F, 0.15F, 0.1F), 0.6F);

    public static void renderFob(GuiGraphics g, DeltaTracker delta) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.options.hideGui) return;
        Fix f = fix(mc.player);
        if (f == null) return;

        var font = mc.font;
        PuckData d = f.puck();

        String l1 = "TRACKING  " + d.targetName();
        String l2;
        if (d.job() == Job.SMUGGLING) {
            l2 = "Deliver to " + StarWarsCompat.planetName(d.dim())
                + (f.samePlanet() ? " — find a job board" : " — make the jump");
        } else if (d.status() != ContractStatus.ACTIVE) {
            // Assumes the label starts with a two-character § colour code.
            l2 = d.status().label.substring(2); // drop the colour code for the overlay
        } else if (!f.samePlanet()) {
            l2 = "Signal on " + StarWarsCompat.planetName(d.dim()) + " — jump to track";
        } else {
            // Rounded to the nearest multiple of 16: x = 1000 gives 62.5, then 63, then 1008.
            int rx = Math.round(d.pos().getX() / 16.0F) * 16, rz = Math.round(d.pos().getZ() / 16.0F) * 16;
            l2 = f.arrow() + " " + (int) f.distance() + "m   ~X " + rx + "  ~Z " + rz;
        }

        // The extra 22 pixels leave room for the lamp left of the text (which starts at x + 16)
        // plus right padding.
        int w = Math.max(font.width(l1), font.width(l2)) + 22;
        int x = (g.guiWidth() - w) / 2, y = 6;
        g.fill(x, y, x + w, y + 24, 0xA0100808);
        g.fill(x, y, x + w, y + 1, 0xFF7A1E1E); // hull trim

        // The beep made visible: the indicator light flashes in lockstep with the ping.
        int lamp = flash > 0 ? 0xFFFF3A2A : 0xFF4A1210;
        g.fill(x + 5, y + 8, x + 11, y + 14, lamp);
        if (flash > 0) g.fill(x + 4, y + 7, x + 12, y + 15, 0x40FF3A2A);

        g.drawString(font, l1, x + 16, y + 3, 0xFFE8C9A0, false);
        g.drawString(font, l2, x + 16, y + 13, f.samePlanet() ? 0xFFFFFFFF : 0xFFAAAAAA, false);
    }

    /** The carbonite rifle's freeze gauge, shown while the rifle is in use. */
    public static void renderGauge(GuiGraphics g, DeltaTracker delta) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.options.hideGui || !mc.player.isUsingItem()) return;
        ItemStack use = mc.player.getUseItem();
        if (!(use.getItem() instanceof CarboniteRifleItem)) return;

        // Treated as a percentage: at 50 the 80-pixel bar fills 40 pixels.
        int gauge = use.getOrDefault(ModComponents.FREEZE_GAUGE.get(), 0);
        int w = 80, x = (g.guiWidth() - w) / 2, y = g.guiHeight() / 2 + 14;
        g.fill(x - 1, y - 1, x + w + 1, y + 6, 0xC0000000);
        g.fill(x, y, x + w * gauge / 100, y + 5, gauge >= 75 ? 0xFFB8D4E8 : 0xFF7E8A96);
        String s = gauge > 0 ? "CARBONITE " + gauge + "%" : "NO TARGET";
        g.drawCenteredString(mc.font, s, g.guiWidth() / 2, y + 8, gauge > 0 ? 0xFFB8D4E8 : 0xFF777777);
    }
}
