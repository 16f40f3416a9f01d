/*
 * Serves syndicate fence trades through the vanilla merchant screen. open either takes a syndicate
 * or picks the one with the highest reputation, and it refuses players whose tier is HOSTILE.
 * Otherwise it builds a fresh vendor, whose offers are generated once in the constructor from the
 * syndicate and the tier. The offer sections are cumulative, so a higher tier sees every lower
 * tier's trades plus its own. The trade callbacks change no state, and merchant xp and level come
 * from the tier alone.
 */
package com.lorvezo.syndicate;

import com.lorvezo.compat.StarWarsCompat;
import com.lorvezo.registry.ModBlocks;
import com.lorvezo.registry.ModItems;

import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

import org.jetbrains.annotations.Nullable;

/**
 * Merchant-based underworld vendor whose offers depend on the syndicate
 * and the player's reputation tier with it.
 */
public class UnderworldVendor implements Merchant {

    private final Syndicate syndicate;
    private final Tier tier;
    private Player tradingPlayer;
    /**
     * Replaced wholesale by overrideOffers.
     */
    private MerchantOffers offers;

    public UnderworldVendor(Syndicate syndicate, Tier tier) {
        this.syndicate = syndicate;
        this.tier = tier;
        this.offers = buildOffers(syndicate, tier);
    }

    /** Open the vendor UI for a player using their best-standing syndicate. */
    public static void open(ServerPlayer player) {
        // Starts from HUTT_CARTEL and replaces it only on a strictly higher value, so ties keep
        // the earlier choice. With 300 for two other syndicates and 100 for HUTT_CARTEL, the first
        // of the two in values() order wins, and all-equal reputation yields HUTT_CARTEL.
        Syndicate best = Syndicate.HUTT_CARTEL;
        int max = Reputation.get(player).rep(best);
        for (Syndicate s : Syndicate.values()) {
            int r = Reputation.get(player).rep(s);
            if (r > max) { max = r; best = s; }
        }
        open(player, best);
    }

    public static void open(ServerPlayer player, Syndicate syndicate) {
        // The tier comes from the player's current reputation with the chosen syndicate.
        Tier tier = Reputation.get(player).tier(syndicate);
        // Hostile players get a refusal message and no screen.
        if (tier == Tier.HOSTILE) {
            player.sendSystemMessage(Component.literal(
                syndicate.colored() + " §7fence: 'Get lost, scum. We don't deal with bounties on our turf.'"));
            return;
        }
        // A new vendor is built on every opening, so offer use counts start from zero each time.
        UnderworldVendor vendor = new UnderworldVendor(syndicate, tier);
        // Registers the player as trader before the screen opens. The level argument maps
        // ASSOCIATE, ordinal 2, to level 3, and KINGPIN to level 5.
        vendor.setTradingPlayer(player);
        // Merchant level shown in the trade screen follows the tier.
        vendor.openTradingScreen(player,
            Component.literal(syndicate.title + " Fence (" + tier.title + ")"),
            tier.ordinal() + 1);
    }

    /** Build the offer list for this syndicate/tier combination. */
    private static MerchantOffers buildOffers(Syndicate syn, Tier tier) {
        MerchantOffers list = new MerchantOffers();

        Item cur = StarWarsCompat.swItem("credit_chip_100");
        // When the compat lookup returns null, the whole price list falls back to emeralds.
        if (cur == null) cur = Items.EMERALD;

        // ── Tier 1 — basic kit (available at every tier that may trade) ─────
        list.add(new MerchantOffer(
            new ItemCost(cur, 2),
            new ItemStack(ModItems.TRACKING_FOB.get()),
            12, 2, 0.05f));

        // The arguments after the result are max uses, merchant xp and price multiplier, and every
        // trade here uses 0.05.
        list.add(new MerchantOffer(
            new ItemCost(cur, 1),
            new ItemStack(ModItems.GUILD_PUCK.get(), 2),
            16, 1, 0.05f));

        // The only trade that pays out currency, turning 8 iron ingots into one unit.
        list.add(new MerchantOffer(
            new ItemCost(Items.IRON_INGOT, 8),
            new ItemStack(cur, 1),
            32, 1, 0.05f));

        // ── Tier 2+ (Associate and above) — better gear ─────────────
        if (tier.ordinal() >= Tier.ASSOCIATE.ordinal()) {
            // These four offers, two shared and two chosen by syndicate, bring ASSOCIATE to 7
            // trades.
            list.add(new MerchantOffer(
                new ItemCost(cur, 6),
                new ItemStack(ModBlocks.UNFREEZING_CHAMBER.get()),
                4, 5, 0.05f));

            list.add(new MerchantOffer(
                new ItemCost(cur, 10),
                new ItemStack(ModItems.CONTRABAND_CRATE.get()),
                8, 8, 0.05f));

            // Faction-themed extras
            if (syn == Syndicate.HUTT_CARTEL) {
                list.add(new MerchantOffer(
                    new ItemCost(cur, 4),
                    new ItemStack(Items.TNT, 3),
                    16, 4, 0.05f));
                list.add(new MerchantOffer(
                    new ItemCost(cur, 5),
                    new ItemStack(Items.GOLDEN_APPLE, 1),
                    8, 5, 0.05f));
            } else if (syn == Syndicate.BLACK_SUN) {
                list.add(new MerchantOffer(
                    new ItemCost(cur, 4),
                    new ItemStack(Items.ENDER_PEARL, 4),
                    16, 4, 0.05f));
                list.add(new MerchantOffer(
                    new ItemCost(cur, 6),
                    new ItemStack(Items.SPYGLASS, 1),
                    4, 5, 0.05f));
            } else {
                list.add(new MerchantOffer(
                    new ItemCost(cur, 5),
                    new ItemStack(Items.CROSSBOW, 1),
                    6, 5, 0.05f));
                list.add(new MerchantOffer(
                    new ItemCost(cur, 3),
                    new ItemStack(Items.SPECTRAL_ARROW, 16),
                    16, 4, 0.05f));
            }
        }

        // ── Tier 3+ (Enforcer and above) ────────────────────────────
        if (tier.ordinal() >= Tier.ENFORCER.ordinal()) {
            // Uses the two-cost constructor, so the rifle needs 20 currency plus 2 diamonds, and
            // these three offers bring ENFORCER to 10 trades.
            list.add(new MerchantOffer(
                new ItemCost(cur, 20),
                Optional.of(new ItemCost(Items.DIAMOND, 2)),
                new ItemStack(ModItems.CARBONITE_RIFLE.get()),
                2, 15, 0.05f));

            list.add(new MerchantOffer(
                new ItemCost(cur, 5),
                new ItemStack(ModBlocks.CARBONITE_SLAB.get()),
                8, 6, 0.05f));

            if (syn == Syndicate.HUTT_CARTEL) {
                list.add(new MerchantOffer(
                    new ItemCost(cur, 15),
                    new ItemStack(Items.NETHERITE_SCRAP, 1),
                    6, 12, 0.05f));
            } else if (syn == Syndicate.BLACK_SUN) {
                list.add(new MerchantOffer(
                    new ItemCost(cur, 12),
                    new ItemStack(Items.ECHO_SHARD, 2),
                    6, 10, 0.05f));
            } else {
                list.add(new MerchantOffer(
                    new ItemCost(cur, 18),
                    new ItemStack(Items.TOTEM_OF_UNDYING, 1),
                    2, 20, 0.05f));
            }
        }

        // ── Tier 4 (Kingpin-only) ───────────────────────────────────
        if (tier.ordinal() >= Tier.KINGPIN.ordinal()) {
            list.add(new MerchantOffer(
                new ItemCost(cur, 32),
                Optional.of(new ItemCost(Items.NETHERITE_INGOT, 1)),
                new ItemStack(Items.ELYTRA, 1),
                1, 30, 0.05f));

            // The kyber trade appears only when the compat lookup finds the item, so KINGPIN gets
            // 11 or 12 offers.
            Item kyber = StarWarsCompat.swItem("kyber_crystal_white");
            if (kyber != null) {
                list.add(new MerchantOffer(
                    new ItemCost(cur, 25),
                    new ItemStack(kyber, 1),
                    2, 25, 0.05f));
            }
        }

        return list;
    }

    /** Vanilla's Merchant interface methods. */
    @Override
    public void setTradingPlayer(@Nullable Player player) {
        this.tradingPlayer = player;
    }

    @Nullable
    @Override
    public Player getTradingPlayer() {
        return tradingPlayer;
    }

    @Override
    public MerchantOffers getOffers() {
        // Returns the list built in the constructor, or the one last passed to overrideOffers.
        return offers;
    }

    @Override
    public void overrideOffers(MerchantOffers offers) {
        this.offers = offers;
    }

    /**
     * A no-op, so completing a trade changes no vendor state.
     */
    @Override
    public void notifyTrade(MerchantOffer offer) {}

    @Override
    public void notifyTradeUpdated(ItemStack stack) {}

    /**
     * Xp is 50 per tier ordinal, so ENFORCER, ordinal 3, reports 150.
     */
    @Override
    public int getVillagerXp() { return tier.ordinal() * 50; }

    /**
     * Ignored, so getVillagerXp always comes from the tier.
     */
    @Override
    public void overrideXp(int xp) {}

    @Override
    public boolean showProgressBar() { return true; }

    @Override
    public SoundEvent getNotifyTradeSound() {
        return SoundEvents.VILLAGER_YES;
    }

    /**
     * Reports the server side, matching open, which builds vendors for server players.
     */
    @Override
    public boolean isClientSide() { return false; }
}
