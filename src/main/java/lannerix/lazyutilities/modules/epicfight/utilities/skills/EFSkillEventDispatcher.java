/*
 * Finds each equipped skill that is an instance of a given event-skill class and hands it, cast,
 * with its container to a callback. It first gets the player's patch and returns at once if
 * PlayerStatement rejects it, then walks every universal skill slot, skipping empty slots, other
 * classes, and skills whose own isSameSkill check fails. Slots are visited in the enum manager's
 * order, so a matching skill in two slots gets two calls.
 */
package lannerix.lazyutilities.modules.epicfight.utilities.skills;

import java.util.function.BiConsumer;

import net.minecraft.world.entity.player.Player;

import lannerix.lazyutilities.core.utilities.logic.PlayerStatement;
import lannerix.lazyutilities.modules.epicfight.interfaces.skills.LZMEpicFightSkillEvent;

import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.SkillSlot;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public class EFSkillEventDispatcher {

    public static <T extends LZMEpicFightSkillEvent> void SkillDispatcher(
            Player player,
            Class<T> skillClass,
            BiConsumer<T, SkillContainer> fn) {

        PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);

        // Validation
        if (!PlayerStatement.isValidPatchedPlayerAllowDeath(playerPatch)) return;
        
        // Runtime iteration over all skill slots
        for (SkillSlot slot : SkillSlot.ENUM_MANAGER.universalValues()) {

            // A slot with no container is skipped rather than treated as an error.
            SkillContainer container = playerPatch.getSkill(slot);
            if (container == null) continue;

            Skill skill = container.getSkill();
            // isInstance is false for null, so a container without a skill is skipped here too.
            if (!skillClass.isInstance(skill)) continue;

            // Safe cast
            T casted = skillClass.cast(skill);

            // The skill decides for itself, by comparing what its putCaller and putSkill return; a
            // false result skips the slot.
            if (!casted.isSameSkill(casted.putCaller(), casted.putSkill())) continue;

            fn.accept(casted,container);
        }
    }
}
