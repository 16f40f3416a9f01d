/*
 * Defines the puck item, whose display and state come entirely from its PUCK data component. On
 * the server, about once a second, the stack looks up its contract in the ledger. It copies back
 * the contract's status and, for jobs with a target, the ledger's dimension and position. The
 * name, glint and tooltip are then built from that component. A stack with no component acts as a
 * blank puck everywhere.
 */
package com.lorvezo.bounty;

import com.lorvezo.compat.StarWarsCompat;
import com.lorvezo.registry.ModComponents;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * The Guild Puck: carries one contract. While held, it keeps its status
 * and the mark's last known location in sync with the contract ledger.
 */
public class GuildPuckItem extends Item {

    public GuildPuckItem(Properties props) {
        super(props);
    }

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // Runs for a puck in any inventory slot, but only on the server and only when the holder's
        // tickCount is a multiple of 20, so the ledger is never queried on the client.
        if (!(level instanceof ServerLevel sl) || entity.tickCount % 20 != 0) return;
        PuckData data = stack.get(ModComponents.PUCK.get());
        if (data == null) return;

        ContractLedger.Entry entry = ContractLedger.get(sl.getServer()).entry(data.contract());
        // A contract missing from the ledger leaves the puck unchanged.
        if (entry == null) return;
        PuckData updated = data.withStatus(entry.status());
        // Jobs without a target, such as SMUGGLING, keep the stored dimension and position, which
        // the tooltip shows as the delivery point.
        if (data.job().hasTarget) {
            updated = updated.withLocation(entry.dim(), entry.pos());
        }
        // Record equality compares every field, so the component is replaced only when the status
        // or location actually changed.
        if (!updated.equals(data)) {
            stack.set(ModComponents.PUCK.get(), updated);
        }
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        // Ignoring component-only changes keeps the periodic rewrite in inventoryTick from
        // replaying the equip animation while the puck is in hand.
        return slotChanged || !ItemStack.isSameItem(oldStack, newStack);
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        PuckData data = stack.get(ModComponents.PUCK.get());
        // Any state other than ACTIVE gives the glint, and a blank puck never does.
        return data != null && data.status() != ContractStatus.ACTIVE;
    }

    @Override
    public Component getName(ItemStack stack) {
        PuckData data = stack.get(ModComponents.PUCK.get());
        return data == null ? Component.translatable("item.starwars_syndicate.guild_puck.blank")
                : Component.literal(data.job().title + " Puck: " + data.targetName());
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext ctx, List<Component> lines, TooltipFlag flag) {
        PuckData data = stack.get(ModComponents.PUCK.get());
        if (data == null) {
            lines.add(Component.literal("§8Blank. Get one from a cantina bounty broker (sneak + use) or an underworld job board."));
            return;
        }
        lines.add(Component.literal("§7Client: " + data.syndicate().colored()));
        // Smuggling pucks name cargo and a destination, and every other job names a mark and where
        // it was last seen.
        lines.add(Component.literal(data.job() == Job.SMUGGLING
                ? "§7Cargo: §f" + data.targetName() : "§7Mark: §f" + data.targetName()));
        lines.add(Component.literal((data.job() == Job.SMUGGLING ? "§7Deliver to: §e" : "§7Last seen: §e") + StarWarsCompat.planetName(data.dim())));
        lines.add(Component.literal("§7Reward: §6" + StarWarsCompat.fmt(data.reward())));
        lines.add(Component.literal("§7Status: " + data.status().label));
        if (data.job() == Job.BOUNTY) lines.add(Component.literal("§8Alive in carbonite pays +50%."));
        if (data.job() == Job.EXTRACTION) lines.add(Component.literal("§8Must be delivered in carbonite."));
        if (data.job() == Job.DEBT_COLLECTION) lines.add(Component.literal("§8Rough them up until they pay. Don't kill them."));
        if (data.job() == Job.SMUGGLING) lines.add(Component.literal("§8Hyperspace jumps with the crate draw Imperial attention."));
    }
}
