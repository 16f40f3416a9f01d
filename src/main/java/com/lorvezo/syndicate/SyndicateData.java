/*
 * Keeps one player's reputation per syndicate and the set of offer keys already accepted. Both
 * round-trip through a CompoundTag, as an int array "Rep" and a string list "Taken".
 */
package com.lorvezo.syndicate;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.neoforged.neoforge.common.util.INBTSerializable;

import org.jetbrains.annotations.UnknownNullability;

/**
 * Per-player reputation + daily-contract acceptance record, persisted to NBT.
 */
public final class SyndicateData implements INBTSerializable<CompoundTag> {

    public static final int MIN = -1000;
    public static final int MAX = 3000;

    /**
     * Has one slot per Syndicate constant, indexed by ordinal, so reordering the constants shifts
     * which stored value belongs to which syndicate.
     */
    private final int[] rep = new int[Syndicate.values().length];
    private final Set<String> taken = new HashSet<>();

    public int rep(Syndicate s) { return rep[s.ordinal()]; }

    public void setRep(Syndicate s, int v) {
        // Clamps the value into MIN..MAX, so 3500 is stored as 3000 and -2000 as -1000.
        rep[s.ordinal()] = Math.max(MIN, Math.min(MAX, v));
    }

    public Tier tier(Syndicate s) { return Tier.of(rep(s)); }

    public boolean taken(String offerKey) { return taken.contains(offerKey); }

    public void markTaken(String offerKey, long day) {
        // Storing the day prefix lets us drop stale keys cheaply.
        taken.removeIf(k -> !k.startsWith(day + "/"));
        // Keys are expected to start with "<day>/". On day 12, "11/a" is dropped and "12/b" is
        // kept, while the new key is added whatever its prefix.
        taken.add(offerKey);
    }

    @Override
    public @UnknownNullability CompoundTag serializeNBT(HolderLookup.Provider provider) {
        CompoundTag t = new CompoundTag();
        t.putIntArray("Rep", rep);
        ListTag list = new ListTag();
        taken.forEach(k -> list.add(StringTag.valueOf(k)));
        t.put("Taken", list);
        return t;
    }

    @Override
    public void deserializeNBT(HolderLookup.Provider provider, CompoundTag t) {
        int[] r = t.getIntArray("Rep");
        // A shorter stored array leaves the remaining slots at their current values, and a longer
        // one is cut to fit.
        System.arraycopy(r, 0, rep, 0, Math.min(r.length, rep.length));
        taken.clear();
        t.getList("Taken", Tag.TAG_STRING)
                .forEach(x -> taken.add(x.getAsString()));
    }
}
