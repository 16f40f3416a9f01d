// Stand-in for Minecraft's Blocks: the terrain blocks of the stand-in world.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    private Blocks() {}

    /**
     * All three get default properties, unlike Minecraft, where air has no shape.
     */
    public static final Block AIR = register("air");
    public static final Block STONE = register("stone");
    public static final Block BEDROCK = register("bedrock");

    private static Block register(String name) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), new Block(BlockBehaviour.Properties.of()));
    }
}
