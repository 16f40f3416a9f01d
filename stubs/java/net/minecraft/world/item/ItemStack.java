// Stand-in for Minecraft's ItemStack: an item, a count and its data components.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);

    private final Item item;
    private int count;
    /**
     * Holds only components set on this stack; Minecraft's stack also reports the item's default
     * components, such as maximum stack size.
     */
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }
    public boolean is(Item i) { return getItem() == i; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int c) { if (this != EMPTY) count = c; }
    public void grow(int n) { setCount(count + n); }
    public void shrink(int n) { setCount(count - n); }
    public int getMaxStackSize() { return getItem().getDefaultMaxStackSize(); }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) { return isEmpty() ? null : (T) components.get(type); }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) { return has(type) ? get(type) : fallback; }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, @Nullable T value) {
        if (this == EMPTY) return null;
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    public boolean has(DataComponentType<?> type) { return !isEmpty() && components.containsKey(type); }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T remove(DataComponentType<? extends T> type) { return (T) components.remove(type); }

    public Map<DataComponentType<?>, Object> getComponents() { return components; }

    public ItemStack copy() {
        if (isEmpty()) return EMPTY;
        ItemStack s = new ItemStack(item, count);
        s.components.putAll(components);
        return s;
    }

    public ItemStack split(int n) {
        ItemStack taken = copy();
        taken.setCount(Math.min(n, getCount()));
        shrink(taken.getCount());
        return taken;
    }

    public static boolean isSameItem(ItemStack a, ItemStack b) { return a.getItem() == b.getItem(); }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) { return isSameItem(a, b) && a.components.equals(b.components); }
    public static boolean matches(ItemStack a, ItemStack b) { return a == b || a.getCount() == b.getCount() && isSameItemSameComponents(a, b); }

    public Component getHoverName() {
        Component name = get(DataComponents.CUSTOM_NAME);
        return name != null ? name : getItem().getName(this);
    }

    /**
     * Only the name and the item's own lines; Minecraft also adds lore, enchantments and advanced
     * details.
     */
    public List<Component> getTooltipLines(Item.TooltipContext ctx, @Nullable Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        lines.add(getHoverName());
        getItem().appendHoverText(this, ctx, lines, flag);
        return lines;
    }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) { return getItem().use(level, player, hand); }
    public void inventoryTick(Level level, Entity e, int slot, boolean selected) { getItem().inventoryTick(this, level, e, slot, selected); }
    public void onUseTick(Level level, LivingEntity e, int remaining) { getItem().onUseTick(level, e, this, remaining); }
    public void releaseUsing(Level level, LivingEntity e, int remaining) { getItem().releaseUsing(this, level, e, remaining); }
    public int getUseDuration(LivingEntity e) { return getItem().getUseDuration(this, e); }

    public int getDamageValue() { return getOrDefault(DataComponents.DAMAGE, 0); }

    /**
     * Unbreaking is not applied and breaking gives no sound or particles, unlike Minecraft.
     */
    public void hurtAndBreak(int amount, LivingEntity user, EquipmentSlot slot) {
        if (getItem().getMaxDamage() <= 0 || user instanceof Player p && p.isCreative()) return;
        set(DataComponents.DAMAGE, getDamageValue() + amount);
        if (getDamageValue() >= getItem().getMaxDamage()) shrink(1);
    }

    /**
     * An empty stack is written here with count 0; Minecraft's save throws on an empty stack.
     */
    @SuppressWarnings("unchecked")
    public CompoundTag save(HolderLookup.Provider provider) {
        CompoundTag t = new CompoundTag();
        t.putString("id", BuiltInRegistries.ITEM.getKey(getItem()).toString());
        t.putInt("count", getCount());
        CompoundTag c = new CompoundTag();
        components.forEach((type, v) -> {
            if (type.codec() != null) c.put(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type).toString(), ((Codec<Object>) type.codec()).encode(v));
        });
        if (!c.isEmpty()) t.put("components", c);
        return t;
    }

    public static ItemStack parseOptional(HolderLookup.Provider provider, CompoundTag t) {
        Item item = t.contains("id") ? BuiltInRegistries.ITEM.get(ResourceLocation.parse(t.getString("id"))) : null;
        if (item == null) return EMPTY;
        ItemStack s = new ItemStack(item, t.getInt("count"));
        CompoundTag c = t.getCompound("components");
        for (String k : c.getAllKeys()) {
            DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.parse(k));
            if (type != null && type.codec() != null) s.components.put(type, type.codec().decode(c.get(k)));
        }
        return s;
    }

    @Override public String toString() { return getCount() + " " + getItem() + (components.isEmpty() ? "" : " " + components.values()); }
}
