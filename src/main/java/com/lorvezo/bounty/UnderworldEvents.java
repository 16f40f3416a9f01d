/*
 * Handles two server-side game events: right-clicking a bounty broker entity, and a player
 * changing dimension. At the broker, a held puck is turned in first. Otherwise, only while
 * sneaking, the broker issues a new bounty puck unless the player already carries two. Each
 * handled click is cancelled so no other handler acts on it. A dimension change counts contraband
 * crates in the main inventory and adds heat scaled by that count, halved when the player's Black
 * Sun standing is high enough.
 */
package com.lorvezo.bounty;

import com.lorvezo.compat.StarWarsCompat;
import com.lorvezo.registry.ModComponents;
import com.lorvezo.registry.ModItems;
import com.lorvezo.syndicate.Reputation;
import com.lorvezo.syndicate.Syndicate;
import com.lorvezo.syndicate.Tier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * Moment-to-moment underworld glue: Broker contracts, puck turn-ins, customs heat.
 */
@EventBusSubscriber(modid = "starwars_syndicate")
public final class UnderworldEvents {
    private UnderworldEvents() {
    }

    /* ---- Broker: use with a puck to turn it in; sneak-use to take a new bounty puck ---- */

    @SubscribeEvent
    public static void onBrokerInteract(PlayerInteractEvent.EntityInteract e) {
        // The interact event fires once per hand, so filtering to the main hand keeps one click
        // from being handled twice.
        if (!(e.getEntity() instanceof ServerPlayer p) || e.getHand() != InteractionHand.MAIN_HAND) return;
        if (!StarWarsCompat.isEntity(e.getTarget(), "bounty_broker")) return;

        ItemStack held = p.getMainHandItem();
        // A held puck takes priority over sneaking: a puck of any job is turned in at the broker's
        // block position, and the click is consumed.
        if (held.has(ModComponents.PUCK.get())) {
            Contracts.turnIn(p, held, p.serverLevel(), e.getTarget().blockPosition());
            cancel(e);
            return;
        }
        if (!p.isShiftKeyDown()) return; // let other mods use the entity

        // Only BOUNTY pucks in the main inventory count toward the limit, so pucks of other jobs
        // never block a new one.
        if (countPucks(p, Job.BOUNTY) >= 2) {
            p.sendSystemMessage(Component.literal("§6[Broker] §fTwo open pucks is the Guild limit. Finish one first."));
            cancel(e);
            return;
        }
        // The client is one of syndicate ids 0–2, and the reward is 300 plus 0–9 steps of 50,
        // giving 300 to 750 (a roll of 4 gives 500).
        Syndicate client = Syndicate.byId(p.getRandom().nextInt(3));
        int reward = 300 + p.getRandom().nextInt(10) * 50;
        String name = Contracts.randomName(p.getRandom());
        PuckData puck = Contracts.issueTargetContract(p, Job.BOUNTY, client, name, reward);
        Contracts.give(p, Contracts.puckStack(puck));
        p.sendSystemMessage(Component.literal("§6[Broker] §fGuild puck for you. Mark: §c" + name
                + "§f, wanted by the " + client.colored() + "§f. " + StarWarsCompat.fmt(reward) + " — more if they're breathing."));
        p.sendSystemMessage(Component.literal("§7Last seen on §e" + StarWarsCompat.planetName(puck.dim()) + "§7. Hold a tracking fob to home in."));
        p.level().playSound(null, p.blockPosition(), SoundEvents.BOOK_PAGE_TURN, SoundSource.NEUTRAL, 1.0f, 0.8f);
        cancel(e);
    }

    /**
     * Cancelling with SUCCESS makes the click count as handled, so vanilla and other handlers
     * don't also process the entity interaction.
     */
    private static void cancel(PlayerInteractEvent.EntityInteract e) {
        e.setCanceled(true);
        e.setCancellationResult(InteractionResult.SUCCESS);
    }

    /**
     * Scans only the main inventory list, so armor and off-hand slots are never counted, and
     * counts matching stacks rather than item totals.
     */
    private static int countPucks(ServerPlayer p, Job job) {
        int n = 0;
        for (ItemStack s : p.getInventory().items) {
            PuckData d = s.get(ModComponents.PUCK.get());
            if (d != null && d.job() == job) n++;
        }
        return n;
    }

    /* ---- Customs: carrying contraband crates through a dimension change raises heat ---- */

    @SubscribeEvent
    public static void onJump(PlayerEvent.PlayerChangedDimensionEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer p)) return;
        // Crate counts are summed across stacks. For example, 3 crates give 70 + 40·3 = 190 heat.
        int crates = 0;
        for (ItemStack s : p.getInventory().items) {
            if (s.is(ModItems.CONTRABAND_CRATE.get())) crates += s.getCount();
        }
        if (crates == 0) return;

        int heat = 70 + 40 * crates;
        // Tiers are compared by enum ordinal, so ENFORCER and every tier declared after it
        // qualify. A qualifying player's 190 heat is halved by integer division to 95.
        boolean blackSunLanes = Reputation.get(p).tier(Syndicate.BLACK_SUN).ordinal() >= Tier.ENFORCER.ordinal();
        if (blackSunLanes) heat /= 2;

        // The boolean returned by addHeat only picks the message suffix; heat is added either way.
        boolean fed = StarWarsCompat.addHeat(p, heat);
        p.sendSystemMessage(Component.literal("§c⚠ Imperial customs logged your hyperspace vector"
                + (fed ? " §7— wanted level rising." : ".")));
        if (blackSunLanes) p.sendSystemMessage(Component.literal("§bYour Black Sun contacts spoof half the scan."));
        if (p.level() instanceof ServerLevel sl) {
            sl.playSound(null, p.blockPosition(), SoundEvents.NOTE_BLOCK_DIDGERIDOO.value(),
                    SoundSource.PLAYERS, 1.0f, 0.6f);
        }
    }
}
