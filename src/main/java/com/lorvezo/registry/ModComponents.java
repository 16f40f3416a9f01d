/*
 * Registers four data component types that an item stack can carry: a puck's bounty data, a frozen
 * entity snapshot, a linked contract UUID and an integer freeze gauge. Each builder can set a
 * persistent codec, which stores the value with the saved stack, and a stream codec, which sends
 * it to clients. FREEZE_GAUGE sets only the stream codec, so its value reaches clients but is not
 * written when the stack is saved.
 */
package com.lorvezo.registry;

import com.lorvezo.bounty.PuckData;
import com.lorvezo.carbonite.FrozenEntity;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Data-component types registered by this mod. */
public final class ModComponents {
    private ModComponents() {}

    /**
     * registerComponentType takes a builder function, and a component is saved only if that
     * builder calls persistent. The gauge's VAR_INT encoding uses fewer bytes for small values;
     * for example, 100 fits in a single byte.
     */
    public static final DeferredRegister.DataComponents COMPONENTS =
            DeferredRegister.createDataComponents(Registries.DATA_COMPONENT_TYPE, "starwars_syndicate");

    /** Bounty data on a Guild Puck. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<PuckData>> PUCK =
            COMPONENTS.registerComponentType("puck", b -> b
                    .persistent(PuckData.CODEC)
                    .networkSynchronized(PuckData.STREAM_CODEC));

    /** Snapshot of a frozen entity. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<FrozenEntity>> FROZEN =
            COMPONENTS.registerComponentType("frozen_entity", b -> b
                    .persistent(FrozenEntity.CODEC)
                    .networkSynchronized(FrozenEntity.STREAM_CODEC));

    /** The contract id an item is linked to. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<UUID>> CONTRACT =
            COMPONENTS.registerComponentType("contract", b -> b
                    .persistent(UUIDUtil.CODEC)
                    .networkSynchronized(UUIDUtil.STREAM_CODEC));

    /** Freeze gauge value; synced to clients but not saved. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> FREEZE_GAUGE =
            COMPONENTS.registerComponentType("freeze_gauge", b -> b
                    .networkSynchronized(ByteBufCodecs.VAR_INT));
}
