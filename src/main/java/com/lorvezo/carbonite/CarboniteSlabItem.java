/*
 * Item form of the carbonite slab, which reads the FROZEN component on each stack to choose its
 * name, tooltip and enchantment glint; stacks without the component show as an empty slab.
 */
package com.lorvezo.carbonite;

import com.lorvezo.registry.ModComponents;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;

/** Shows the frozen entity's identity from its data component. */
public class CarboniteSlabItem extends BlockItem {

    public CarboniteSlabItem(Block block, Properties props) {
        super(block, props);
    }

    @Override
    public Component getName(ItemStack stack) {
        FrozenEntity f = stack.get(ModComponents.FROZEN.get());
        // The frozen name is passed as the translation argument, so a slab holding a mob named Rex
        // gets the .with key filled in with Rex.
        return f == null ? super.getName(stack) : Component.translatable("item.starwars_syndicate.carbonite_slab.with", f.name());
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext ctx, List<Component> lines, TooltipFlag flag) {
        FrozenEntity f = stack.get(ModComponents.FROZEN.get());
        if (f == null) {
            lines.add(Component.literal("§8Empty."));
            return;
        }
        lines.add(Component.literal("§7Contains: §f" + f.name() + " §8(" + f.typeId() + ")"));
        lines.add(Component.literal("§8Place it, deliver it, or thaw it in an unfreezing chamber."));
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        // The glint is decided only by whether the component is present, not by its contents.
        return stack.has(ModComponents.FROZEN.get());
    }
}
