/*
 * Checks the /syndicate vendor trade screen: its offers at each reputation, turning away a hostile
 * player, and taking a trade. vendor runs the command, requires success and returns the opened
 * MerchantMenu; sells and count read its offers and the player's main inventory.
 */
package com.lorvezo.syndicate;

import static org.junit.jupiter.api.Assertions.*;

import com.lorvezo.Boot;
import com.lorvezo.registry.ModItems;

import host.Host;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class VendorTest {
    static MinecraftServer server;

    @BeforeAll
    static void boot() { server = Boot.server(false, false); }

    private static MerchantMenu vendor(ServerPlayer p, String args) {
        assertEquals(1, Host.command(p, "/syndicate vendor" + args));
        return assertInstanceOf(MerchantMenu.class, p.containerMenu);
    }

    private static boolean sells(MerchantMenu m, Item item) {
        return m.getOffers().stream().anyMatch(o -> o.getResult().is(item));
    }

    private static int count(ServerPlayer p, Item item) {
        return p.getInventory().items.stream().filter(s -> s.is(item)).mapToInt(ItemStack::getCount).sum();
    }

    @Test
    void offersFollowTierOfNamedOrBestSyndicate() {
        ServerPlayer p = Host.join(server, "Buyer", 4, false);
        // A new player with no reputation sees 3 offers.
        assertEquals(3, vendor(p, "").getOffers().size());
        Host.command(p, "/syndicate setrep black_sun 600");
        MerchantMenu best = vendor(p, "");
        assertEquals(10, best.getOffers().size());
        assertTrue(sells(best, Items.ECHO_SHARD));
        // Naming a syndicate uses its own tier, so hutt_cartel at 0 drops back to 3 despite Black
        // Sun at 600.
        MerchantMenu named = vendor(p, " hutt_cartel");
        assertEquals(3, named.getOffers().size());
    }

    @Test
    void hostilePlayerIsTurnedAway() {
        ServerPlayer p = Host.join(server, "Scum", 4, false);
        Host.command(p, "/syndicate setrep crimson_dawn -500");
        Host.command(p, "/syndicate vendor crimson_dawn");
        assertTrue(p.chat.get(p.chat.size() - 1).contains("Get lost"));
        assertFalse(p.containerMenu instanceof MerchantMenu);
    }

    @Test
    void tradeCanBeTaken() {
        ServerPlayer p = Host.join(server, "Trader", 4, false);
        p.getInventory().add(new ItemStack(Items.EMERALD, 5));
        MerchantMenu m = vendor(p, "");
        m.tryMoveItems(0); // 2 emeralds -> tracking fob
        // Slot 2 is the result slot; shift-clicking it takes the trade into the inventory and
        // returns the moved stack.
        assertTrue(m.quickMoveStack(p, 2).is(ModItems.TRACKING_FOB.get()));
        assertEquals(1, count(p, ModItems.TRACKING_FOB.get()));
        p.closeContainer();
        // All 5 emeralds went to the payment slot and the trade used 2; closing the menu hands
        // back the rest, 5 - 2 = 3.
        assertEquals(3, count(p, Items.EMERALD));
    }
}
