/*
 * Mod entry point: the constructor hands each registry holder to the mod event bus so its entries
 * are registered, then subscribes the entity attribute and network setup handlers to that same
 * bus. The id helper builds resource keys in this mod's namespace.
 */
package com.lorvezo;

import com.mojang.logging.LogUtils;
import com.lorvezo.network.SyndicateNetwork;
import com.lorvezo.registry.ModAttachments;
import com.lorvezo.registry.ModBlockEntities;
import com.lorvezo.registry.ModBlocks;
import com.lorvezo.registry.ModComponents;
import com.lorvezo.registry.ModEffects;
import com.lorvezo.registry.ModEntities;
import com.lorvezo.registry.ModItems;
import com.lorvezo.registry.ModMenus;
import com.lorvezo.registry.ModSounds;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;

@Mod(LorveZo.MOD_ID)
public final class LorveZo {
    public static final String MOD_ID = "starwars_syndicate";
    public static final Logger LOG = LogUtils.getLogger();

    public LorveZo(IEventBus modBus) {
        ModComponents.COMPONENTS.register(modBus);
        ModBlocks.BLOCKS.register(modBus);
        ModItems.ITEMS.register(modBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modBus);
        ModEntities.ENTITIES.register(modBus);
        ModMenus.MENUS.register(modBus);
        ModEffects.EFFECTS.register(modBus);
        ModAttachments.ATTACHMENTS.register(modBus);
        ModSounds.SOUNDS.register(modBus);
        ModItems.TABS.register(modBus);
        modBus.addListener(ModEntities::attributes);
        modBus.addListener(SyndicateNetwork::register);
    }

    public static ResourceLocation id(String path) {
        // For example, id("guild_puck") yields starwars_syndicate:guild_puck.
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }
}
