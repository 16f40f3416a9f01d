// Stand-in for Minecraft's DataComponents: the vanilla components the mod and host use.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public final class DataComponents {
    /**
     * Saves only the plain text, dropping styling, where Minecraft stores the whole component.
     */
    public static final DataComponentType<Component> CUSTOM_NAME = register("custom_name",
            Codec.of(c -> StringTag.valueOf(c.getString()), t -> Component.literal(t.getAsString())));
    public static final DataComponentType<Integer> DAMAGE = register("damage",
            Codec.of(IntTag::valueOf, t -> Integer.parseInt(t.getAsString())));

    private static <T> DataComponentType<T> register(String name, Codec<T> codec) {
        return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, ResourceLocation.withDefaultNamespace(name),
                DataComponentType.<T>builder().persistent(codec).build());
    }
}
