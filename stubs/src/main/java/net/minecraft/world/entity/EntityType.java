// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.world.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.monster.MagmaCube;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/** A kind of entity: how to make one, its size and its category. */
public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = register("player", null, MobCategory.MISC, EntityDimensions.scalable(0.6F, 1.8F).withEyeHeight(1.62F));
    public static final EntityType<Zombie> ZOMBIE = register("zombie", Zombie::new, MobCategory.MONSTER, EntityDimensions.scalable(0.6F, 1.95F).withEyeHeight(1.74F));
    public static final EntityType<Blaze> BLAZE = register("blaze", Blaze::new, MobCategory.MONSTER, EntityDimensions.scalable(0.6F, 1.8F));
    public static final EntityType<MagmaCube> MAGMA_CUBE = register("magma_cube", MagmaCube::new, MobCategory.MONSTER, EntityDimensions.scalable(0.52F, 0.52F));
    /**
     * Eye height here is 0.85 of 1.975, about 1.679, whereas Minecraft gives the armor stand an
     * eye height of 1.7775.
     */
    public static final EntityType<ArmorStand> ARMOR_STAND = register("armor_stand", ArmorStand::new, MobCategory.MISC, EntityDimensions.fixed(0.5F, 1.975F));
    public static final EntityType<LightningBolt> LIGHTNING_BOLT = register("lightning_bolt", LightningBolt::new, MobCategory.MISC, EntityDimensions.fixed(0.0F, 0.0F));
    /**
     * With a null factory, create returns null for items in this stub; Minecraft registers
     * ItemEntity::new, so its create builds an ItemEntity.
     */
    public static final EntityType<ItemEntity> ITEM = register("item", null, MobCategory.MISC, EntityDimensions.scalable(0.25F, 0.25F));
    public static final EntityType<ThrownPotion> POTION = register("potion", ThrownPotion::new, MobCategory.MISC, EntityDimensions.scalable(0.25F, 0.25F));

    @Nullable
    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final EntityDimensions dimensions;

    public EntityType(@Nullable EntityFactory<T> factory, MobCategory category, EntityDimensions dimensions) {
        this.factory = factory;
        this.category = category;
        this.dimensions = dimensions;
    }

    private static <T extends Entity> EntityType<T> register(String name, @Nullable EntityFactory<T> factory, MobCategory category, EntityDimensions dimensions) {
        EntityType<T> type = new EntityType<>(factory, category, dimensions);
        Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace(name), type);
        return type;
    }

    @Nullable
    public T create(Level level) {
        // There is no feature-flag check here; Minecraft's create also returns null when the type
        // is not enabled in the level's features.
        return factory == null ? null : factory.create(this, level);
    }

    public MobCategory getCategory() {
        return category;
    }

    public EntityDimensions getDimensions() {
        return dimensions;
    }

    public float getWidth() {
        return dimensions.width();
    }

    public float getHeight() {
        return dimensions.height();
    }

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(this);
        return id == null ? "entity.unregistered" : id.toLanguageKey("entity");
    }

    public Component getDescription() {
        return Component.translatable(getDescriptionId());
    }

    @Override
    public String toString() {
        ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(this);
        return id == null ? super.toString() : id.toString();
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}
