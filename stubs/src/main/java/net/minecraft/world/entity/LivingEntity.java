// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingBreatheEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingEquipmentChangeEvent;
import net.neoforged.neoforge.event.entity.living.LivingExperienceDropEvent;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.entity.living.LivingHealEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingKnockBackEvent;
import net.neoforged.neoforge.event.entity.living.LivingShieldBlockEvent;
import net.neoforged.neoforge.event.entity.living.LivingUseTotemEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;

import org.jetbrains.annotations.Nullable;

/**
 * An entity with health, attributes, effects and equipment. Hurting, healing, knockback, falling,
 * breathing, effects and equipment changes post the NeoForge events the game posts there.
 */
public abstract class LivingEntity extends Entity {
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private float lastHurt;
    private int airSupply = 300;
    public int deathTime;
    public int hurtTime;
    protected boolean dead;
    @Nullable
    private DamageSource lastDamageSource;
    @Nullable
    private LivingEntity lastHurtByMob;
    @Nullable
    private InteractionHand usedItemHand;
    private int useItemTicks;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        // Every registered attribute gets an instance here, so getAttribute never gives null for
        // one; in the game an entity has only the attributes its type's attribute supplier lists,
        // and asking for another gives null.
        for (Holder.Reference<Attribute> attribute : BuiltInRegistries.ATTRIBUTE.holders().toList())
            attributes.put(attribute, new AttributeInstance(attribute));
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            equipment.put(slot, ItemStack.EMPTY);
            lastEquipment.put(slot, ItemStack.EMPTY);
        }
        this.health = getMaxHealth();
    }

    // ----- attributes and health

    @Nullable
    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.get(attribute);
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        AttributeInstance instance = getAttribute(attribute);
        return instance == null ? attribute.value().getDefaultValue() : instance.getValue();
    }

    public double getAttributeBaseValue(Holder<Attribute> attribute) {
        AttributeInstance instance = getAttribute(attribute);
        return instance == null ? attribute.value().getDefaultValue() : instance.getBaseValue();
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0, Math.min(health, getMaxHealth()));
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public int getArmorValue() {
        return (int) Math.floor(getAttributeValue(Attributes.ARMOR));
    }

    public boolean isDeadOrDying() {
        return health <= 0.0F;
    }

    @Override
    public boolean isAlive() {
        return !isRemoved() && health > 0.0F;
    }

    public void heal(float amount) {
        LivingHealEvent event = NeoForge.EVENT_BUS.post(new LivingHealEvent(this, amount));
        if (event.isCanceled() || event.getAmount() <= 0) return;
        if (getHealth() > 0.0F) setHealth(getHealth() + event.getAmount());
    }

    @Nullable
    public DamageSource getLastDamageSource() {
        return lastDamageSource;
    }

    public void setLastHurtByMob(@Nullable LivingEntity mob) {
        this.lastHurtByMob = mob;
    }

    // ----- damage

    /**
     * A hit, as the game runs it: LivingIncomingDamageEvent, the shield, the invulnerability
     * window after a hit, armour, LivingDamageEvent.Pre, the health change, LivingDamageEvent.Post,
     * knockback from the attacker, then a totem or death.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (level().isClientSide || isDeadOrDying() || isRemoved()) return false;
        LivingIncomingDamageEvent incoming = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
        if (incoming.isCanceled()) return false;
        amount = incoming.getAmount();

        if (amount > 0.0F && isDamageSourceBlocked(source)) {
            LivingShieldBlockEvent block = NeoForge.EVENT_BUS.post(new LivingShieldBlockEvent(this, source, amount, true));
            if (block.getBlocked()) {
                amount -= block.getBlockedDamage();
                if (amount <= 0.0F) return false;
            }
        }

        boolean fullHit = true;
        if (invulnerableTime > 10) {
            if (amount <= lastHurt) return false;
            actuallyHurt(source, amount - lastHurt);
            lastHurt = amount;
            fullHit = false;
        } else {
            lastHurt = amount;
            invulnerableTime = 20;
            actuallyHurt(source, amount);
        }

        Entity attacker = source.getEntity();
        if (attacker instanceof LivingEntity livingAttacker) setLastHurtByMob(livingAttacker);
        if (fullHit && source.getDirectEntity() != null) {
            Vec3 from = source.getSourcePosition();
            if (from != null) knockback(0.4, from.x - getX(), from.z - getZ());
        }
        lastDamageSource = source;
        if (isDeadOrDying() && !checkTotemDeathProtection(source)) die(source);
        return true;
    }

    protected void actuallyHurt(DamageSource source, float amount) {
        float original = amount;
        float armor = (float) getAttributeValue(Attributes.ARMOR);
        float toughness = (float) getAttributeValue(Attributes.ARMOR_TOUGHNESS);
        // Only magic and on-fire damage skip armour here; the game skips it for a damage-type tag,
        // and also applies the Resistance effect, protection enchantments and absorption, which
        // this stub leaves out.
        if (!source.is(DamageTypes.MAGIC) && !source.is(DamageTypes.ON_FIRE) && armor > 0) {
            float reduction = Math.max(armor / 5.0F, armor - 4.0F * amount / (toughness + 8.0F));
            amount *= 1.0F - Math.min(20.0F, reduction) / 25.0F;
        }
        LivingDamageEvent.Pre pre = NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(this, source, original, amount));
        float damage = Math.max(0.0F, pre.getNewDamage());
        if (damage > 0.0F) {
            setHealth(getHealth() - damage);
            hurtTime = 10;
        }
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(this, source, original, damage));
    }

    protected boolean isDamageSourceBlocked(DamageSource source) {
        if (!isBlocking()) return false;
        // Every damage type can be blocked here; the game lets types tagged to bypass shields
        // through.
        Vec3 from = source.getSourcePosition();
        if (from == null) return false;
        Vec3 view = getViewVector(1.0F);
        Vec3 fromSource = position().subtract(from).normalize();
        return new Vec3(fromSource.x, 0, fromSource.z).dot(view) < 0.0;
    }

    /** The totem in either hand saves the entity unless LivingUseTotemEvent is cancelled. */
    protected boolean checkTotemDeathProtection(DamageSource source) {
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = getItemInHand(hand);
            if (!stack.is(Items.TOTEM_OF_UNDYING)) continue;
            if (NeoForge.EVENT_BUS.post(new LivingUseTotemEvent(this, source, stack, hand)).isCanceled()) return false;
            stack.shrink(1);
            // The game also grants regeneration, absorption and fire resistance after clearing
            // effects, and a source that bypasses invulnerability skips the totem; this stub does
            // neither.
            setHealth(1.0F);
            removeAllEffects();
            return true;
        }
        return false;
    }

    public void die(DamageSource source) {
        if (dead) return;
        if (NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) return;
        dead = true;
        if (!level().isClientSide) {
            // Only copies of the equipped stacks drop here; the game also rolls the entity's loot
            // table.
            List<ItemEntity> drops = new ArrayList<>();
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                ItemStack stack = getItemBySlot(slot);
                if (!stack.isEmpty()) drops.add(new ItemEntity(level(), getX(), getY(), getZ(), stack.copy()));
            }
            LivingDropsEvent dropsEvent = NeoForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops, lastHurtByMob != null));
            if (!dropsEvent.isCanceled()) dropsEvent.getDrops().forEach(level()::addFreshEntity);
            Player attacker = source.getEntity() instanceof Player p ? p : null;
            LivingExperienceDropEvent xp = NeoForge.EVENT_BUS.post(new LivingExperienceDropEvent(this, attacker, getBaseExperienceReward()));
            // The experience goes straight to a player attacker here; the game drops experience
            // orbs at the body instead.
            if (!xp.isCanceled() && attacker != null) attacker.giveExperiencePoints(xp.getDroppedExperience());
        }
    }

    protected int getBaseExperienceReward() {
        return 0;
    }

    public void knockback(double strength, double ratioX, double ratioZ) {
        LivingKnockBackEvent event = NeoForge.EVENT_BUS.post(new LivingKnockBackEvent(this, (float) strength, ratioX, ratioZ));
        if (event.isCanceled()) return;
        strength = event.getStrength() * (1.0 - getAttributeValue(Attributes.KNOCKBACK_RESISTANCE));
        if (strength <= 0.0) return;
        Vec3 push = new Vec3(event.getRatioX(), 0.0, event.getRatioZ()).normalize().scale(strength);
        Vec3 motion = getDeltaMovement();
        setDeltaMovement(motion.x / 2.0 - push.x, onGround() ? Math.min(0.4, motion.y / 2.0 + strength) : motion.y, motion.z / 2.0 - push.z);
    }

    /** Landing after a fall; the damage comes after LivingFallEvent. */
    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) {
        LivingFallEvent event = NeoForge.EVENT_BUS.post(new LivingFallEvent(this, fallDistance, multiplier));
        if (event.isCanceled()) return false;
        // The safe distance of three blocks is fixed here; the game reads it, and the damage
        // multiplier, from the entity's attributes.
        int damage = (int) Math.ceil((event.getDistance() - 3.0F) * event.getDamageMultiplier());
        if (damage <= 0) return false;
        hurt(source, damage);
        return true;
    }

    public boolean hasLineOfSight(Entity other) {
        if (other.level() != level()) return false;
        // The game also returns false when the eyes are more than 128 blocks apart; this stub has
        // no distance limit.
        HitResult hit = level().clip(new ClipContext(getEyePosition(), other.getEyePosition(), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        return hit.getType() == HitResult.Type.MISS;
    }

    // ----- effects

    public Collection<MobEffectInstance> getActiveEffects() {
        return List.copyOf(activeEffects.values());
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return activeEffects.containsKey(effect.value());
    }

    @Nullable
    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return activeEffects.get(effect.value());
    }

    public boolean canBeAffected(MobEffectInstance instance) {
        return NeoForge.EVENT_BUS.post(new MobEffectEvent.Applicable(this, instance)).getApplicationResult(true);
    }

    public final boolean addEffect(MobEffectInstance instance) {
        return addEffect(instance, null);
    }

    /** Adds or updates an effect after MobEffectEvent.Applicable allows it; posts Added. */
    public boolean addEffect(MobEffectInstance instance, @Nullable Entity source) {
        if (!canBeAffected(instance)) return false;
        MobEffect effect = instance.getEffect().value();
        MobEffectInstance old = activeEffects.get(effect);
        NeoForge.EVENT_BUS.post(new MobEffectEvent.Added(this, old, instance, source));
        boolean changed = false;
        if (old == null) {
            activeEffects.put(effect, instance);
            effect.addAttributeModifiers(this, instance.getAmplifier());
            instance.onEffectAdded(this);
            changed = true;
        } else if (old.update(instance)) {
            effect.addAttributeModifiers(this, old.getAmplifier());
            changed = true;
        }
        instance.onEffectStarted(this);
        return changed;
    }

    /** Removes an effect early unless MobEffectEvent.Remove is cancelled. */
    public boolean removeEffect(Holder<MobEffect> effect) {
        MobEffectInstance instance = activeEffects.get(effect.value());
        if (NeoForge.EVENT_BUS.post(new MobEffectEvent.Remove(this, effect, instance)).isCanceled()) return false;
        instance = activeEffects.remove(effect.value());
        if (instance == null) return false;
        effect.value().removeAttributeModifiers(this);
        return true;
    }

    public boolean removeAllEffects() {
        boolean removed = false;
        for (MobEffectInstance instance : getActiveEffects()) removed |= removeEffect(instance.getEffect());
        return removed;
    }

    /** Each effect acts and counts down; one whose time ran out posts MobEffectEvent.Expired and goes. */
    protected void tickEffects() {
        for (MobEffectInstance instance : getActiveEffects()) {
            MobEffect effect = instance.getEffect().value();
            if (activeEffects.get(effect) != instance) continue;
            if (!instance.tick(this) && !level().isClientSide) {
                if (NeoForge.EVENT_BUS.post(new MobEffectEvent.Expired(this, instance)).isCanceled()) continue;
                if (activeEffects.remove(effect, instance)) effect.removeAttributeModifiers(this);
            }
        }
    }

    // ----- equipment

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.get(slot);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack getMainHandItem() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public ItemStack getOffhandItem() {
        return getItemBySlot(EquipmentSlot.OFFHAND);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public void startUsingItem(InteractionHand hand) {
        usedItemHand = hand;
        useItemTicks = 0;
    }

    public void stopUsingItem() {
        usedItemHand = null;
        useItemTicks = 0;
    }

    public boolean isUsingItem() {
        return usedItemHand != null;
    }

    public InteractionHand getUsedItemHand() {
        return usedItemHand == null ? InteractionHand.MAIN_HAND : usedItemHand;
    }

    public ItemStack getUseItem() {
        return usedItemHand == null ? ItemStack.EMPTY : getItemInHand(usedItemHand);
    }

    /** Raising a shield for at least five ticks. */
    public boolean isBlocking() {
        // Only the shield item counts here; the game accepts any item whose use blocks.
        return isUsingItem() && getUseItem().is(Items.SHIELD) && useItemTicks >= 5;
    }

    /**
     * Like the game, once a tick: a slot whose stack changed posts LivingEquipmentChangeEvent and
     * swaps the attribute modifiers of the old stack for those of the new one.
     */
    protected void detectEquipmentUpdates() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack previous = lastEquipment.get(slot);
            ItemStack current = getItemBySlot(slot);
            if (ItemStack.matches(previous, current)) continue;
            NeoForge.EVENT_BUS.post(new LivingEquipmentChangeEvent(this, slot, previous, current));
            forEachModifier(previous, slot, (attribute, modifier) -> {
                AttributeInstance instance = getAttribute(attribute);
                if (instance != null) instance.removeModifier(modifier.id());
            });
            forEachModifier(current, slot, (attribute, modifier) -> {
                AttributeInstance instance = getAttribute(attribute);
                if (instance != null) instance.addOrUpdateTransientModifier(modifier);
            });
            lastEquipment.put(slot, current.copy());
        }
    }

    private static void forEachModifier(ItemStack stack, EquipmentSlot slot, java.util.function.BiConsumer<Holder<Attribute>, AttributeModifier> action) {
        if (stack.isEmpty()) return;
        for (ItemAttributeModifiers.Entry entry : stack.getAttributeModifiers().modifiers())
            if (entry.slot().test(slot)) action.accept(entry.attribute(), entry.modifier());
    }

    // ----- ticking

    @Override
    public void tick() {
        super.tick();
        if (!level().isClientSide) detectEquipmentUpdates();
        if (isUsingItem()) useItemTicks++;
        if (isDeadOrDying()) tickDeath();
    }

    @Override
    public void baseTick() {
        super.baseTick();
        if (invulnerableTime > 0) invulnerableTime--;
        if (hurtTime > 0) hurtTime--;
        if (!level().isClientSide && isAlive()) {
            boolean underwater = level().getBlockState(net.minecraft.core.BlockPos.containing(getEyePosition())).is(Blocks.WATER);
            LivingBreatheEvent breathe = NeoForge.EVENT_BUS.post(new LivingBreatheEvent(this, !underwater || canBreatheUnderwater(), 1, 4));
            if (breathe.canBreathe()) {
                airSupply = Math.min(300, airSupply + breathe.getRefillAirAmount());
            } else {
                airSupply -= breathe.getConsumeAirAmount();
                if (airSupply <= -20) {
                    airSupply = 0;
                    hurt(damageSources().drown(), 2.0F);
                }
            }
        }
        tickEffects();
    }

    public boolean canBreatheUnderwater() {
        return false;
    }

    protected void tickDeath() {
        if (++deathTime >= 20 && !level().isClientSide) remove(RemovalReason.KILLED);
    }

    /**
     * Empty in this stub; the game starts the arm-swing animation and, on a server, sends it to
     * players who track the entity.
     */
    public void swing(InteractionHand hand) {
    }
}
