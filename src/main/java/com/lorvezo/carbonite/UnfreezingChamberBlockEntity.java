/*
 * Block entity for the unfreezing chamber: one slot that accepts carbonite slabs, a power dial set
 * from the menu, and a per-tick thermal model that thaws the slab and releases its entity. Each
 * server tick moves the temperature toward targetTemp(power). Progress builds while the
 * temperature sits in the safe window, and shock accumulates above the shock threshold. At full
 * progress, release spawns the entity in front of the chamber with its health scaled by shock. The
 * slot's setChanged hook resets the thermal state when the stack changes, and the ContainerData
 * exposes scaled values to the menu while accepting only power writes.
 */
package com.lorvezo.carbonite;

import com.lorvezo.bounty.ContractLedger;
import com.lorvezo.bounty.ContractStatus;
import com.lorvezo.bounty.SyndicateMarkEntity;
import com.lorvezo.registry.ModBlockEntities;
import com.lorvezo.registry.ModComponents;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

/**
 * A power dial (0-10 → target temperature), a 20-45C safe recovery window,
 * and thermal shock above 60C that lowers health on release and kills at full.
 */
public class UnfreezingChamberBlockEntity extends BlockEntity implements MenuProvider {

    public static final float CORE_START = -180f;
    public static final float SAFE_MIN = 20f;
    public static final float SAFE_MAX = 45f;
    public static final float SHOCK_ABOVE = 60f;
    public static final int MAX_POWER = 10;

    // sync indices (TEMP/PROGRESS/SHOCK ×10 so they fit ints)
    public static final int D_TEMP = 0, D_PROGRESS = 1, D_SHOCK = 2, D_POWER = 3, D_COUNT = 4;

    /**
     * The setChanged override routes every slot edit through onSlotChanged, including the emptying
     * done in release.
     */
    private final SimpleContainer container = new SimpleContainer(1) {
        @Override
        public void setChanged() {
            super.setChanged();
            onSlotChanged();
        }

        @Override
        public boolean canPlaceItem(int slot, ItemStack stack) {
            return UnfreezingChamberMenu.isSlab(stack);
        }
    };

    private float temp = CORE_START;
    private float progress;
    private float shock;
    private int power; // 0..10 → target temp
    /**
     * Copy of the slab last seen in the slot, used to tell a new stack apart from an unchanged
     * one.
     */
    private ItemStack lastSlab = ItemStack.EMPTY;

    private final ContainerData data = new ContainerData() {
        @Override
        public int get(int index) {
            return switch (index) {
                // Scaled by ten and rounded so one decimal place survives the int sync; for
                // example, -180.0 becomes -1800 and 12.34 becomes 123.
                case D_TEMP -> Math.round(temp * 10f);
                case D_PROGRESS -> Math.round(progress * 10f);
                case D_SHOCK -> Math.round(shock * 10f);
                case D_POWER -> power;
                default -> 0;
            };
        }

        @Override
        public void set(int index, int value) {
            // Only power can be written through this data; values outside 0..10 are clamped, so 15
            // becomes 10.
            if (index == D_POWER) {
                power = Mth.clamp(value, 0, MAX_POWER);
                setChanged();
            }
        }

        @Override
        public int getCount() {
            return D_COUNT;
        }
    };

    public UnfreezingChamberBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.UNFREEZING_CHAMBER.get(), pos, state);
    }

    public SimpleContainer container() {
        return container;
    }

    private void onSlotChanged() {
        // a different slab restarts the thaw from scratch
        ItemStack now = container.getItem(0);
        // ItemStack.matches compares item, count and components, so swapping in a slab with
        // different frozen contents also restarts the thaw.
        if (!ItemStack.matches(now, lastSlab)) {
            temp = CORE_START;
            progress = 0f;
            shock = 0f;
            // Copied so that later in-place changes to the slot's stack cannot also change
            // lastSlab.
            lastSlab = now.copy();
        }
        setChanged();
    }

    public static float targetTemp(int power) {
        // Each power step adds 30 degrees: power 7 gives -180 + 210 = 30, inside the safe window,
        // while power 10 gives 120, well past the shock threshold.
        return CORE_START + power * 30f; // 0..10 → -180..+120
    }

    // ---- server tick ----

    void serverTick() {
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }
        ItemStack slab = container.getItem(0);
        // LIT follows whether a slab is loaded and the chamber is powered, and is written only
        // when it differs, to avoid a block update every tick.
        boolean active = !slab.isEmpty() && power > 0;
        if (getBlockState().getValue(UnfreezingChamberBlock.LIT) != active) {
            serverLevel.setBlockAndUpdate(worldPosition, getBlockState().setValue(UnfreezingChamberBlock.LIT, active));
        }
        // With an empty slot the thermal model does not advance at all.
        if (slab.isEmpty()) {
            return;
        }

        float target = targetTemp(power);
        // The step is at most 0.6 per tick, so going from -180 to 30 takes 350 ticks.
        temp += Mth.clamp(target - temp, -0.6f, 0.6f); // thermal lag, not instant

        if (temp >= SAFE_MIN && temp <= SAFE_MAX) {
            progress = Math.min(100f, progress + 0.25f); // 20s at full stable warmth
        }
        if (temp > SHOCK_ABOVE) {
            // Shock grows with the overshoot: at 120, which is 60 above the threshold, it gains
            // 0.6 per tick and caps at 100 after about 167 ticks. Heating that high still passes
            // through 20..45 on the way, which earns some progress.
            shock = Math.min(100f, shock + (temp - SHOCK_ABOVE) * 0.01f);
        }

        // Steam appears on every tenth tick once the core is above -60, with flames added while it
        // is overheated.
        if (serverLevel.getGameTime() % 10 == 0 && temp > -60f) {
            serverLevel.sendParticles(ParticleTypes.CLOUD, worldPosition.getX() + 0.5, worldPosition.getY() + 1.05,
                    worldPosition.getZ() + 0.5, 2, 0.25, 0.05, 0.25, 0.01);
            if (temp > SHOCK_ABOVE) {
                serverLevel.sendParticles(ParticleTypes.SMALL_FLAME, worldPosition.getX() + 0.5, worldPosition.getY() + 1.05,
                        worldPosition.getZ() + 0.5, 1, 0.25, 0.05, 0.25, 0.01);
            }
        }
        if (serverLevel.getGameTime() % 40 == 0) {
            serverLevel.playSound(null, worldPosition, SoundEvents.FURNACE_FIRE_CRACKLE, SoundSource.BLOCKS, 0.4f,
                    temp > SHOCK_ABOVE ? 1.6f : 0.9f);
        }

        if (progress >= 100f) {
            release(serverLevel, slab);
        }
        setChanged();
    }

    private void release(ServerLevel serverLevel, ItemStack slab) {
        FrozenEntity frozen = slab.get(ModComponents.FROZEN.get());
        float shock = this.shock; // read before emptying the slot resets it
        container.setItem(0, ItemStack.EMPTY);
        power = 0;
        if (frozen == null) {
            return;
        }

        // The entity appears on the block in front of the chamber, in the direction of its FACING
        // property.
        BlockPos out = worldPosition.relative(getBlockState().getValue(UnfreezingChamberBlock.FACING));
        Optional<Entity> spawned = EntityType.create(frozen.entity(), serverLevel);
        // An entity that cannot be created from the stored NBT yields nothing; the slab has
        // already been consumed, and only a breaking sound plays.
        if (spawned.isEmpty()) {
            serverLevel.playSound(null, worldPosition, SoundEvents.GLASS_BREAK, SoundSource.BLOCKS, 1f, 0.6f);
            return;
        }
        Entity entity = spawned.get();
        if (serverLevel.getEntity(entity.getUUID()) != null) {
            entity.setUUID(UUID.randomUUID()); // avoid clashing with an entity already in the world
        }
        entity.moveTo(out.getX() + 0.5, out.getY(), out.getZ() + 0.5, entity.getYRot(), 0f);

        if (entity instanceof LivingEntity living) {
            // Health scales down with shock but never below 5%: shock 0 keeps full health, shock
            // 50 gives 1 - 0.5 * 0.95 = 0.525, and shock 100 gives 0.05.
            float mult = Math.max(0.05f, 1f - (shock / 100f) * 0.95f);
            living.setHealth(living.getMaxHealth() * mult);
            living.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 200));
            living.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 600, 1));
            living.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 300, 2));
            living.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 200));
        }
        serverLevel.addFreshEntity(entity);
        // A released mark that carries a contract sets that contract back to ACTIVE in the server
        // ledger.
        if (entity instanceof SyndicateMarkEntity mark && mark.contract() != null) {
            ContractLedger.get(serverLevel.getServer()).setStatus(mark.contract(), ContractStatus.ACTIVE);
        }

        // The kill comes after the entity is added and its contract reactivated, and it uses the
        // shock value copied before the slot reset.
        if (shock >= 100f && entity instanceof LivingEntity living) {
            living.kill(); // fatal thermal shock
        }
        serverLevel.playSound(null, worldPosition, SoundEvents.ZOMBIE_VILLAGER_CURE, SoundSource.BLOCKS, 0.8f, 1.2f);
        serverLevel.sendParticles(ParticleTypes.CLOUD, out.getX() + 0.5, out.getY() + 1, out.getZ() + 0.5, 40, 0.3, 0.8, 0.3, 0.05);

        for (Player player : serverLevel.getEntitiesOfClass(Player.class, new AABB(worldPosition).inflate(8))) {
            player.displayClientMessage(Component.literal(shock >= 100f
                    ? "§c" + frozen.name() + " didn't survive the thermal shock."
                    : "§a" + frozen.name() + " §7gasps back to life — hibernation sickness."), true);
        }
    }

    // ---- menu ----

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.starwars_syndicate.unfreezing_chamber");
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int id, Inventory inv, Player player) {
        return new UnfreezingChamberMenu(id, inv, container, data, ContainerLevelAccess.create(level, worldPosition));
    }

    // ---- NBT ----

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        ContainerHelper.saveAllItems(tag, container.getItems(), registries);
        tag.putFloat("Temp", temp);
        tag.putFloat("Progress", progress);
        tag.putFloat("Shock", shock);
        tag.putInt("Power", power);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        ContainerHelper.loadAllItems(tag, container.getItems(), registries);
        // loadAllItems fills the list directly without calling setChanged, so lastSlab is set
        // here; otherwise the next slot update would see a different stack and reset the loaded
        // thaw.
        lastSlab = container.getItem(0).copy();
        // A missing Temp starts a fresh core at CORE_START rather than at 0 degrees.
        temp = tag.contains("Temp") ? tag.getFloat("Temp") : CORE_START;
        progress = tag.getFloat("Progress");
        shock = tag.getFloat("Shock");
        power = tag.getInt("Power");
    }
}
