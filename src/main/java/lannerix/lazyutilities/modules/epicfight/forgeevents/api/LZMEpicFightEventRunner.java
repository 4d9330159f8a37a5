/*
 * Central subscriber list for the Epic Fight module. Each method takes one NeoForge living, player
 * or module event and passes it unchanged to a matching handler in the skillevents package, always
 * through ExecutionStatement.runConditionallyConfig rather than directly. It also consumes the
 * custom events posted elsewhere in this package. So the tick listener here starts a chain:
 * PlayerTickEventHandler posts an AnimationEvent, which returns to animationEvent and goes on to
 * the animation skill handler.
 */
package lannerix.lazyutilities.modules.epicfight.forgeevents.api;

import net.neoforged.bus.api.EventPriority;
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
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import lannerix.lazyutilities.core.utilities.logic.ExecutionStatement;
import lannerix.lazyutilities.modules.epicfight.forgeevents.PlayerTickEventHandler;
import lannerix.lazyutilities.modules.epicfight.skillevents.InAnimationEFSkillEvent;
import lannerix.lazyutilities.modules.epicfight.skillevents.InAttackEntityEFSkillEvent;
import lannerix.lazyutilities.modules.epicfight.skillevents.InAttackSpeedEFSkillEvent;
import lannerix.lazyutilities.modules.epicfight.skillevents.InBreathEFSkillEvent;
import lannerix.lazyutilities.modules.epicfight.skillevents.InChangeTargetEFSkillEvent;
import lannerix.lazyutilities.modules.epicfight.skillevents.InDamageEFSkillEvent;
import lannerix.lazyutilities.modules.epicfight.skillevents.InDeathEFSkillEvent;
import lannerix.lazyutilities.modules.epicfight.skillevents.InDropsEFSkillEvent;
import lannerix.lazyutilities.modules.epicfight.skillevents.InExperienceDropEFSkillEvent;
import lannerix.lazyutilities.modules.epicfight.skillevents.InFallEFSkillEvent;
import lannerix.lazyutilities.modules.epicfight.skillevents.InHealEFSkillEvent;
import lannerix.lazyutilities.modules.epicfight.skillevents.InIncomingDamageEFSkillEvent;
import lannerix.lazyutilities.modules.epicfight.skillevents.InKnockBackEFSkillEvent;
import lannerix.lazyutilities.modules.epicfight.skillevents.InMobEffectEFSkillEvent;
import lannerix.lazyutilities.modules.epicfight.skillevents.InPlayerUseItemEFSkillEvent;
import lannerix.lazyutilities.modules.epicfight.skillevents.InShieldBlockEFSkillEvent;
import lannerix.lazyutilities.modules.epicfight.skillevents.InTargetEFSkillEvent;
import lannerix.lazyutilities.modules.epicfight.skillevents.InUseTotemEFSkillEvent;

public class LZMEpicFightEventRunner {

  /**
   * Pre and Post need separate subscribers because the bus dispatches by the declared event class.
   * Both call the same method name, and the compiler picks the onSkillDamagePayload overload from
   * the static type. Each phase therefore reaches the overload that best matches it.
   */
  @SubscribeEvent 
  public static void onLivingDamageEvent(LivingDamageEvent.Pre event) { ExecutionStatement.runConditionallyConfig(()-> InDamageEFSkillEvent.onSkillDamagePayload(event));}
  @SubscribeEvent 
  public static void onLivingDamageEvent(LivingDamageEvent.Post event) { ExecutionStatement.runConditionallyConfig(()-> InDamageEFSkillEvent.onSkillDamagePayload(event));}

  /**
   * Death, incoming damage, knockback, shield block, totem, drops, experience, breath, fall,
   * target change and heal each pass straight through. None of these methods checks side, entity
   * type or cancellation itself, so any such filtering is left to the called handler or to the
   * wrapper.
   */
  @SubscribeEvent
  public static void onLivingDeath(LivingDeathEvent event) { ExecutionStatement.runConditionallyConfig(()-> InDeathEFSkillEvent.onSkillDeathPayload(event)); }

  @SubscribeEvent
  public static void onIncomingDamage(LivingIncomingDamageEvent event) { ExecutionStatement.runConditionallyConfig(()-> InIncomingDamageEFSkillEvent.onSkillIncomingDamagePayload(event)); }

  @SubscribeEvent
  public static void onKnockBack(LivingKnockBackEvent event) { ExecutionStatement.runConditionallyConfig(()-> InKnockBackEFSkillEvent.onSkillLivingKnockBackPayload(event)); }

  @SubscribeEvent
  public static void onShieldBlock(LivingShieldBlockEvent event) { ExecutionStatement.runConditionallyConfig(()-> InShieldBlockEFSkillEvent.onSkillLivingShieldBlockPayload(event)); }

  @SubscribeEvent
  public static void onUseTotem(LivingUseTotemEvent event) { ExecutionStatement.runConditionallyConfig(()-> InUseTotemEFSkillEvent.onSkillLivingUseTotemPayload(event)); }

  @SubscribeEvent
  public static void onDrops(LivingDropsEvent event) { ExecutionStatement.runConditionallyConfig(()-> InDropsEFSkillEvent.onDropsPayload(event)); }

  @SubscribeEvent
  public static void onExperienceDrop(LivingExperienceDropEvent event) { ExecutionStatement.runConditionallyConfig(()-> InExperienceDropEFSkillEvent.onExperienceDropPayload(event)); }

  @SubscribeEvent
  public static void onBreath(LivingBreatheEvent event) { ExecutionStatement.runConditionallyConfig(()-> InBreathEFSkillEvent.onBreathPayload(event)); }

  @SubscribeEvent
  public static void onFall(LivingFallEvent event) { ExecutionStatement.runConditionallyConfig(()-> InFallEFSkillEvent.onFallPayload(event)); }

  @SubscribeEvent
  public static void onChangeTarget(LivingChangeTargetEvent event) { ExecutionStatement.runConditionallyConfig(()-> InChangeTargetEFSkillEvent.onChangeTargetPayload(event)); }

  @SubscribeEvent
  public static void onHeal(LivingHealEvent event) { ExecutionStatement.runConditionallyConfig(()-> InHealEFSkillEvent.onHealPayload(event)); }

  /**
   * The four mob effect phases are split for the same reason as the damage phases. There is one
   * subscriber per event class, and each resolves to the onMobEffectPayload overload that fits its
   * type.
   */
  @SubscribeEvent
  public static void onMobEffect(MobEffectEvent.Added event) { ExecutionStatement.runConditionallyConfig(()-> InMobEffectEFSkillEvent.onMobEffectPayload(event)); }
  @SubscribeEvent
  public static void onMobEffect(MobEffectEvent.Applicable event) { ExecutionStatement.runConditionallyConfig(()-> InMobEffectEFSkillEvent.onMobEffectPayload(event)); }
  @SubscribeEvent
  public static void onMobEffect(MobEffectEvent.Remove event) { ExecutionStatement.runConditionallyConfig(()-> InMobEffectEFSkillEvent.onMobEffectPayload(event)); }
  @SubscribeEvent
  public static void onMobEffect(MobEffectEvent.Expired event) { ExecutionStatement.runConditionallyConfig(()-> InMobEffectEFSkillEvent.onMobEffectPayload(event)); }

  /**
   * HIGHEST priority makes this run before lower-priority listeners of the same tick event on this
   * bus. The attack interaction and animation events it may post therefore go out before, for
   * example, the use-input check in EpicFightKeyUseInputEvent, if both are registered on the same
   * bus.
   */
  @SubscribeEvent(priority = EventPriority.HIGHEST)
  public static void playerTickEvent(PlayerTickEvent.Post event) {ExecutionStatement.runConditionallyConfig(()-> PlayerTickEventHandler.playerTickPayload(event)); }
  
  /**
   * This receives the AnimationEvent that PlayerTickEventHandler posts on the server when a
   * player's entity state level changes. Posting is synchronous, so this runs nested inside the
   * tick listener above, which is itself inside its own wrapper call.
   */
  @SubscribeEvent
  public static void animationEvent(PlayerAnimationEvent.AnimationEvent event)  { ExecutionStatement.runConditionallyConfig(()-> InAnimationEFSkillEvent.onEpicFightAnimationPayload(event)); }
    
  @SubscribeEvent
  public static void onAttackEntity(AttackEntityEvent event) { ExecutionStatement.runConditionallyConfig(()-> InAttackEntityEFSkillEvent.onAttackEntityPayload(event)); }
  
  /**
   * This sees only the EFAttackSpeedEvent that EFPlayerAttackSpeedEvent posts for valid players.
   * The patch it carries may still be null.
   */
  @SubscribeEvent 
  public static void onAttackSpeed(EFPlayerAttackSpeedEvent.EFAttackSpeedEvent event) { ExecutionStatement.runConditionallyConfig(()-> InAttackSpeedEFSkillEvent.onEpicFightAttackSpeedPayload(event)); }

  /**
   * ServerUseInputEvent and ClientUseInputEvent are each posted only on their own logical side.
   * UseInputEvent follows on both sides, so on either side the side-specific handler runs before
   * the common one for the same tick.
   */
  @SubscribeEvent 
  public static void onPlayerUseServerItem(EpicFightKeyUseInputEvent.ServerUseInputEvent event) { ExecutionStatement.runConditionallyConfig(()-> InPlayerUseItemEFSkillEvent.onEpicFightUseServerItemPayload(event)); };
  @SubscribeEvent 
  public static void onPlayerUseClientItem(EpicFightKeyUseInputEvent.ClientUseInputEvent event) { ExecutionStatement.runConditionallyConfig(()-> InPlayerUseItemEFSkillEvent.onEpicFightUseClientItemPayload(event)); };
  @SubscribeEvent 
  public static void onPlayerUseItem(EpicFightKeyUseInputEvent.UseInputEvent event) { ExecutionStatement.runConditionallyConfig(()-> InPlayerUseItemEFSkillEvent.onEpicFightUseItemPayload(event)); };

  /**
   * Targets follow the same order. EpicFightOnTargetEvent posts the server or client event first
   * and EpicFightTargetEvent after it, so onTarget runs on both sides and always after the
   * side-specific handler.
   */
  @SubscribeEvent 
  public static void onTarget(EpicFightOnTargetEvent.EpicFightTargetEvent event) { ExecutionStatement.runConditionallyConfig(()-> InTargetEFSkillEvent.onTargetPayload(event)); };
  @SubscribeEvent 
  public static void onServerTarget(EpicFightOnTargetEvent.EpicFightServerTargetEvent event) { ExecutionStatement.runConditionallyConfig(()-> InTargetEFSkillEvent.onServerTargetPayload(event)); };
  @SubscribeEvent 
  public static void onClientTarget(EpicFightOnTargetEvent.EpicFightClientTargetEvent event) { ExecutionStatement.runConditionallyConfig(()-> InTargetEFSkillEvent.onClientTargetPayload(event)); };
}
