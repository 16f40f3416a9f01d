/*
 * Implements the item that reports where the current puck's mark is. activePuck picks the puck:
 * the first one found in either hand, else the first ACTIVE puck in the main inventory. On use,
 * the server plays a ping and shows an action-bar message naming the puck's planet. When the
 * player is in the puck's dimension, the message adds horizontal distance and a compass direction.
 * These come from the live entity if it is loaded, and otherwise from the position stored on the
 * puck.
 */
package com.lorvezo.bounty;

import com.lorvezo.compat.StarWarsCompat;
import com.lorvezo.registry.ModComponents;
import com.lorvezo.registry.ModSounds;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * The tracking fob. Used while carrying a guild puck, it reports the
 * mark's planet and, in the same dimension, its distance and bearing.
 */
public class TrackingFobItem extends Item {

    public TrackingFobItem(Properties props) {
        super(props);
    }

    /** The puck this player is actively hunting with, if any (main/off hand first). */
    @Nullable
    public static PuckData activePuck(Player player) {
        // Hands are checked main hand first, then off hand, and a held puck is returned whatever
        // its status.
        for (InteractionHand hand : InteractionHand.values()) {
            PuckData data = player.getItemInHand(hand).get(ModComponents.PUCK.get());
            if (data != null) return data;
        }
        // Fall back to an active puck stowed in inventory
        for (ItemStack stack : player.getInventory().items) {
            PuckData data = stack.get(ModComponents.PUCK.get());
            // Pucks in the inventory count only while ACTIVE.
            if (data != null && data.status() == ContractStatus.ACTIVE) return data;
        }
        return null;
    }

    public static boolean holdingFob(Player player) {
        return player.getMainHandItem().getItem() instanceof TrackingFobItem
                || player.getOffhandItem().getItem() instanceof TrackingFobItem;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        if (!level.isClientSide) {
            PuckData puck = activePuck(player);
            if (puck == null) {
                player.displayClientMessage(Component.literal("§7No puck loaded. §8Carry a guild puck to tune the fob."), true);
            } else {
                level.playSound(null, player.blockPosition(), ModSounds.TRACKING_FOB_PING.get(),
                        SoundSource.PLAYERS, 0.8F, 1.1F);
                String extra = "";
                if (level.dimension().equals(puck.dim()) && level instanceof ServerLevel sl) {
                    // ServerLevel.getEntity by UUID finds the mark only if it is loaded in this
                    // level, and a puck without a target UUID always falls back to the stored
                    // position.
                    Entity t = puck.target().map(sl::getEntity).orElse(null);
                    // The stored block position is offset by 0.5 to aim at the block's centre.
                    double tx = t != null ? t.getX() : puck.pos().getX() + 0.5;
                    double tz = t != null ? t.getZ() : puck.pos().getZ() + 0.5;
                    double dx = tx - player.getX();
                    double dz = tz - player.getZ();
                    // Only x and z count and the result is truncated, so dx 30 and dz 40 give 50m.
                    int dist = (int) Math.sqrt(dx * dx + dz * dz);
                    // The angle is rounded to the nearest 45 degrees and wrapped into 0 to 7. For
                    // a mark due east, dx 10 and dz 0, atan2(-10, 0) is -90 degrees, -90/45 is -2,
                    // and floorMod(-2, 8) is 6, which is East.
                    String[] dirs = {"South", "South-West", "West", "North-West",
                            "North", "North-East", "East", "South-East"};
                    // Minecraft yaw: 0 = south, 90 = west
                    int dirIdx = Math.floorMod((int) Math.round(Mth.atan2(-dx, dz) * Mth.RAD_TO_DEG / 45.0), 8);
                    extra = " §7(" + dist + "m " + dirs[dirIdx] + ")";
                    // Highlight the mark when it is close
                    if (t instanceof LivingEntity le && dist <= 48) {
                        // Glowing lasts 120 ticks, six seconds, is applied only within 48 blocks,
                        // and is flagged ambient with particles hidden.
                        le.addEffect(new MobEffectInstance(MobEffects.GLOWING, 120, 0, true, false));
                    }
                }
                player.displayClientMessage(Component.literal("§eTuned to §f" + puck.targetName()
                        + " §8— " + StarWarsCompat.planetName(puck.dim()) + extra), true);
            }
        }
        return InteractionResultHolder.sidedSuccess(player.getItemInHand(hand), level.isClientSide);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext ctx, List<Component> lines, TooltipFlag flag) {
        lines.add(Component.literal("§7Hold with a guild puck: beeps faster as the mark gets closer."));
        lines.add(Component.literal("§8Works across planets — tells you where to jump."));
    }
}
