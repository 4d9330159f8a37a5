/*
 * Server-side listener that turns an attacker's elemental main-hand weapon into modified damage
 * and an elemental effect on the target. onLivingHurt runs at highest priority on each
 * LivingDamageEvent.Pre caused by a player or mob. It resolves the weapon's element with
 * getElementalDamage and rewrites the event's new damage through ElementsDamageEffect. Unless the
 * attacker's persistent data opts out, it then passes the matching effect from getElementalEffect
 * to ICD. getElementalTooltip maps the same component to a coloured label.
 */
package lannerix.lazyutilities.modules.elements.combat.handlers;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jetbrains.annotations.NotNull;

import lannerix.lazyutilities.core.config.ElementsModuleConfig;
import lannerix.lazyutilities.modules.elements.LZElementsMod;
import lannerix.lazyutilities.modules.elements.combat.cooldowns.ICD;
import lannerix.lazyutilities.modules.elements.combat.damage.ElementsDamageEffect;
import lannerix.lazyutilities.modules.elements.combat.damage.ElementsDamageType;
import lannerix.lazyutilities.modules.elements.registry.ElementsDataComponents;
import lannerix.lazyutilities.modules.elements.registry.ElementsList;

public class ElementalDamageHandler {
    public static final Logger LOGGER = LogManager.getLogger(LZElementsMod.class);
    /**
     * Persistent-data key on the attacker; when true, damage is still modified but no elemental
     * effect is applied.
     */
    public static final String ElementNoICDAttack = "elements.icd_keys.no_use_icd";
    // Usamos un conjunto de eventos ya procesados para asegurar que cada evento se procese solo una vez
    private static final Set<LivingDamageEvent.Pre> processedEvents = Collections.newSetFromMap(new WeakHashMap<>());

    /**
     * Applies the elemental modifiers of the attacker's main-hand weapon to the damage,
     * and the elemental effect unless the attacker skips the ICD.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingHurt(LivingDamageEvent.Pre event) {
        // An event is recorded only after it passes the source and side checks below, so a
        // rejected event is checked again if it arrives again.
        if (processedEvents.contains(event)) return;
        if (!(event.getSource().getEntity() instanceof Player) && !(event.getSource().getEntity() instanceof Mob)) return;
        if (event.getEntity().level().isClientSide) return;

        processedEvents.add(event);

        LivingEntity target = event.getEntity();
        // The cast holds because the check above admits only players and mobs, both living
        // entities.
        LivingEntity attacker = (LivingEntity) event.getSource().getEntity();
        ItemStack weapon = attacker.getMainHandItem();
        // Only the main-hand item is read; the off-hand plays no part here.
        ResourceKey<DamageType> element = getElementalDamage(weapon);


        // A missing component or PHYSICAL leaves the damage untouched and skips the effect.
        if (element == null) return;


        // The current new damage is used, so reductions and changes made by earlier listeners are
        // kept.
        float baseDamage = event.getNewDamage();
        float modifiedDamage = ElementsDamageEffect.applyElementalModifiers(target, baseDamage, element);



        event.setNewDamage(modifiedDamage);

        // A missing key reads as false, so the effect is applied unless the flag was set to true.
        if(!attacker.getPersistentData().getBoolean(ElementNoICDAttack)){
            // Not null here, because it maps the same five elements that made element non-null
            // above.
            Holder<MobEffect> elementEffect = getElementalEffect(weapon);

            ICD.applyElementalEffect(attacker,target,weapon,elementEffect,event.getSource());
        }


        // Logged at info level, and only when the module's debug flag is on.
        if(ElementsModuleConfig.isDepurateEDS())
        LOGGER.info(
                "[Elemental Damage - System] Captured event, current data ->\n" +
                        "Original damage: {}, Final: {}, Element: {}, Source: {}",
                baseDamage, modifiedDamage, element, event.getSource().getMsgId()
        );
    }

    /**
     * Returns the ResourceKey for an Elemental type
     *
     * @param weapon The wielded weapon.
     */

    public static ResourceKey<DamageType> getElementalDamage(ItemStack weapon) {
        // PHYSICAL and a missing component both return null, which onLivingHurt treats as
        // non-elemental.
        ElementsType element = weapon.get(ElementsDataComponents.ELEMENTAL_TYPE);

        if (element != null) {
            return switch (element) {
                case PYRO -> ElementsDamageType.PYRO;
                case HYDRO -> ElementsDamageType.HYDRO;
                case ELECTRO -> ElementsDamageType.ELECTRO;
                case CRYO -> ElementsDamageType.CRYO;
                case GEO -> ElementsDamageType.GEO;
                default -> null;
            };
        }

        return null;
    }

    /**
     * Returns the Holder<MobEffect> for an Elemental type
     *
     * @param weapon The wielded weapon.
     */
    public static Holder<MobEffect> getElementalEffect(ItemStack weapon) {
        // Same cases as getElementalDamage, so PHYSICAL or no component gives null.
        ElementsType element = weapon.get(ElementsDataComponents.ELEMENTAL_TYPE);

        if (element != null) {
            return switch (element){
                case PYRO -> ElementsList.PYRO;
                case HYDRO -> ElementsList.HYDRO;
                case ELECTRO -> ElementsList.ELECTRO;
                case CRYO -> ElementsList.CRYO;
                case GEO -> ElementsList.GEO;
                default -> null;
            };
        }

        return null;
    }

    @NotNull
    public static Component getElementalTooltip(ItemStack weapon) {
        ElementsType element = weapon.get(ElementsDataComponents.ELEMENTAL_TYPE);

        if (element != null) {
            return switch (element) {
                case PYRO -> Component.literal("Pyro").withStyle(ChatFormatting.RED);
                case HYDRO -> Component.literal("Hydro").withStyle(ChatFormatting.BLUE);
                case ELECTRO -> Component.literal("Electro").withStyle(ChatFormatting.DARK_PURPLE);
                case CRYO -> Component.literal("Cryo").withStyle(ChatFormatting.AQUA);
                case GEO -> Component.literal("Geo").withStyle(ChatFormatting.GOLD);
                default -> Component.literal("Physical").withStyle(ChatFormatting.GRAY);
            };
        }

        return Component.literal("Physical").withStyle(ChatFormatting.GRAY);
    }
}
