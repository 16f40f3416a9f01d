package com.lorvezo.registry;

import com.lorvezo.syndicate.SyndicateData;

import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/** Data attachment types registered by this mod. */
public final class ModAttachments {
    /**
     * Static holder only; never instantiated.
     */
    private ModAttachments() {}

    /**
     * A serializable attachment is saved with its holder, so the data survives a save and reload;
     * copyOnDeath carries it over to the player entity made on respawn.
     */
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENTS =
            DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, "starwars_syndicate");

    /** Per-player reputation and taken offers (see {@link SyndicateData}). */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<SyndicateData>> SYNDICATE =
            ATTACHMENTS.register("syndicate", () -> AttachmentType.serializable(SyndicateData::new).copyOnDeath().build());
}
