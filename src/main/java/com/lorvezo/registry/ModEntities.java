/*
 * Registers the Syndicate Mark entity type in the MISC category. Its hitbox is 0.6 blocks wide and
 * 1.8 tall, and clients track it within 10 chunks. The attributes method takes the attribute
 * creation event and maps this type to the attribute set built by
 * SyndicateMarkEntity.createAttributes. It calls get() on the holder, so it must run after the
 * entity register has fired.
 */
package com.lorvezo.registry;

import com.lorvezo.bounty.SyndicateMarkEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Entity types registered by this mod. */
public final class ModEntities {
    private ModEntities() {}

    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(Registries.ENTITY_TYPE, "starwars_syndicate");

    /** The Syndicate Mark (see {@link SyndicateMarkEntity}). */
    public static final DeferredHolder<EntityType<?>, EntityType<SyndicateMarkEntity>> SYNDICATE_MARK =
            ENTITIES.register("syndicate_mark", () ->
                    EntityType.Builder.of(SyndicateMarkEntity::new, MobCategory.MISC)
                            .sized(0.6f, 1.8f)
                            .clientTrackingRange(10)
                            .build("syndicate_mark"));

    /** Registers the Syndicate Mark's attributes. */
    public static void attributes(EntityAttributeCreationEvent e) {
        // createAttributes returns a builder, and build() turns it into the finished set stored
        // for this type.
        e.put(SYNDICATE_MARK.get(), SyndicateMarkEntity.createAttributes().build());
    }
}
