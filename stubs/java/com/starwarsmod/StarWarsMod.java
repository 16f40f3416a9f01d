// Stand-in for starwarsmod's mod class: registers the bounty broker and the items the syndicate mod reads.
package com.starwarsmod;

import com.starwarsmod.entity.BountyBrokerEntity;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod("starwarsmod")
public final class StarWarsMod {
    static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(Registries.ENTITY_TYPE, "starwarsmod");
    static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("starwarsmod");
    static final DeferredHolder<EntityType<?>, EntityType<BountyBrokerEntity>> BOUNTY_BROKER = ENTITIES.register("bounty_broker",
            () -> EntityType.Builder.of(BountyBrokerEntity::new, MobCategory.CREATURE).sized(0.6f, 1.95f).build("bounty_broker"));

    public StarWarsMod(IEventBus modBus) {
        for (String id : List.of("credit_case", "credit_stick", "credit_chip", "credit_chip_100", "kyber_crystal_white"))
            ITEMS.register(id, () -> new Item(new Item.Properties()));
        ENTITIES.register(modBus);
        ITEMS.register(modBus);
        modBus.addListener(EntityAttributeCreationEvent.class, e ->
                e.put(BOUNTY_BROKER.get(), PathfinderMob.createMobAttributes().add(Attributes.MAX_HEALTH, 20).build()));
    }
}
