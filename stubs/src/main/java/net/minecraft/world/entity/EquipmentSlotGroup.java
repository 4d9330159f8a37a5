// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.world.entity;

/** A set of equipment slots an item's modifiers apply in. */
public enum EquipmentSlotGroup {
    ANY("any"),
    MAINHAND("mainhand", EquipmentSlot.MAINHAND),
    OFFHAND("offhand", EquipmentSlot.OFFHAND),
    HAND("hand", EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND),
    FEET("feet", EquipmentSlot.FEET),
    LEGS("legs", EquipmentSlot.LEGS),
    CHEST("chest", EquipmentSlot.CHEST),
    HEAD("head", EquipmentSlot.HEAD),
    /**
     * The game also has a body group for the body-armour slot.
     */
    ARMOR("armor", EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD);

    private final String key;
    private final EquipmentSlot[] slots;

    EquipmentSlotGroup(String key, EquipmentSlot... slots) {
        this.key = key;
        this.slots = slots;
    }

    public boolean test(EquipmentSlot slot) {
        if (this == ANY) return true;
        for (EquipmentSlot s : slots) if (s == slot) return true;
        return false;
    }

    public String getSerializedName() {
        return key;
    }
}
