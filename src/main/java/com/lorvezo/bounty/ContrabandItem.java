package com.lorvezo.bounty;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/**
 * Sealed contraband crate carried on a smuggling run. It is handed in at an underworld job board
 * on the destination planet for payment.
 */
public class ContrabandItem extends Item {

    public ContrabandItem(Properties props) {
        super(props);
    }

    /**
     * Every crate shows the same two lines. The § codes set the chat colours. The crate's name and
     * contract id are stored as components, not here.
     */
    @Override
    public void appendHoverText(ItemStack stack, TooltipContext ctx, List<Component> lines, TooltipFlag flag) {
        lines.add(Component.literal("§cHot cargo. §7Imperial customs scan every hyperspace jump."));
        lines.add(Component.literal("§8Deliver it to an underworld job board on the destination planet."));
    }
}
