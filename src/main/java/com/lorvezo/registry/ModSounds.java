/*
 * Registers three sound events through a shared helper. The helper uses one name as both the
 * register entry name and the path of the sound's ResourceLocation. createVariableRangeEvent gives
 * each sound no fixed range, so how far it can be heard follows the volume it is played at.
 */
package com.lorvezo.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Sound events registered by this mod. */
public final class ModSounds {
    private ModSounds() {}

    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(Registries.SOUND_EVENT, "starwars_syndicate");

    public static final DeferredHolder<SoundEvent, SoundEvent> CARBONITE_FREEZE = register("carbonite_freeze");
    public static final DeferredHolder<SoundEvent, SoundEvent> TRACKING_FOB_PING = register("tracking_fob_ping");
    public static final DeferredHolder<SoundEvent, SoundEvent> PUCK_TURNIN = register("puck_turnin");

    /**
     * Because the entry name and the path are the same string, register("puck_turnin") yields
     * starwars_syndicate:puck_turnin as both the registry key and the sound location.
     */
    private static DeferredHolder<SoundEvent, SoundEvent> register(String name) {
        return SOUNDS.register(name, () ->
                SoundEvent.createVariableRangeEvent(ResourceLocation
                        .fromNamespaceAndPath("starwars_syndicate", name)));
    }
}
