// Stand-in for NeoForge's RegisterGuiLayersEvent: mods add HUD layers by id, in order, to the one client.
package net.neoforged.neoforge.client.event;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterGuiLayersEvent extends Event implements IModBusEvent {
    private final Set<ResourceLocation> ids = new HashSet<>();

    public void registerAboveAll(ResourceLocation id, LayeredDraw.Layer layer) {
        if (!ids.add(id)) throw new IllegalArgumentException("Duplicate GUI layer " + id);
        Minecraft.getInstance().hud.add(layer);
    }
}
