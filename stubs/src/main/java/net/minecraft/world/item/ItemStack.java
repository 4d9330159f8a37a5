// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

import org.jetbrains.annotations.Nullable;

/** A number of one item, with its data components. */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Void) null);

    @Nullable
    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components;

    private ItemStack(Void empty) {
        this.item = null;
        this.count = 0;
        this.components = new LinkedHashMap<>();
    }

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item.asItem();
        this.count = count;
        this.components = new LinkedHashMap<>(this.item.components);
    }

    private ItemStack(Item item, int count, Map<DataComponentType<?>, Object> components) {
        this.item = item;
        this.count = count;
        this.components = new LinkedHashMap<>(components);
    }

    public boolean isEmpty() {
        return item == null || item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public Stream<TagKey<Item>> getTags() {
        return BuiltInRegistries.ITEM.wrapAsHolder(getItem()).tags();
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void grow(int amount) {
        setCount(count + amount);
    }

    public void shrink(int amount) {
        grow(-amount);
    }

    public int getMaxStackSize() {
        // Reads only the item's default, while Minecraft reads the stack's max stack size
        // component, so a stack that overrides it differs here.
        return getItem().getDefaultMaxStackSize();
    }

    public ItemStack copy() {
        return isEmpty() ? EMPTY : new ItemStack(item, count, components);
    }

    public ItemStack copyWithCount(int newCount) {
        ItemStack copy = copy();
        copy.setCount(newCount);
        return copy;
    }

    public boolean has(DataComponentType<?> type) {
        return components.containsKey(type);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        return (T) components.get(type);
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        T value = get(type);
        return value != null ? value : fallback;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, @Nullable T value) {
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T remove(DataComponentType<? extends T> type) {
        return (T) components.remove(type);
    }

    public String getDescriptionId() {
        return getItem().getDescriptionId();
    }

    public Component getHoverName() {
        Component custom = get(DataComponents.CUSTOM_NAME);
        return custom != null ? custom : getItem().getName(this);
    }

    public Component getDisplayName() {
        // Minecraft also colours the brackets by rarity and adds a hover showing the item, neither
        // of which this stub does.
        return Component.literal("[").append(getHoverName()).append("]");
    }

    public ItemAttributeModifiers getAttributeModifiers() {
        return getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY);
    }

    /**
     * The tooltip: the name, the item's own lines, the attribute modifiers by slot, then what the
     * listeners of ItemTooltipEvent add.
     */
    public List<Component> getTooltipLines(Item.TooltipContext context, @Nullable Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        // The name line gets no rarity colour here, unlike Minecraft, and no enchantment, lore,
        // durability or advanced lines follow.
        lines.add(getHoverName().copy());
        getItem().appendHoverText(this, context, lines, flag);
        ItemAttributeModifiers modifiers = getAttributeModifiers();
        if (modifiers.showInTooltip()) {
            for (EquipmentSlotGroup group : EquipmentSlotGroup.values()) {
                List<ItemAttributeModifiers.Entry> entries = modifiers.modifiers().stream().filter(e -> e.slot() == group).toList();
                if (entries.isEmpty()) continue;
                lines.add(Component.empty());
                lines.add(Component.translatable("item.modifiers." + group.getSerializedName()).withStyle(ChatFormatting.GRAY));
                for (ItemAttributeModifiers.Entry entry : entries) lines.add(modifierLine(entry, player));
            }
        }
        NeoForge.EVENT_BUS.post(new ItemTooltipEvent(this, player, lines, flag, context));
        return lines;
    }

    private static Component modifierLine(ItemAttributeModifiers.Entry entry, @Nullable Player player) {
        double amount = entry.modifier().amount();
        Component name = Component.translatable(entry.attribute().value().getDescriptionId());
        boolean base = player != null && (entry.modifier().is(Item.BASE_ATTACK_DAMAGE_ID) || entry.modifier().is(Item.BASE_ATTACK_SPEED_ID));
        if (base) {
            amount += player.getAttributeBaseValue(entry.attribute());
            MutableComponent line = Component.literal(" ").append(Component.translatable("attribute.modifier.equals.0", format(amount), name));
            return line.withStyle(ChatFormatting.DARK_GREEN);
        }
        // The modifier's operation is ignored, so multiplier amounts print as raw numbers, while
        // Minecraft shows them as percentages.
        boolean positive = amount >= 0;
        return Component.translatable("attribute.modifier." + (positive ? "plus" : "take") + ".0", format(Math.abs(amount)), name)
                .withStyle(positive ? ChatFormatting.BLUE : ChatFormatting.RED);
    }

    private static String format(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(Math.round(value * 100) / 100.0);
    }

    public static boolean isSameItem(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem();
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return isSameItem(a, b) && (a.isEmpty() || a.components.equals(b.components));
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        return a == b || (a.getCount() == b.getCount() && isSameItemSameComponents(a, b));
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }
}
