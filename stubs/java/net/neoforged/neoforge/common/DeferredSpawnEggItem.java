// Stand-in for NeoForge's DeferredSpawnEggItem: a spawn egg whose entity type is registered later.
package net.neoforged.neoforge.common;

import java.util.function.Supplier;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;

public class DeferredSpawnEggItem extends SpawnEggItem {
    private final Supplier<? extends EntityType<? extends Mob>> type;

    /**
     * The two colours are dropped here; NeoForge passes them to SpawnEggItem to tint the egg.
     */
    public DeferredSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int background, int highlight, Properties props) {
        super(props);
        this.type = type;
    }

    @Override public EntityType<?> getType(ItemStack stack) { return type.get(); }
}
