package lannerix.lazyutilities.modules.elements.interfaces;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

import lannerix.lazyutilities.core.utilities.logic.ExecutionStatement;

/**
 * Every hook has an empty default, so implementers override only the side they need.
 */
@SuppressWarnings("unused")
public interface IElementRenderText {

   /**
    * Will execute whatever is required at the 'onRenderLayer' side, advised to
    * render the effects.
    *
    * @param level      The level itself.
    * @param entity     The entity that the effect targets.
    * @param type       The type of optimization status check;
    *                   {@link ExecutionStatement.ExecutionPolicyOnLevelSide}
    * @param amplifier  The amount of the effect only on this render layer per event
    *                   handling.
    */
   default void onElementalRenderText(@NotNull LivingEntity entity, Level level, ExecutionStatement.ExecutionPolicyOnLevelSide type, int amplifier) {
   }

   /**
    * Will execute whatever is required at the 'onRenderLayer#Client' side, advised
    * to render the effects.
    *
    * @param level      The level itself.
    * @param entity     The entity that the effect targets.
    * @param amplifier  The amount of the effect only on this render layer per event
    *                   handling.
    */
   default void onElementalRenderClientText(@NotNull LivingEntity entity, Level level, int amplifier) {
   }

   /**
    * Will execute whatever is required at the 'onRenderLayer#Server'
    * side, advised to render the effects.
    *
    * @param level      The level itself.
    * @param entity     The entity that the effect targets.
    * @param amplifier  The amount of the effect only on this render layer per event
    *                   handling.
    */
   default void onElementalRenderServerText(@NotNull LivingEntity entity, ServerLevel level, int amplifier) {
   }
}
