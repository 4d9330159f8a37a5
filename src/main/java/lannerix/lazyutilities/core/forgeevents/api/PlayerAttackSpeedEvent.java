/*
 * Posts an AttackSpeedEvent for each valid player during both tick phases, letting listeners
 * adjust that player's attack speed through a single transient modifier identified by
 * SPEED_ATTACK_MODIFIER. Building each event first strips that modifier, so listeners must apply
 * their change again on every post, and the event records the base and total attack speed at that
 * moment. modifiedAttackSpeed adds a modifier with a chosen operation, setAttackSpeed computes an
 * additive offset aiming for an exact total, and resetValues clears it. The payload runs four
 * times per phase, giving eight posts per player per tick.
 */
package lannerix.lazyutilities.core.forgeevents.api;

import java.util.stream.IntStream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import lannerix.lazyutilities.core.utilities.logic.ExecutionStatement;
import lannerix.lazyutilities.core.utilities.logic.PlayerStatement;

public class PlayerAttackSpeedEvent {
    /**
     * One shared id means at most one such modifier sits on the attribute; each add replaces the
     * previous one.
     */
    private static final ResourceLocation SPEED_ATTACK_MODIFIER = ResourceLocation.fromNamespaceAndPath("lazy_utilities", "neo_events_attack_speed_modifier");

    @SubscribeEvent
    public static void onPlayerMovementInput(PlayerTickEvent.Pre event){
        // IntStream.range(0, 4) runs the payload for indices 0 to 3; the index is unused, so the
        // same event is rebuilt and posted four times.
        ExecutionStatement.runConditionallyConfig( () -> IntStream.range(0, 4).forEach( index -> playerMovementInputPayload(event)));
    }

    @SubscribeEvent
    public static void onPlayerMovementInput(PlayerTickEvent.Post event){
        ExecutionStatement.runConditionallyConfig( () -> IntStream.range(0, 4).forEach( index -> playerMovementInputPayload(event)));
    }


    /**
     * Players that PlayerStatement.isValidPlayer rejects receive no event.
     */
    public static <T extends PlayerEvent> void playerMovementInputPayload(T event){
        Player player = event.getEntity();

        if (!PlayerStatement.isValidPlayer(player)) return;

        NeoForge.EVENT_BUS.post(new PlayerAttackSpeedEvent.AttackSpeedEvent(player));
    }

    public static class AttackSpeedEvent extends AAttackSpeedEvent{
        public AttackSpeedEvent(Player player) {
            super(player);
        }
    }

    /**
     * On construction the shared modifier is removed first and then the values are captured, so
     * attackSpeed never includes the modifier of an earlier post.
     */
    public abstract static class AAttackSpeedEvent extends PlayerEvent{
        private final Player player;
        private final double baseAttackSpeed;
        private final double attackSpeed;
        private final AttributeInstance attackSpeedInstance;

        /**
         * Without an attack speed attribute both captured values stay 0 and every modifier method
         * does nothing.
         */
        public AAttackSpeedEvent(Player player) {
            super(player);
            this.player = player;
            this.attackSpeedInstance = player.getAttribute(Attributes.ATTACK_SPEED);

            if (attackSpeedInstance != null){
                this.resetValues();
            }

            if (attackSpeedInstance != null) {
                this.baseAttackSpeed = attackSpeedInstance.getBaseValue();
                this.attackSpeed = attackSpeedInstance.getValue();
            }
            else {
                this.baseAttackSpeed = 0;
                this.attackSpeed = 0;
            }

        }

        public Player getPlayer() {
            return player;
        }

        public double getAttackSpeed() {
            return attackSpeed;
        }

        public double getBaseAttackSpeed() {
            return baseAttackSpeed;
        }

        public AttributeInstance getAttackSpeedInstance() {
            return attackSpeedInstance;
        }

        /**
         * Replaces any earlier modifier with this one; e.g. 0.5 with ADD_VALUE raises the total by
         * 0.5. The getters keep their construction-time values.
         */
        public void modifiedAttackSpeed(double modifiedValue, AttributeModifier.Operation operationType){
            boolean existAttr = attackSpeedInstance != null;
            if (existAttr) {
                attackSpeedInstance.removeModifier(SPEED_ATTACK_MODIFIER);
                attackSpeedInstance.addTransientModifier(new AttributeModifier(SPEED_ATTACK_MODIFIER, modifiedValue, operationType));
            }
        }

        /**
         * Example: attackSpeed 4.0 and setterValue 2.5 give an ADD_VALUE of -1.5, so with no
         * multiplying modifiers on the instance the total becomes 2.5.
         */
        public void setAttackSpeed(double setterValue){
            boolean existAttr = attackSpeedInstance != null;
            if (existAttr) {
                attackSpeedInstance.removeModifier(SPEED_ATTACK_MODIFIER);
                // attackSpeed was read after the modifier was reset, so the offset is based on
                // the total without it.
                attackSpeedInstance.addTransientModifier(new AttributeModifier(SPEED_ATTACK_MODIFIER, -attackSpeed + setterValue, AttributeModifier.Operation.ADD_VALUE));
            }
        }

        public void resetValues(){
            boolean existAttr = attackSpeedInstance != null;
            if (existAttr) {
                attackSpeedInstance.removeModifier(SPEED_ATTACK_MODIFIER);
            }
        }

    }
}
