/*
 * Declares the item register and a separate creative tab register for the starwars_syndicate
 * namespace. All items are built lazily by suppliers. The slab item and the three simple block
 * items look up blocks from ModBlocks, so those blocks must be registered first. The tab is a
 * second registry entry that reads item holders with get() when its contents are built. Only the
 * seven items passed to out.accept appear in it.
 */
package com.lorvezo.registry;

import com.lorvezo.bounty.ContrabandItem;
import com.lorvezo.bounty.GuildPuckItem;
import com.lorvezo.bounty.TrackingFobItem;
import com.lorvezo.carbonite.CarboniteRifleItem;
import com.lorvezo.carbonite.CarboniteSlabItem;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * All item types registered by this mod, plus the in-code creative tab.
 */
public final class ModItems {
    private ModItems() {}

    /**
     * createItems returns a register with helpers such as registerSimpleBlockItem, and its entries
     * come back as DeferredItem holders.
     */
    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems("starwars_syndicate");

    /**
     * Creative tabs live in their own registry, so they need a register separate from ITEMS.
     */
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "starwars_syndicate");

    /**
     * A durability of 600 lets the rifle take 600 points of damage before it breaks, and each
     * stack holds one rifle.
     */
    public static final DeferredItem<CarboniteRifleItem> CARBONITE_RIFLE =
            ITEMS.register("carbonite_rifle", () ->
                    new CarboniteRifleItem(new Item.Properties().stacksTo(1).durability(600)
                            .rarity(Rarity.RARE)));

    /**
     * Each stack holds a single puck.
     */
    public static final DeferredItem<GuildPuckItem> GUILD_PUCK =
            ITEMS.register("guild_puck", () ->
                    new GuildPuckItem(new Item.Properties().stacksTo(1)));

    public static final DeferredItem<TrackingFobItem> TRACKING_FOB =
            ITEMS.register("tracking_fob", () ->
                    new TrackingFobItem(new Item.Properties().stacksTo(1)));

    public static final DeferredItem<ContrabandItem> CONTRABAND_CRATE =
            ITEMS.register("contraband_crate", () ->
                    new ContrabandItem(new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON)));

    /**
     * The supplier fetches the slab block from ModBlocks, which works only once block registration
     * has run.
     */
    public static final DeferredItem<CarboniteSlabItem> CARBONITE_SLAB =
            ITEMS.register("carbonite_slab", () ->
                    new CarboniteSlabItem(ModBlocks.CARBONITE_SLAB.get(),
                            new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON)));

    /**
     * registerSimpleBlockItem reuses the block holder's id with default item properties, so this
     * item's id is starwars_syndicate:unfreezing_chamber.
     */
    public static final DeferredItem<BlockItem> UNFREEZING_CHAMBER =
            ITEMS.registerSimpleBlockItem(ModBlocks.UNFREEZING_CHAMBER);

    public static final DeferredItem<BlockItem> SABACC_TABLE =
            ITEMS.registerSimpleBlockItem(ModBlocks.SABACC_TABLE);

    public static final DeferredItem<BlockItem> UNDERWORLD_JOB_BOARD =
            ITEMS.registerSimpleBlockItem(ModBlocks.UNDERWORLD_JOB_BOARD);

    /** Spawn egg for the Syndicate Mark. */
    public static final DeferredItem<DeferredSpawnEggItem> SYNDICATE_MARK_SPAWN_EGG =
            ITEMS.register("syndicate_mark_spawn_egg", () ->
                    new DeferredSpawnEggItem(
                            ModEntities.SYNDICATE_MARK, 0x3B2F2F, 0xC8323C,
                            new Item.Properties()));

    /** Creative tab. */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> TAB =
            TABS.register("syndicate", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.starwars_syndicate"))
                    .icon(() -> new ItemStack(CARBONITE_RIFLE.get()))
                    .displayItems((params, out) -> {
                        // Items show in the tab in the order they are accepted here, and the rifle
                        // is also the tab's icon.
                        out.accept(CARBONITE_RIFLE.get());
                        out.accept(TRACKING_FOB.get());
                        out.accept(GUILD_PUCK.get());
                        out.accept(UNFREEZING_CHAMBER.get());
                        out.accept(SABACC_TABLE.get());
                        out.accept(UNDERWORLD_JOB_BOARD.get());
                        out.accept(SYNDICATE_MARK_SPAWN_EGG.get());
                    })
                    .build());
}
