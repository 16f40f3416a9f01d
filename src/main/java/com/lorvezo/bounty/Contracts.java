package com.lorvezo.bounty;

import com.lorvezo.carbonite.FrozenEntity;
import com.lorvezo.compat.StarWarsCompat;
import com.lorvezo.registry.ModComponents;
import com.lorvezo.registry.ModEntities;
import com.lorvezo.registry.ModItems;
import com.lorvezo.registry.ModSounds;
import com.lorvezo.syndicate.Reputation;
import com.lorvezo.syndicate.Syndicate;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Contract issuing, puck and crate handout, and turn-in at a job board.
 */
public final class Contracts {
    private Contracts() {}

    /**
     * Any FIRST can pair with any LAST, giving 20 × 18 = 360 names. Repeats are possible.
     */
    private static final String[] FIRST = {
        "Vex", "Durga", "Teemo", "Sise", "Ziro", "Garnac", "Ree", "Lom", "Ketsu", "Dryden",
        "Moralo", "Cad", "Embo", "Aurra", "Hondo", "Latts", "Marg", "Ponda", "Unkar", "Gorga" };
    private static final String[] LAST = {
        "Tarkin-Vel", "Dorn", "Kresh", "Ohnaka", "Sabo", "Varr", "Teeka", "Bane", "Razz", "Fennic",
        "the Slicer", "the Deserter", "Venn", "Mek", "Quill", "Krayt", "Sol", "Draxx" };

    /** A fresh criminal name, for targets with no real identity. */
    public static String randomName(RandomSource r) {
        return FIRST[r.nextInt(FIRST.length)] + " " + LAST[r.nextInt(LAST.length)];
    }

    /**
     * Issues a target contract (bounty / assassination / extraction) on some random planet, spawns
     * the mark there, and opens the matching ledger entry.
     */
    public static PuckData issueTargetContract(ServerPlayer p, Job job, Syndicate syndicate, String name, int reward) {
        MinecraftServer server = p.server;
        RandomSource r = p.getRandom();
        List<ResourceKey<Level>> planets = StarWarsCompat.planets(server);
        // Half the time it keeps the player's current planet, if that is a planet. Otherwise it
        // picks any planet, which may be the current one again. An empty planet list throws here.
        ResourceKey<Level> dim = (r.nextBoolean() && planets.contains(p.level().dimension()))
                ? p.level().dimension() : planets.get(r.nextInt(planets.size()));

        ServerLevel level = server.getLevel(dim);
        // If the level is not available, it falls back to the player's own level. dim is
        // reassigned so the puck and the mark agree.
        if (level == null) { level = p.serverLevel(); dim = level.dimension(); }
        // Searches around the player when the mark is in the same level, otherwise around world
        // spawn.
        BlockPos origin = level == p.level() ? p.blockPosition() : level.getSharedSpawnPos();
        BlockPos at = findSurface(level, origin, r);

        SyndicateMarkEntity mark = ModEntities.SYNDICATE_MARK.get().create(level);
        UUID contract = UUID.randomUUID();
        // The puck is built before spawning, so the contract exists even if create returns null.
        // In that case target stays empty.
        PuckData puck = new PuckData(contract, job, syndicate, name, Optional.empty(), dim, at,
                p.level().dimension(), reward, ContractStatus.ACTIVE);
        if (mark != null) {
            mark.moveTo(at.getX() + 0.5, at.getY(), at.getZ() + 0.5, r.nextFloat() * 360, 0);
            mark.setup(contract, job, syndicate, name, at);
            mark.finalizeSpawn(level, level.getCurrentDifficultyAt(at), MobSpawnType.EVENT, null);
            level.addFreshEntity(mark);
            // Rebuilt with the mark's UUID as the target, because a record cannot be changed in
            // place.
            puck = new PuckData(contract, job, syndicate, name, Optional.of(mark.getUUID()), dim, at,
                    p.level().dimension(), reward, ContractStatus.ACTIVE);
        }
        // The ledger entry is opened whether or not the mark spawned.
        ContractLedger.get(server).open(puck);
        return puck;
    }

    /**
     * Issues a smuggling run to a buyer on another planet, if there is one. Nothing spawns —
     * delivery is by hand.
     */
    public static PuckData issueSmuggling(ServerPlayer p, Syndicate syndicate, String cargo, int reward) {
        RandomSource r = p.getRandom();
        List<ResourceKey<Level>> planets = new ArrayList<>(StarWarsCompat.planets(p.server));
        ResourceKey<Level> here = p.level().dimension();
        // The current planet is removed only if another one remains. With a single planet the run
        // stays on it, and turn-in then requires distance from the pickup.
        if (planets.size() > 1) planets.remove(here);
        ResourceKey<Level> dest = planets.get(r.nextInt(planets.size()));

        PuckData puck = new PuckData(UUID.randomUUID(), Job.SMUGGLING, syndicate, cargo, Optional.empty(),
                dest, p.blockPosition(), here, reward, ContractStatus.ACTIVE);
        ContractLedger.get(p.server).open(puck);
        return puck;
    }

    /** A fresh puck item carrying the contract. */
    public static ItemStack puckStack(PuckData data) {
        ItemStack s = new ItemStack(ModItems.GUILD_PUCK.get());
        s.set(ModComponents.PUCK.get(), data);
        return s;
    }

    /** A sealed contraband crate for a contract, ready for a player to run to a buyer. */
    public static ItemStack contrabandStack(PuckData data) {
        ItemStack s = new ItemStack(ModItems.CONTRABAND_CRATE.get());
        // The crate is bound to the contract only by this UUID, and takeContraband matches on it.
        s.set(ModComponents.CONTRACT.get(), data.contract());
        s.set(DataComponents.CUSTOM_NAME, Component.literal("§cContraband: §f" + data.targetName()));
        return s;
    }

    public static void give(ServerPlayer p, ItemStack stack) {
        // If the inventory is full, the stack is dropped at the player's feet.
        if (!p.getInventory().add(stack)) p.drop(stack, false);
    }

    /**
     * A surface spot a few hundred blocks from the origin, not on top of a fluid source; in
     * dimensions with a ceiling, an open pocket below y=100. Falls back to near the world spawn.
     */
    private static BlockPos findSurface(ServerLevel level, BlockPos origin, RandomSource r) {
        // Up to 8 random tries at 250–699 blocks out. For example, angle 0 and dist 300 gives
        // x+300, z+0.
        for (int attempt = 0; attempt < 8; attempt++) {
            double angle = r.nextDouble() * Math.PI * 2;
            int dist = 250 + r.nextInt(450);
            int x = origin.getX() + Mth.floor(Math.cos(angle) * dist);
            int z = origin.getZ() + Mth.floor(Math.sin(angle) * dist);
            // Loads the chunk first so the heightmap below reads real terrain.
            level.getChunk(x >> 4, z >> 4);
            int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            BlockPos pos = new BlockPos(x, y, z);
            boolean ceiling = level.dimensionType().hasCeiling();
            // Rejects an empty column (height at the world floor) and any spot directly over a
            // fluid source.
            if (y > level.getMinBuildHeight() + 1 && !ceiling
                    && !level.getFluidState(pos.below()).isSource()) return pos;
            // In a dimension with a ceiling the heightmap gives the roof. So it scans down from
            // y=100 for two air blocks over solid ground.
            if (ceiling) {
                for (int yy = 100; yy > level.getMinBuildHeight() + 5; yy--) {
                    BlockPos p = new BlockPos(x, yy, z);
                    if (level.isEmptyBlock(p) && level.isEmptyBlock(p.above())
                            && level.getBlockState(p.below()).isSolid()) return p;
                }
            }
        }
        // The fallback lands within −32..31 blocks of spawn. The height is taken from the spawn
        // column, not the offset column.
        return level.getSharedSpawnPos().offset(r.nextInt(64) - 32, 0, r.nextInt(64) - 32)
                .atY(level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                        level.getSharedSpawnPos().getX(), level.getSharedSpawnPos().getZ()));
    }

    /**
     * Moves a contract to a new status and tells every online player carrying its puck.
     */
    public static void resolve(MinecraftServer server, UUID contract, ContractStatus status, Component announce) {
        ContractLedger ledger = ContractLedger.get(server);
        ContractLedger.Entry before = ledger.entry(contract);
        // Failed and paid contracts are final. Nothing changes and nothing is announced for them.
        if (before == null || before.status() == ContractStatus.FAILED || before.paid()) return;
        ledger.setStatus(contract, status);
        // A null announcement changes the status silently.
        if (announce == null) return;
        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            if (holdsPuck(p, contract)) {
                p.sendSystemMessage(announce);
                p.level().playSound(null, p.blockPosition(),
                        status == ContractStatus.FAILED ? SoundEvents.NOTE_BLOCK_BASS.value() : SoundEvents.NOTE_BLOCK_CHIME.value(),
                        SoundSource.PLAYERS, 0.8f, 1.2f);
            }
        }
    }

    /** Whether a player is carrying the puck of a contract. */
    public static boolean holdsPuck(ServerPlayer p, UUID contract) {
        // items holds only the hotbar and main slots, so the offhand is checked separately.
        for (ItemStack s : p.getInventory().items) {
            PuckData d = s.get(ModComponents.PUCK.get());
            if (d != null && d.contract().equals(contract)) return true;
        }
        PuckData off = p.getOffhandItem().get(ModComponents.PUCK.get());
        return off != null && off.contract().equals(contract);
    }

    // ---- turn-in -------------------------------------------------------------------------------

    /**
     * Offers a carried puck to a job board: valid finished work is paid out (on-server credits),
     * worth reputation with its syndicate, and the puck is consumed. A frozen extraction pays only
     * when the slab itself is in hand and is handed over with the puck.
     *
     * @return true if the board handled it (paid, rejected, or closed), false if there was no puck.
     */
    public static boolean turnIn(ServerPlayer p, ItemStack puckStack, ServerLevel boardLevel, BlockPos boardPos) {
        PuckData puck = puckStack.get(ModComponents.PUCK.get());
        if (puck == null) return false;
        ContractLedger ledger = ContractLedger.get(p.server);
        ContractLedger.Entry e = ledger.entry(puck.contract());
        // For an unknown or already-paid contract, the puck is consumed and nothing is paid.
        if (e == null || e.paid()) {
            p.sendSystemMessage(Component.literal("§8This puck's contract is closed. The broker wipes it."));
            puckStack.shrink(1);
            return true;
        }

        int pay = 0;
        String why = puck.job().title;
        switch (puck.job()) {
            case SMUGGLING -> {
                // The board must be on the destination planet. When the destination equals the
                // origin, it must also be more than 500 blocks from the pickup (distSqr 250,000 =
                // 500²).
                if (!boardLevel.dimension().equals(puck.dim())
                        || (puck.dim().equals(puck.origin()) && boardPos.distSqr(puck.pos()) <= 250_000)) {
                    p.sendSystemMessage(Component.literal("§7Wrong drop. The buyer is waiting on §e"
                            + StarWarsCompat.planetName(puck.dim())
                            + (puck.dim().equals(puck.origin()) ? " §7(at least 500 blocks from the pickup)" : "") + "§7."));
                    return true;
                }
                // The crate is taken only after the location check passes.
                if (!takeContraband(p, puck.contract())) {
                    p.sendSystemMessage(Component.literal("§cWhere's the cargo? §7No crate, no credits."));
                    return true;
                }
                pay = puck.reward();
            }
            case ASSASSINATION, DEBT_COLLECTION -> {
                // A frozen mark also counts as finished for these jobs.
                if (e.status() != ContractStatus.DONE && e.status() != ContractStatus.FROZEN) break;
                pay = puck.reward();
            }
            case EXTRACTION, BOUNTY -> {
                if (e.status() == ContractStatus.FROZEN) {
                    if (!takeSlab(p, puck)) {
                        p.sendSystemMessage(Component.literal("§bThe mark is in carbonite — bring me the slab."));
                        return true;
                    }
                    // A bounty delivered alive pays half again.
                    pay = puck.job() == Job.BOUNTY ? puck.reward() * 3 / 2 : puck.reward();
                    why = why + " (delivered alive)";
                } else if (e.status() == ContractStatus.DONE && puck.job() == Job.BOUNTY) {
                    pay = puck.reward();
                }
            }
        }
        // This is checked after the switch, so any job on a failed contract costs 40 reputation.
        // It is then closed through pay() so it can never be turned in again.
        if (e.status() == ContractStatus.FAILED) {
            p.sendSystemMessage(Component.literal("§cYou botched it. " + puck.syndicate().colored()
                    + " §cwill remember."));
            Reputation.change(p, puck.syndicate(), -40);
            ledger.pay(puck.contract()); // close it
            puckStack.shrink(1);
            return true;
        }
        // Unfinished work keeps the puck and pays nothing.
        if (pay <= 0) {
            p.sendSystemMessage(Component.literal("§7Contract still open: §f" + puck.targetName()
                    + " §8— " + e.status().label));
            return true;
        }
        // pay() returns true only once, which guards against paying twice.
        if (!ledger.pay(puck.contract())) return true; // already settled

        // Standing can raise the payout, never lower it.
        float mult = Reputation.get(p).tier(puck.syndicate()).payMultiplier;
        // For example, pay 1000 with a multiplier of 1.25 gives 1250, while a multiplier of 0.8
        // counts as 1 and gives 1000.
        int total = Math.round(pay * Math.max(1f, mult));
        StarWarsCompat.giveCredits(p, total, why + " — " + puck.syndicate().title);
        p.sendSystemMessage(Component.literal("§6✔ Paid " + StarWarsCompat.fmt(total) + " §7by the "
                + puck.syndicate().colored()
                + (mult > 1f ? " §8(standing bonus x" + mult + ")" : "")));
        Reputation.reward(p, puck.syndicate(), repFor(puck.job(), e.status()));
        StarWarsCompat.record(p, "bounties_claimed", 1);
        StarWarsCompat.record(p, "syndicate_jobs", 1);
        if (puck.job() == Job.ASSASSINATION) StarWarsCompat.shiftAlignment(p, -4, "contract killing");
        if (puck.job() == Job.EXTRACTION
                || (puck.job() == Job.BOUNTY && e.status() == ContractStatus.FROZEN))
            StarWarsCompat.shiftAlignment(p, 1, "brought a mark in alive");
        boardLevel.playSound(null, boardPos, ModSounds.PUCK_TURNIN.get(), SoundSource.BLOCKS, 1f, 1f);
        // The puck is consumed only after credits and reputation are granted.
        puckStack.shrink(1);
        return true;
    }

    /** Reputation a finished job is worth; a bounty brought in alive counts for more. */
    private static int repFor(Job job, ContractStatus s) {
        // An exhaustive switch over Job with no default, so adding a Job constant breaks the build
        // here until it gets a value.
        return switch (job) {
            case SMUGGLING -> 90;
            case EXTRACTION -> 80;
            case BOUNTY -> s == ContractStatus.FROZEN ? 50 : 30;
            case ASSASSINATION -> 60;
            case DEBT_COLLECTION -> 40;
        };
    }

    /** Takes one contraband crate tagged to {@code contract} out of the player's inventory. */
    private static boolean takeContraband(ServerPlayer p, UUID contract) {
        for (ItemStack s : p.getInventory().items) {
            // Untagged crates give null and never match. Only one item from the first matching
            // stack is removed.
            if (s.is(ModItems.CONTRABAND_CRATE.get()) && contract.equals(s.get(ModComponents.CONTRACT.get()))) {
                s.shrink(1);
                return true;
            }
        }
        return false;
    }

    /** Takes the frozen slab tagged to a contract out of the player's inventory, if present. */
    private static boolean takeSlab(ServerPlayer p, PuckData puck) {
        // Without a target UUID, such as when the mark never spawned, no slab can match.
        if (puck.target().isEmpty()) return false;
        for (ItemStack s : p.getInventory().items) {
            FrozenEntity f = s.get(ModComponents.FROZEN.get());
            if (f != null && f.uuid().equals(puck.target())) {
                s.shrink(1);
                return true;
            }
        }
        return false;
    }
}
