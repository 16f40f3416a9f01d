package com.lorvezo.client;

import com.lorvezo.LorveZo;
import com.lorvezo.registry.ModBlockEntities;
import com.lorvezo.registry.ModEntities;
import com.lorvezo.registry.ModMenus;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

/**
 * Subscribed only on the client distribution, so these renderer and screen classes are never
 * loaded on a dedicated server. The registration events fire on the mod bus, so it is named.
 */
@EventBusSubscriber(modid = "starwars_syndicate", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientSetup {
    private ClientSetup() {}

    @SubscribeEvent
    public static void renderers(EntityRenderersEvent.RegisterRenderers e) {
        e.registerEntityRenderer(ModEntities.SYNDICATE_MARK.get(), SyndicateMarkRenderer::new);
        e.registerBlockEntityRenderer(ModBlockEntities.CARBONITE_SLAB.get(), CarboniteSlabRenderer::new);
    }

    @SubscribeEvent
    public static void screens(RegisterMenuScreensEvent e) {
        e.register(
            ModMenus.UNFREEZING_CHAMBER.get(),
            (menu, inventory, title) -> new UnfreezingChamberScreen(menu, inventory, title)
        );
    }

    @SubscribeEvent
    public static void hud(RegisterGuiLayersEvent e) {
        // Both layers draw above every other HUD layer. Each id must be unique.
        e.registerAboveAll(LorveZo.id("tracking_fob"), FobHud::renderFob);
        e.registerAboveAll(LorveZo.id("carbonite_gauge"), FobHud::renderGauge);
    }
}
