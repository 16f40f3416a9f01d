package com.lorvezo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lorvezo.registry.ModEntities;
import com.lorvezo.registry.ModItems;

import host.Host;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LoadingTest {
    static MinecraftServer server;

    @BeforeAll
    static void boot() { server = Boot.server(false, false); }

    private static Set<String> ours(Registry<?> r) {
        return r.keySet().stream().filter(id -> id.getNamespace().equals(LorveZo.MOD_ID))
                .map(ResourceLocation::getPath).collect(Collectors.toSet());
    }

    @Test
    void registersEverythingPayloadsAndCommand() {
        assertEquals(Set.of("carbonite_slab", "unfreezing_chamber", "sabacc_table", "underworld_job_board"), ours(BuiltInRegistries.BLOCK));
        assertEquals(Set.of("carbonite_rifle", "guild_puck", "tracking_fob", "contraband_crate", "carbonite_slab",
                "unfreezing_chamber", "sabacc_table", "underworld_job_board", "syndicate_mark_spawn_egg"), ours(BuiltInRegistries.ITEM));
        assertEquals(Set.of("carbonite_slab", "unfreezing_chamber", "sabacc_table"), ours(BuiltInRegistries.BLOCK_ENTITY_TYPE));
        assertEquals(Set.of("syndicate_mark"), ours(BuiltInRegistries.ENTITY_TYPE));
        assertEquals(Set.of("unfreezing_chamber"), ours(BuiltInRegistries.MENU));
        assertEquals(Set.of("freezing"), ours(BuiltInRegistries.MOB_EFFECT));
        assertEquals(Set.of("syndicate"), ours(NeoForgeRegistries.ATTACHMENT_TYPES));
        assertEquals(Set.of("carbonite_freeze", "tracking_fob_ping", "puck_turnin"), ours(BuiltInRegistries.SOUND_EVENT));
        assertEquals(Set.of("puck", "frozen_entity", "contract", "freeze_gauge"), ours(BuiltInRegistries.DATA_COMPONENT_TYPE));
        assertEquals(Set.of("syndicate"), ours(BuiltInRegistries.CREATIVE_MODE_TAB));
        // Attributes came through EntityAttributeCreationEvent.
        assertEquals(36f, ModEntities.SYNDICATE_MARK.get().create(server.overworld()).getMaxHealth());
        // Payload id -> sent to the client?
        Map<String, Boolean> payloads = new TreeMap<>();
        PayloadRegistrar.PAYLOADS.forEach((id, e) -> { if (id.getNamespace().equals(LorveZo.MOD_ID)) payloads.put(id.getPath(), e.toClient()); });
        assertEquals(Map.of("sabacc_state", true, "job_offers", true, "sabacc_action", false, "accept_job", false), payloads);
        assertEquals(1, Host.command(Host.join(server, "Dev", 4, false), "/syndicate rep"));
    }

    @Test
    void creativeTabListsSevenItemsInOrder() {
        assertEquals(List.of(ModItems.CARBONITE_RIFLE.get(), ModItems.TRACKING_FOB.get(), ModItems.GUILD_PUCK.get(),
                        ModItems.UNFREEZING_CHAMBER.get(), ModItems.SABACC_TABLE.get(), ModItems.UNDERWORLD_JOB_BOARD.get(),
                        ModItems.SYNDICATE_MARK_SPAWN_EGG.get()),
                ModItems.TAB.get().getDisplayItems().stream().map(ItemStack::getItem).toList());
    }
}
