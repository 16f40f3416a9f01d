// Stand-in for Minecraft's Entity: position, rotation, box, id, name, persistent data and attachments, saved and loaded.
package net.minecraft.world.entity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.util.INBTSerializable;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public abstract class Entity {
    private final EntityType<?> type;
    private Level level;
    protected final SynchedEntityData entityData;
    protected final RandomSource random = RandomSource.create();
    public int tickCount;
    private double x, y, z;
    private float yRot, xRot;
    public float yRotO;
    private UUID uuid = UUID.randomUUID();
    private Component customName;
    private boolean customNameVisible, shiftKeyDown, removed;
    private CompoundTag persistentData = new CompoundTag();
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder b = new SynchedEntityData.Builder(this);
        defineSynchedData(b);
        entityData = b.build();
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder) {}
    protected abstract void readAdditionalSaveData(CompoundTag tag);
    protected abstract void addAdditionalSaveData(CompoundTag tag);

    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public RandomSource getRandom() { return random; }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public Vec3 position() { return new Vec3(x, y, z); }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        yRotO = this.yRot = yRot;
        this.xRot = xRot;
    }

    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public void setYRot(float r) { yRot = r; }
    public void setXRot(float r) { xRot = r; }
    public Direction getDirection() { return Direction.fromYRot(yRot); }

    public float getBbWidth() { return type.getWidth(); }
    public float getBbHeight() { return type.getHeight(); }
    /**
     * Eye height is always 0.85 of the box height here; Minecraft takes it from the entity type,
     * where some types set their own.
     */
    public Vec3 getEyePosition() { return new Vec3(x, y + getBbHeight() * 0.85f, z); }
    /**
     * partialTick is ignored here; Minecraft blends the previous and current rotation by it.
     */
    public Vec3 getViewVector(float partialTick) { return Vec3.directionFromRotation(xRot, yRot); }

    public AABB getBoundingBox() {
        double w = getBbWidth() / 2;
        return new AABB(x - w, y, z - w, x + w, y + getBbHeight(), z + w);
    }

    public double distanceToSqr(Vec3 v) { return position().distanceToSqr(v); }

    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }

    public Component getName() { return customName != null ? customName : type.getDescription(); }
    public Component getDisplayName() { return getName(); }
    public boolean hasCustomName() { return customName != null; }
    public void setCustomName(Component name) { customName = name; }
    public void setCustomNameVisible(boolean v) { customNameVisible = v; }

    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean v) { shiftKeyDown = v; }
    /**
     * These three do nothing here; Minecraft sets freezing ticks and detaches the ridden entity
     * and passengers.
     */
    public void setTicksFrozen(int t) {}
    public void stopRiding() {}
    public void ejectPassengers() {}

    public boolean isPickable() { return false; }
    public boolean isSpectator() { return false; }
    public boolean isAlive() { return !removed; }
    public boolean isRemoved() { return removed; }
    /**
     * Only a flag is set here; Minecraft also tells the level, which drops the entity from its
     * lists.
     */
    public void discard() { removed = true; }
    public void kill() { discard(); }

    public DamageSources damageSources() { return DamageSources.INSTANCE; }
    public boolean hurt(DamageSource source, float amount) { return false; }
    public InteractionResult interact(Player player, InteractionHand hand) { return InteractionResult.PASS; }
    public void sendSystemMessage(Component message) {}

    public void playSound(SoundEvent sound, float volume, float pitch) { level.playSound(null, x, y, z, sound, SoundSource.NEUTRAL, volume, pitch); }

    public CompoundTag getPersistentData() { return persistentData; }

    @SuppressWarnings("unchecked")
    public <T> T getData(Supplier<AttachmentType<T>> type) { return (T) attachments.computeIfAbsent(type.get(), AttachmentType::create); }

    @SuppressWarnings("unchecked")
    public <T> T setData(Supplier<AttachmentType<T>> type, T data) { return (T) attachments.put(type.get(), data); }

    public void tick() {
        yRotO = yRot;
        tickCount++;
    }

    public boolean save(CompoundTag tag) {
        if (removed || type.factory == null) return false;
        tag.putString("id", BuiltInRegistries.ENTITY_TYPE.getKey(type).toString());
        saveWithoutId(tag);
        return true;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public CompoundTag saveWithoutId(CompoundTag tag) {
        // Only position, rotation, UUID, name, NeoForge data and attachments are saved here;
        // Minecraft also saves motion, fire, air and other fields.
        ListTag pos = new ListTag(), rot = new ListTag();
        Collections.addAll(pos, DoubleTag.valueOf(x), DoubleTag.valueOf(y), DoubleTag.valueOf(z));
        Collections.addAll(rot, FloatTag.valueOf(yRot), FloatTag.valueOf(xRot));
        tag.put("Pos", pos);
        tag.put("Rotation", rot);
        tag.putUUID("UUID", uuid);
        // The name is saved as plain text here; Minecraft saves it as a JSON text component, so
        // styling is lost.
        if (customName != null) tag.putString("CustomName", customName.getString());
        if (customNameVisible) tag.putBoolean("CustomNameVisible", true);
        if (!persistentData.isEmpty()) tag.put("NeoForgeData", persistentData.copy());
        CompoundTag att = new CompoundTag();
        attachments.forEach((t, v) -> att.put(NeoForgeRegistries.ATTACHMENT_TYPES.getKey(t).toString(), ((INBTSerializable) v).serializeNBT(HolderLookup.Provider.INSTANCE)));
        if (!att.isEmpty()) tag.put("neoforge:attachments", att);
        addAdditionalSaveData(tag);
        return tag;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void load(CompoundTag tag) {
        ListTag pos = tag.getList("Pos", Tag.TAG_DOUBLE), rot = tag.getList("Rotation", Tag.TAG_FLOAT);
        moveTo(pos.getDouble(0), pos.getDouble(1), pos.getDouble(2), rot.getFloat(0), rot.getFloat(1));
        if (tag.hasUUID("UUID")) uuid = tag.getUUID("UUID");
        customName = tag.contains("CustomName") ? Component.literal(tag.getString("CustomName")) : null;
        customNameVisible = tag.getBoolean("CustomNameVisible");
        persistentData = tag.getCompound("NeoForgeData").copy();
        CompoundTag att = tag.getCompound("neoforge:attachments");
        for (String k : att.getAllKeys()) {
            AttachmentType<?> t = NeoForgeRegistries.ATTACHMENT_TYPES.get(ResourceLocation.parse(k));
            if (t == null) continue;
            INBTSerializable v = (INBTSerializable) t.create();
            v.deserializeNBT(HolderLookup.Provider.INSTANCE, att.getCompound(k));
            attachments.put(t, v);
        }
        readAdditionalSaveData(tag);
    }
}
