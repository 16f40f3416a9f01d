/*
 * Checks what the mod registers, after one server boot shared by the class. Each registry must
 * hold exactly the listed paths under the mod's namespace. The mark entity must spawn with 36 max
 * health, and the mod's four payloads must carry the expected direction flags. The /syndicate rep
 * command must return 1, and the creative tab must show its seven items in a fixed order.
 */
package com.lorvezo;

import static org.junit.jupiter.api.Assertions.*;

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
import org.junit.jupiter.api.Test;

class LoadingTest {
    /**
     * The server starts once when the class loads, and both tests share it.
     */
    static final MinecraftServer server = Boot.server(false, false);

    private static void has(Registry<?> r, String... paths) {
        // Sets are compared, so order does not matter, but any missing or extra id in the mod's
        // namespace fails; the registry key is the failure message.
        assertEquals(Set.of(paths), r.keySet().stream().filter(id -> id.getNamespace().equals(LorveZo.MOD_ID))
                .map(ResourceLocation::getPath).collect(Collectors.toSet()), r.key().toString());
    }

    @Test
    void registersEverythingPayloadsAndCommand() {
        has(BuiltInRegistries.BLOCK, "carbonite_slab", "unfreezing_chamber", "sabacc_table", "underworld_job_board");
        has(BuiltInRegistries.ITEM, "carbonite_rifle", "guild_puck", "tracking_fob", "contraband_crate", "carbonite_slab",
                "unfreezing_chamber", "sabacc_table", "underworld_job_board", "syndicate_mark_spawn_egg");
        has(BuiltInRegistries.BLOCK_ENTITY_TYPE, "carbonite_slab", "unfreezing_chamber", "sabacc_table");
        has(BuiltInRegistries.ENTITY_TYPE, "syndicate_mark");
        has(BuiltInRegistries.MENU, "unfreezing_chamber");
        has(BuiltInRegistries.MOB_EFFECT, "freezing");
        has(NeoForgeRegistries.ATTACHMENT_TYPES, "syndicate");
        has(BuiltInRegistries.SOUND_EVENT, "carbonite_freeze", "tracking_fob_ping", "puck_turnin");
        has(BuiltInRegistries.DATA_COMPONENT_TYPE, "puck", "frozen_entity", "contract", "freeze_gauge");
        has(BuiltInRegistries.CREATIVE_MODE_TAB, "syndicate");
        // A freshly created mark must have 36 max health; JobBoardTest's debt-collection case
        // builds its 40% threshold on this value.
        assertEquals(36f, ModEntities.SYNDICATE_MARK.get().create(server.overworld()).getMaxHealth());
        Map<String, Boolean> toClient = new TreeMap<>();
        // Only payloads in the mod's namespace are collected, each mapped to its toClient flag;
        // the state and offers payloads must be true and the two player actions false.
        PayloadRegistrar.PAYLOADS.forEach((id, e) -> { if (id.getNamespace().equals(LorveZo.MOD_ID)) toClient.put(id.getPath(), e.toClient()); });
        assertEquals(Map.of("sabacc_state", true, "job_offers", true, "sabacc_action", false, "accept_job", false), toClient);
        assertEquals(1, Host.command(Host.join(server, "Dev", 4, false), "/syndicate rep"));
    }

    @Test
    void creativeTabListsSevenItemsInOrder() {
        // The order is checked exactly, and registered items left out of this list, such as
        // carbonite_slab and contraband_crate, must not appear in the tab.
        assertEquals(List.of(ModItems.CARBONITE_RIFLE.get(), ModItems.TRACKING_FOB.get(), ModItems.GUILD_PUCK.get(),
                        ModItems.UNFREEZING_CHAMBER.get(), ModItems.SABACC_TABLE.get(), ModItems.UNDERWORLD_JOB_BOARD.get(),
                        ModItems.SYNDICATE_MARK_SPAWN_EGG.get()),
                ModItems.TAB.get().getDisplayItems().stream().map(ItemStack::getItem).toList());
    }
}
