/*
 * Decides when a hit actually applies an element effect to its target, limiting rapid hits per
 * target by game time. applyElementalEffect looks up or creates the target's CooldownData. Epic
 * Fight innate attacks and the first hit after a quiet gap apply at once; hits inside the window
 * are counted and apply only when the count reaches four. Applying saves the attacker's
 * ElementalResult into the target's persistent data under ICD_Data, which getStoredElementalData
 * reads back, then adds the matching effect. The per-target map is shared static state, capped in
 * size and pruned by cleanup.
 */
package lannerix.lazyutilities.modules.elements.combat.cooldowns;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.apache.logging.log4j.Logger;

import lannerix.lazyutilities.core.config.ElementsModuleConfig;
import lannerix.lazyutilities.core.utilities.logic.PlayerStatement;
import lannerix.lazyutilities.modules.elements.LZElementsMod;
import lannerix.lazyutilities.modules.elements.combat.handlers.ElementalDamageDealerHandler;
import lannerix.lazyutilities.modules.elements.combat.handlers.ElementalDamageDealerHandler.ElementalResult;
import lannerix.lazyutilities.modules.elements.registry.ElementsList;

import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.DynamicAnimation;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.damagesource.EpicFightDamageTypeTags;

public class ICD {
    
    public static final Logger LOGGER = LZElementsMod.LOGGER;
    
    /**
     * Capacity of icdMap; adding a 1001st target evicts the one least recently looked up.
     */
    private static final int MAX_ENTRIES = 1000;
    /**
     * Window in game ticks, measured from the hit that last reset the target's data, inside which
     * hits are counted instead of applied.
     */
    private static final int TIME_THRESHOLD = 50;
    private static final int MAX_IDLE_TICKS = 200;
    /**
     * Game time of the latest applyElementalEffect call; cleanup measures idleness against it, so
     * it prunes nothing until a hit has been processed.
     */
    private static long lastSeenGameTime = 0;
    
    private static final Map<UUID, CooldownData> icdMap =
            new LinkedHashMap<UUID, CooldownData>(MAX_ENTRIES, 0.75F, true) {
                @Override
                protected boolean removeEldestEntry(Map.Entry<UUID, CooldownData> eldest) {
                    return size() > MAX_ENTRIES;
                }
            };
    
    /**
     * lastHitTime is the game time of the last reset, 0 meaning never; hits counts hits since
     * then.
     */
    private static class CooldownData {
        long lastHitTime = 0;
        int hits = 0;
        
        /**
         * Starts a new window with the applied hit counted as the first.
         */
        void reset(long currentTime) {
            this.lastHitTime = currentTime;
            this.hits = 1;
        }
    }
    
    public static void applyElementalEffect(LivingEntity attacker, LivingEntity target, ItemStack weapon, Holder<MobEffect> elementEffect, DamageSource source) {
        ElementalResult result = ElementalDamageDealerHandler.getElementalDamage(attacker);
        UUID targetId = target.getUUID();
        long currentTime = attacker.level().getGameTime();
        lastSeenGameTime = currentTime;
        CooldownData data = icdMap.computeIfAbsent(targetId, k -> new CooldownData());
        
        // Innate weapon skills skip counting and always apply, and they restart the window, so the
        // normal hits that follow are counted from here.
        if (LZElementsMod.isEpicFight12 && isUsingEpicFightSkill(attacker, source)) {
            if(ElementsModuleConfig.isDepurateICD())
            LOGGER.debug("[Internal Cooldown Dealer]It's an Innate-Elemental attack");
            applyEffect(target, weapon, elementEffect, result);
            data.reset(currentTime);
            return;
        }
        
        // Rapid consecutive hits only apply the element on every fourth hit
        if (data.lastHitTime != 0 && currentTime - data.lastHitTime < TIME_THRESHOLD) {
            // lastHitTime is not moved here, so the window stays anchored to the resetting hit.
            // Trace for hits at ticks 100, 110, 120, 130: the first applies and sets hits to 1,
            // the next two count to 3, the fourth reaches 4 and applies; hits then restart from 0,
            // so the next apply inside the window needs four more hits.
            data.hits++;
            if (data.hits >= 4){
                applyEffect(target, weapon, elementEffect, result);
                data.hits = 0;
            }
            return;
        }
        
        // Reached for a new target (lastHitTime 0) or after a gap of 50 ticks or more; e.g. after
        // a reset at 100, a hit at 150 lands here.
        applyEffect(target, weapon, elementEffect, result);
        data.reset(currentTime);
    }
    
    private static void applyEffect(LivingEntity target, ItemStack weapon, Holder<MobEffect> elementEffect, ElementalResult result) {
        // Nothing is stored without an effect, so saved data comes only from calls that carried
        // one.
        if (elementEffect == null) return;
        
        // Data is saved before the effect is added, and even when the effect matches none of the
        // five checks below.
        saveElementalData(target, result);
        
        if(ElementsModuleConfig.isDepurateICD())
        LOGGER.debug(
                "[Internal Cooldown Dealer] Elemental Data: MainHand={}, OffHand={}, Damage={}, Target: {}",
                result.elementMainHand(),
                result.elementOffHand(),
                result.damageValue(), target
        );
        
        // Effects are matched by identity against the registered holders; durations are in ticks,
        // amplifier 0, and the three false flags make the effect non-ambient, without particles
        // and without an icon.
        if(elementEffect == ElementsList.PYRO)
            target.addEffect(new MobEffectInstance(elementEffect, 120, 0, false, false, false));
        if(elementEffect == ElementsList.HYDRO)
            target.addEffect(new MobEffectInstance(elementEffect, 105, 0, false, false, false));
        if(elementEffect == ElementsList.GEO)
            target.addEffect(new MobEffectInstance(elementEffect, 140, 0, false, false, false));
        if(elementEffect == ElementsList.ELECTRO)
            target.addEffect(new MobEffectInstance(elementEffect, 80, 0, false, false, false));
        if(elementEffect == ElementsList.CRYO)
            target.addEffect(new MobEffectInstance(elementEffect, 105, 0, false, false, false));
    }
    
    private static void saveElementalData(LivingEntity target, ElementalResult result) {
        if (target == null) {
            LOGGER.error("[Internal Cooldown Dealer] An attempt was made to store elementary data in an entity, but it does not exist; returning.");
            return;
        }
        
        if (result == null) {
            LOGGER.error("[Internal Cooldown Dealer] An attempt was made to store elementary data in an entity, but no data exists; returning");
            return;
        }
        
        // A new tag replaces ICD_Data whole, so the target keeps only the latest applied hit's
        // data.
        CompoundTag tag = new CompoundTag();
        
        // Null element names are written as the placeholder NULO, which getStoredElementalData
        // returns as that string, not null.
        tag.putString("MainHand", result.elementMainHand() != null ? result.elementMainHand() : "NULO");
        tag.putString("OffHand", result.elementOffHand() != null ? result.elementOffHand() : "NULO");
        tag.putFloat("Damage", result.damageValue());
        tag.putBoolean("ValidWeapon", result.validWeapon());
        tag.putUUID("Atacker", result.attacker());
        
        try {
            target.getPersistentData().put("ICD_Data", tag);
        } catch (Exception e) {
            LOGGER.error("[Internal Cooldown Dealer] An error occurred while saving the data to the entity: ", e);
        }
    }
    
    public static ElementalResult getStoredElementalData(LivingEntity target) {
        CompoundTag tag = target.getPersistentData().getCompound("ICD_Data");
        // getCompound yields an empty tag when ICD_Data is missing, so a target never given an
        // element returns null.
        if (tag.isEmpty()) return null;
        
        return new ElementalResult(
                tag.getString("MainHand"),
                tag.getString("OffHand"),
                tag.getFloat("Damage"),
                tag.getBoolean("ValidWeapon"),
                tag.getUUID("Atacker")
        );
    }
    
    private static boolean isUsingEpicFightSkill(LivingEntity entity, DamageSource source) {
        // True only for a player hit by an Epic Fight damage source tagged weapon-innate, whose
        // patch passes isValidPatchedPlayer and whose server animator is playing an
        // AttackAnimation.
        if (entity instanceof Player player &&
                source instanceof EpicFightDamageSource epicSource &&
                epicSource.is(EpicFightDamageTypeTags.WEAPON_INNATE)) {
            PlayerPatch<?> playerPatch = EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);
            if (PlayerStatement.isValidPatchedPlayer(playerPatch)) {
                DynamicAnimation actuallyAnimation = playerPatch.getServerAnimator().animationPlayer.getAnimation().get();
                return actuallyAnimation instanceof AttackAnimation;
            }
        }
        return false;
    }
    
    public static void cleanup() {
        long currentTime = lastSeenGameTime;
        // Drops targets whose last reset is more than 200 ticks before lastSeenGameTime; with
        // lastSeenGameTime at 1000, an entry reset at 790 is removed and one at 800 is kept.
        icdMap.entrySet().removeIf(entry -> currentTime - entry.getValue().lastHitTime > MAX_IDLE_TICKS);
    }
}
