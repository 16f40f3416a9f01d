// Stand-in for Minecraft's MenuType: builds the client copy of a menu.
package net.minecraft.world.inventory;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.flag.FeatureFlags;

public record MenuType<T extends AbstractContainerMenu>(MenuSupplier<T> constructor, FeatureFlagSet flags) {
    public static final MenuType<MerchantMenu> MERCHANT = Registry.register(BuiltInRegistries.MENU,
            ResourceLocation.withDefaultNamespace("merchant"), new MenuType<>(MerchantMenu::new, FeatureFlags.DEFAULT_FLAGS));

    public T create(int id, Inventory inv) { return constructor.create(id, inv); }

    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T create(int id, Inventory inv);
    }
}
