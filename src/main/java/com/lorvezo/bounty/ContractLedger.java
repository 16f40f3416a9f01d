package com.lorvezo.bounty;

import com.lorvezo.compat.StarWarsCompat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Server-side source of truth for every contract raised through the board. Stored overworld-side
 * and keyed by the contract UUID stamped on the puck, so a contract can only be paid out once.
 */
public final class ContractLedger extends SavedData {

    /**
     * Immutable. Every change puts a new Entry into the map and then calls setDirty so the data is
     * saved.
     */
    public record Entry(ContractStatus status, ResourceKey<Level> dim, BlockPos pos, boolean paid) {}

    private final Map<UUID, Entry> entries = new HashMap<>();

    /**
     * Always read from the overworld's storage, so every dimension shares one ledger. It is
     * created empty on first use.
     */
    public static ContractLedger get(MinecraftServer server) {
        return server.overworld().getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(ContractLedger::new, ContractLedger::load, null), "starwars_syndicate_contracts");
    }

    /**
     * Null for a contract id the ledger has never seen.
     */
    public Entry entry(UUID contract) { return entries.get(contract); }

    /** Registers a freshly issued contract as active and unpaid. */
    public void open(PuckData puck) {
        // Opening an id that already exists overwrites it and resets paid to false.
        entries.put(puck.contract(), new Entry(ContractStatus.ACTIVE, puck.dim(), puck.pos(), false));
        setDirty();
    }

    /** Updates a contract's status; paid contracts are left untouched. */
    public void setStatus(UUID contract, ContractStatus status) {
        Entry e = entries.get(contract);
        // Unchanged status is a no-op, so setDirty only runs on a real change.
        if (e == null || e.paid() || e.status() == status) return;
        // paid is known to be false here, because paid entries returned above.
        entries.put(contract, new Entry(status, e.dim(), e.pos(), false));
        setDirty();
    }

    /** Records where the contract's mark currently is. */
    public void track(UUID contract, ResourceKey<Level> dim, BlockPos pos) {
        Entry e = entries.get(contract);
        // Unknown contracts are ignored. A paid entry still takes the new position.
        if (e == null || (e.dim().equals(dim) && e.pos().equals(pos))) return;
        entries.put(contract, new Entry(e.status(), dim, pos, e.paid()));
        setDirty();
    }

    /** Tries to settle a contract. Returns true exactly once — the caller pays only if this returns true. */
    public boolean pay(UUID contract) {
        Entry e = entries.get(contract);
        // An unknown id also returns false, so callers never pay for it.
        if (e == null || e.paid()) return false;
        entries.put(contract, new Entry(e.status(), e.dim(), e.pos(), true));
        setDirty();
        return true;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        CompoundTag all = new CompoundTag();
        entries.forEach((id, e) -> {
            CompoundTag t = new CompoundTag();
            t.putString("Status", e.status().name());
            t.putString("Dim", e.dim().location().toString());
            t.putLong("Pos", e.pos().asLong());
            t.putBoolean("Paid", e.paid());
            // Keyed by the UUID string. load parses it back with UUID.fromString, which throws on
            // a malformed key.
            all.put(id.toString(), t);
        });
        tag.put("Contracts", all);
        return tag;
    }

    private static ContractLedger load(CompoundTag tag, HolderLookup.Provider registries) {
        ContractLedger l = new ContractLedger();
        CompoundTag all = tag.getCompound("Contracts");
        for (String k : all.getAllKeys()) {
            CompoundTag t = all.getCompound(k);
            ContractStatus s;
            // A missing or unknown status name loads as ACTIVE instead of failing the whole
            // ledger.
            try { s = ContractStatus.valueOf(t.getString("Status")); } catch (IllegalArgumentException ex) { s = ContractStatus.ACTIVE; }
            l.entries.put(UUID.fromString(k), new Entry(s, StarWarsCompat.dimension(t.getString("Dim")),
                    BlockPos.of(t.getLong("Pos")), t.getBoolean("Paid")));
        }
        return l;
    }
}
