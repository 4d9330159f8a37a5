/*
 * Forwards NeoForge living-entity, mob-effect and player-attack events, plus the core project's
 * input, targeting and attack-speed events and this module's weapon events, to matching static
 * payload methods in the skill-event classes. Each handler is static and is found because the
 * whole class is registered on NeoForge.EVENT_BUS, which subscribes static methods by their
 * parameter type. Every handler captures its event in a lambda and hands it to
 * ExecutionStatement.runConditionallyConfig, so a payload runs only when that call invokes the
 * lambda. The runner keeps no state of its own, and the order between handlers comes from the bus
 * rather than from this class.
 */
package lannerix.lazyutilities.modules.bettercombat.forgeevent.api;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingBreatheEvent;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingExperienceDropEvent;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.entity.living.LivingHealEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingKnockBackEvent;
import net.neoforged.neoforge.event.entity.living.LivingShieldBlockEvent;
import net.neoforged.neoforge.event.entity.living.LivingUseTotemEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;

import lannerix.lazyutilities.core.forgeevents.api.OnTargetEvent;
import lannerix.lazyutilities.core.forgeevents.api.PlayerAttackSpeedEvent;
import lannerix.lazyutilities.core.forgeevents.api.PlayerKeyUseInputEvent;
import lannerix.lazyutilities.core.forgeevents.api.client.PlayerMovementInputEvent;
import lannerix.lazyutilities.core.utilities.logic.ExecutionStatement;
import lannerix.lazyutilities.modules.bettercombat.forgeevent.api.combat.WeaponEquipmentEvent;
import lannerix.lazyutilities.modules.bettercombat.forgeevent.api.combat.WeaponUpdateContainerEvent;
import lannerix.lazyutilities.modules.bettercombat.skillevents.InAttackEntityBCSkillEvent;
import lannerix.lazyutilities.modules.bettercombat.skillevents.InAttackSpeedBCSkillEvent;
import lannerix.lazyutilities.modules.bettercombat.skillevents.InBreathBCSkillEvent;
import lannerix.lazyutilities.modules.bettercombat.skillevents.InChangeTargetBCSkillEvent;
import lannerix.lazyutilities.modules.bettercombat.skillevents.InDamageBCSkillEvent;
import lannerix.lazyutilities.modules.bettercombat.skillevents.InDeathBCSkillEvent;
import lannerix.lazyutilities.modules.bettercombat.skillevents.InDropsBCSkillEvent;
import lannerix.lazyutilities.modules.bettercombat.skillevents.InEquipmentWeaponBCSkillEvent;
import lannerix.lazyutilities.modules.bettercombat.skillevents.InExperienceDropBCSkillEvent;
import lannerix.lazyutilities.modules.bettercombat.skillevents.InFallBCSkillEvent;
import lannerix.lazyutilities.modules.bettercombat.skillevents.InHealBCSkillEvent;
import lannerix.lazyutilities.modules.bettercombat.skillevents.InIncomingDamageBCSkillEvent;
import lannerix.lazyutilities.modules.bettercombat.skillevents.InKnockBackBCSkillEvent;
import lannerix.lazyutilities.modules.bettercombat.skillevents.InMobEffectBCSkillEvent;
import lannerix.lazyutilities.modules.bettercombat.skillevents.InMovementInputBCSkillEvent;
import lannerix.lazyutilities.modules.bettercombat.skillevents.InPlayerUseItemBCSkillEvent;
import lannerix.lazyutilities.modules.bettercombat.skillevents.InShieldBlockBCSkillEvent;
import lannerix.lazyutilities.modules.bettercombat.skillevents.InTargetBCSkillEvent;
import lannerix.lazyutilities.modules.bettercombat.skillevents.InUpdateContainerBCSkillEvent;
import lannerix.lazyutilities.modules.bettercombat.skillevents.InUseTotemBCSkillEvent;

/**
 * Overloaded names such as onLivingDamageEvent and onMobEffect are separate subscribers, because
 * the bus dispatches on each method's parameter type. A new handler must be a static method, since
 * only static methods are picked up when a Class object is registered.
 */
public class LZMBetterCombatEventRunner{
	@SubscribeEvent
	public static void onLivingDamageEvent(LivingDamageEvent.Pre event){
		// The lambda captures this event object, so a change the payload makes to it reaches the
		// bus only if runConditionallyConfig runs the lambda before this handler returns.
		ExecutionStatement.runConditionallyConfig(() -> InDamageBCSkillEvent.onSkillDamagePayload(event));
	}

	@SubscribeEvent
	public static void onLivingDamageEvent(LivingDamageEvent.Post event){
		ExecutionStatement.runConditionallyConfig(() -> InDamageBCSkillEvent.onSkillDamagePayload(event));
	}

	@SubscribeEvent
	public static void onLivingDeath(LivingDeathEvent event){
		ExecutionStatement.runConditionallyConfig(() -> InDeathBCSkillEvent.onSkillDeathPayload(event));
	}

	@SubscribeEvent
	public static void onIncomingDamage(LivingIncomingDamageEvent event){
		ExecutionStatement.runConditionallyConfig(() -> InIncomingDamageBCSkillEvent.onSkillIncomingDamagePayload(event));
	}

	@SubscribeEvent
	public static void onKnockBack(LivingKnockBackEvent event){
		ExecutionStatement.runConditionallyConfig(() -> InKnockBackBCSkillEvent.onSkillLivingKnockBackPayload(event));
	}

	@SubscribeEvent
	public static void onShieldBlock(LivingShieldBlockEvent event){
		ExecutionStatement.runConditionallyConfig(() -> InShieldBlockBCSkillEvent.onSkillLivingShieldBlockPayload(event));
	}

	@SubscribeEvent
	public static void onUseTotem(LivingUseTotemEvent event){
		ExecutionStatement.runConditionallyConfig(() -> InUseTotemBCSkillEvent.onSkillLivingUseTotemPayload(event));
	}

	@SubscribeEvent
	public static void onDrops(LivingDropsEvent event){
		ExecutionStatement.runConditionallyConfig(() -> InDropsBCSkillEvent.onDropsPayload(event));
	}

	@SubscribeEvent
	public static void onExperienceDrop(LivingExperienceDropEvent event){
		ExecutionStatement.runConditionallyConfig(() -> InExperienceDropBCSkillEvent.onExperienceDropPayload(event));
	}

	@SubscribeEvent
	public static void onBreath(LivingBreatheEvent event){
		ExecutionStatement.runConditionallyConfig(() -> InBreathBCSkillEvent.onBreathPayload(event));
	}

	@SubscribeEvent
	public static void onFall(LivingFallEvent event){
		ExecutionStatement.runConditionallyConfig(() -> InFallBCSkillEvent.onFallPayload(event));
	}

	@SubscribeEvent
	public static void onHeal(LivingHealEvent event){
		ExecutionStatement.runConditionallyConfig(() -> InHealBCSkillEvent.onHealPayload(event));
	}

	/**
	 * Added, Applicable, Remove and Expired all feed onMobEffectPayload, and the overload is
	 * chosen per subtype at compile time.
	 */
	@SubscribeEvent
	public static void onMobEffect(MobEffectEvent.Added event){
		ExecutionStatement.runConditionallyConfig(() -> InMobEffectBCSkillEvent.onMobEffectPayload(event));
	}

	/**
	 * Applicable is asked before an effect is added and can reject it, so a payload here can block
	 * an effect before Added would fire.
	 */
	@SubscribeEvent
	public static void onMobEffect(MobEffectEvent.Applicable event){
		ExecutionStatement.runConditionallyConfig(() -> InMobEffectBCSkillEvent.onMobEffectPayload(event));
	}

	@SubscribeEvent
	public static void onMobEffect(MobEffectEvent.Remove event){
		ExecutionStatement.runConditionallyConfig(() -> InMobEffectBCSkillEvent.onMobEffectPayload(event));
	}

	@SubscribeEvent
	public static void onMobEffect(MobEffectEvent.Expired event){
		ExecutionStatement.runConditionallyConfig(() -> InMobEffectBCSkillEvent.onMobEffectPayload(event));
	}

	@SubscribeEvent
	public static void onMovementInput(PlayerMovementInputEvent.InputEvent event){
		ExecutionStatement.runConditionallyConfig(() -> InMovementInputBCSkillEvent.onMovementInputPayload(event));
	}

	@SubscribeEvent
	public static void onChangeTarget(LivingChangeTargetEvent event){
		ExecutionStatement.runConditionallyConfig(() -> InChangeTargetBCSkillEvent.onChangeTargetPayload(event));
	}

	/**
	 * For one flagged tick, the side-specific use input and the common one both arrive, each with
	 * its own payload method.
	 */
	@SubscribeEvent
	public static void onPlayerUseServerItem(PlayerKeyUseInputEvent.ServerUseInputEvent event){
		ExecutionStatement.runConditionallyConfig(() -> InPlayerUseItemBCSkillEvent.onUseServerItemPayload(event));
	}

	@SubscribeEvent
	public static void onPlayerUseClientItem(PlayerKeyUseInputEvent.ClientUseInputEvent event){
		ExecutionStatement.runConditionallyConfig(() -> InPlayerUseItemBCSkillEvent.onUseClientItemPayload(event));
	}

	@SubscribeEvent
	public static void onPlayerUseItem(PlayerKeyUseInputEvent.UseInputEvent event){
		ExecutionStatement.runConditionallyConfig(() -> InPlayerUseItemBCSkillEvent.onUseItemPayload(event));
	}

	@SubscribeEvent
	public static void onAttackEntity(AttackEntityEvent event){
		ExecutionStatement.runConditionallyConfig(() -> InAttackEntityBCSkillEvent.onAttackEntityPayload(event));
	}

	/**
	 * These are this module's own events. Their classes are also registered on the bus in
	 * LZBetterCombat, and the ServerThread and ClientThread nested types are matched by parameter
	 * type just like the built-in events.
	 */
	@SubscribeEvent
	public static void onServerUpdateContainer(WeaponUpdateContainerEvent.ServerThread serverThread){
		ExecutionStatement.runConditionallyConfig(() -> InUpdateContainerBCSkillEvent.onServerWeaponPayload(serverThread));
	}

	@SubscribeEvent
	public static void onClientUpdateContainer(WeaponUpdateContainerEvent.ClientThread clientThread){
		ExecutionStatement.runConditionallyConfig(() -> InUpdateContainerBCSkillEvent.onClientWeaponPayload(clientThread));
	}

	@SubscribeEvent
	public static void onEquipmentWeapon(WeaponEquipmentEvent.WeaponEvent event){
		ExecutionStatement.runConditionallyConfig(() -> InEquipmentWeaponBCSkillEvent.onEquipmentWeaponPayload(event));
	}

	@SubscribeEvent
	public static void onAttackSpeed(PlayerAttackSpeedEvent.AttackSpeedEvent event){
		ExecutionStatement.runConditionallyConfig(() -> InAttackSpeedBCSkillEvent.onAttackSpeedPayload(event));
	}

	@SubscribeEvent
	public static void onTarget(OnTargetEvent.TargetEvent event){
		ExecutionStatement.runConditionallyConfig(() -> InTargetBCSkillEvent.onTargetPayload(event));
	}

	@SubscribeEvent
	public static void onServerTarget(OnTargetEvent.ServerTargetEvent event){
		ExecutionStatement.runConditionallyConfig(() -> InTargetBCSkillEvent.onServerTargetPayload(event));
	}

	@SubscribeEvent
	public static void onClientTarget(OnTargetEvent.ClientTargetEvent event){
		ExecutionStatement.runConditionallyConfig(() -> InTargetBCSkillEvent.onClientTargetPayload(event));
	}
}
