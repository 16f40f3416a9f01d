package com.lorvezo.registry;

import com.lorvezo.carbonite.UnfreezingChamberMenu;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Menu types registered by this mod. */
public final class ModMenus {
    /**
     * Static holder only; never instantiated.
     */
    private ModMenus() {}

    /**
     * The factory builds the client copy of a menu; the server side is built by its block entity.
     */
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(Registries.MENU, "starwars_syndicate");

    /** Unfreezing Chamber. */
    public static final DeferredHolder<MenuType<?>, MenuType<UnfreezingChamberMenu>> UNFREEZING_CHAMBER =
            MENUS.register("unfreezing_chamber", () -> new MenuType<>(UnfreezingChamberMenu::new, FeatureFlags.DEFAULT_FLAGS));
}
