// Stand-in for Minecraft's Items: the vanilla items the mod names, registered by the stand-in.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    private Items() {}

    /**
     * Each entry is a plain Item with only a stack size, lacking the durability and special
     * behaviour of Minecraft's swords, crossbows, blocks and other item classes.
     */
    public static final Item AIR = register("air", 64);
    public static final Item IRON_SWORD = register("iron_sword", 1);
    public static final Item STONE_AXE = register("stone_axe", 1);
    public static final Item EMERALD = register("emerald", 64);
    public static final Item IRON_INGOT = register("iron_ingot", 64);
    public static final Item TNT = register("tnt", 64);
    public static final Item GOLDEN_APPLE = register("golden_apple", 64);
    public static final Item ENDER_PEARL = register("ender_pearl", 16);
    public static final Item SPYGLASS = register("spyglass", 1);
    public static final Item CROSSBOW = register("crossbow", 1);
    public static final Item SPECTRAL_ARROW = register("spectral_arrow", 64);
    public static final Item DIAMOND = register("diamond", 64);
    public static final Item NETHERITE_SCRAP = register("netherite_scrap", 64);
    public static final Item ECHO_SHARD = register("echo_shard", 64);
    public static final Item TOTEM_OF_UNDYING = register("totem_of_undying", 1);
    public static final Item NETHERITE_INGOT = register("netherite_ingot", 64);
    public static final Item ELYTRA = register("elytra", 1);

    private static Item register(String name, int stack) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(name), new Item(new Item.Properties().stacksTo(stack)));
    }
}
