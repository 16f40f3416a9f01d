/*
 * Builds each job board's six daily postings from a random source seeded by board position, day
 * and dimension, so repeated calls on the same day give identical lists. view adds each player's
 * taken and locked state plus their reputation. accept re-derives the posting from its index,
 * checks the taken key and tier gate, issues the puck (and contraband for smuggling), then records
 * the key. Offer round-trips through NBT so the client can read postings back.
 */
package com.lorvezo.syndicate;

import com.lorvezo.bounty.Contracts;
import com.lorvezo.bounty.Job;
import com.lorvezo.bounty.PuckData;
import com.lorvezo.compat.StarWarsCompat;
import com.lorvezo.registry.ModAttachments;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

/** The board's postings: a deterministic mix of jobs re-rolled each in-game day. */
public final class JobOffers {
    public static final int COUNT = 6;

    private JobOffers() {}

    /** A posting as shown in the GUI / sent over the wire. */
    public record Offer(int index, Job job, Syndicate syndicate, String name, int reward) {
        /**
         * Syndicate is stored by ordinal and job by enum name. load reverses this with byId, which
         * wraps, and Job.valueOf, which throws on an unknown name.
         */
        public CompoundTag save() {
            CompoundTag t = new CompoundTag();
            t.putInt("I", index);
            t.putString("Job", job.name());
            t.putInt("S", syndicate.ordinal());
            t.putString("Name", name);
            t.putInt("Reward", reward);
            return t;
        }

        public static Offer load(CompoundTag t) {
            return new Offer(t.getInt("I"), Job.valueOf(t.getString("Job")),
                    Syndicate.byId(t.getInt("S")), t.getString("Name"), t.getInt("Reward"));
        }
    }

    private static final String[] CARGO = {
            "Kessel spice", "Coaxium canisters", "Black Sun slicer cores",
            "Stolen Imperial codes", "Death stick crates", "Unlicensed blaster parts",
            "Glitterstim", "Kyber shards"
    };

    public static long day(ServerLevel level) {
        // Whole in-game days: 24000 ticks per day, so a day time of 50000 is day 2.
        return level.getDayTime() / 24000L;
    }

    /** The (same every call today) offer set for one board. */
    public static List<Offer> offers(ServerLevel level, BlockPos board) {
        long day = day(level);
        // Changing board, day or dimension changes the seed. The same seed replays the same draws,
        // so the draw order in the loop below fixes which posting sits at each index, and taken
        // keys rely on that.
        RandomSource r = RandomSource.create(board.asLong() * 31L + day * 7919L
                + level.dimension().location().hashCode());
        List<Offer> out = new ArrayList<>();
        // job pool: each posted job type appears twice
        Job[] pool = {Job.ASSASSINATION, Job.DEBT_COLLECTION, Job.EXTRACTION, Job.SMUGGLING,
                Job.SMUGGLING, Job.ASSASSINATION, Job.EXTRACTION, Job.DEBT_COLLECTION};
        for (int i = 0; i < COUNT; i++) {
            // Eight entries, two of each of four types, so each type has a 1-in-4 chance; BOUNTY
            // never appears.
            Job job = pool[r.nextInt(pool.length)];
            // Ids 0–2 cover all three syndicates.
            Syndicate s = Syndicate.byId(r.nextInt(3));
            // Smuggling draws a cargo name and other jobs a target name. The number of draws per
            // posting varies, but the whole sequence stays deterministic.
            String name = job == Job.SMUGGLING ? CARGO[r.nextInt(CARGO.length)] : Contracts.randomName(r);
            // Ranges by type: assassination 450–975 in steps of 75, debt 250–500 in 50s,
            // extraction 700–1400 in 100s, smuggling 1500–4000 in 250s. The BOUNTY case keeps the
            // switch exhaustive.
            int reward = switch (job) {
                case BOUNTY -> 300; // never posted here
                case ASSASSINATION -> 450 + r.nextInt(8) * 75;
                case DEBT_COLLECTION -> 250 + r.nextInt(6) * 50;
                case EXTRACTION -> 700 + r.nextInt(8) * 100;
                case SMUGGLING -> 1500 + r.nextInt(11) * 250;
            };
            out.add(new Offer(i, job, s, name, reward));
        }
        return out;
    }

    public static String key(ServerLevel level, BlockPos board, int index) {
        // The day comes first, so yesterday's taken keys never match today's postings.
        return day(level) + "/" + level.dimension().location() + "/" + board.asLong() + "/" + index;
    }

    /** Offers for the GUI, annotated with this player's standing and taken-state. */
    public static CompoundTag view(ServerPlayer p, ServerLevel level, BlockPos board) {
        SyndicateData data = Reputation.get(p);
        CompoundTag t = new CompoundTag();
        ListTag list = new ListTag();
        for (Offer o : offers(level, board)) {
            CompoundTag ot = o.save();
            ot.putBoolean("Taken", data.taken(key(level, board, o.index)));
            // Locked when the player's tier with the posting's syndicate ranks below the job's
            // required tier by ordinal; accept applies the same test.
            ot.putBoolean("Locked", data.tier(o.syndicate).ordinal() < o.job.required.ordinal());
            ot.putString("Planet", StarWarsCompat.planetName(level.dimension()));
            list.add(ot);
        }
        t.put("Offers", list);
        // Indexed by syndicate ordinal.
        int[] rep = new int[Syndicate.values().length];
        for (Syndicate s : Syndicate.values()) rep[s.ordinal()] = data.rep(s);
        t.putIntArray("Rep", rep);
        return t;
    }

    public static List<Offer> readOffers(CompoundTag view) {
        List<Offer> out = new ArrayList<>();
        // Offer.load reads only the base fields; Taken, Locked and Planet are ignored.
        for (Tag x : view.getList("Offers", Tag.TAG_COMPOUND)) out.add(Offer.load((CompoundTag) x));
        return out;
    }

    /** Take an offer: check gating, issue the puck (+ cargo for smuggling), burn the slot. */
    public static void accept(ServerPlayer p, ServerLevel level, BlockPos board, int index) {
        // Postings are regenerated on the server from the index rather than read from client data.
        // An out-of-range index is silently ignored.
        List<Offer> all = offers(level, board);
        if (index < 0 || index >= all.size()) return;
        Offer o = all.get(index);
        SyndicateData data = Reputation.get(p);
        String key = key(level, board, index);
        if (data.taken(key)) {
            p.sendSystemMessage(Component.literal("§7You already took that job."));
            return;
        }
        if (data.tier(o.syndicate).ordinal() < o.job.required.ordinal()) {
            p.sendSystemMessage(Component.literal(o.syndicate.colored() + " §7only trusts §f"
                    + o.job.required.title + "s §7with that work."));
            return;
        }
        PuckData puck;
        if (o.job == Job.SMUGGLING) {
            puck = Contracts.issueSmuggling(p, o.syndicate, o.name, o.reward);
            // Smuggling hands over the contraband stack here, and the puck follows for every job.
            Contracts.give(p, Contracts.contrabandStack(puck));
            p.sendSystemMessage(Component.literal(o.syndicate.colored() + " §7loads §f" + o.name
                    + "§7. Deliver to any underworld job board on §e" + StarWarsCompat.planetName(puck.dim())
                    + "§7. §cEvery jump raises your wanted level."));
        } else {
            puck = Contracts.issueTargetContract(p, o.job, o.syndicate, o.name, o.reward);
            p.sendSystemMessage(Component.literal(o.syndicate.colored() + " §7" + o.job.title
                    + ": §f" + o.name + " §7— last seen on §e" + StarWarsCompat.planetName(puck.dim()) + "§7."));
        }
        Contracts.give(p, Contracts.puckStack(puck));
        // The posting is marked taken only after the items are given, then the attachment is
        // written back.
        data.markTaken(key, day(level));
        p.setData(ModAttachments.SYNDICATE, data);
        level.playSound(null, board, SoundEvents.UI_CARTOGRAPHY_TABLE_TAKE_RESULT,
                SoundSource.BLOCKS, 1.0f, 1.0f);
    }
}
