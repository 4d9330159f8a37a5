/*
 * Finds the Epic Fight skills on a player that are of a given LZMSkillEvent type and hands each
 * one to a callback together with its slot container. It resolves the player's patch, checks it
 * through PlayerStatement, then walks every SkillSlots constant. A missing patch, a failed check,
 * an empty slot or a skill of another type each end or skip work, and nothing is returned to the
 * caller.
 */
package lannerix.lazyutilities.modules.epicfight.utilities.skills;

import java.util.Optional;
import java.util.function.BiConsumer;

import net.minecraft.world.entity.player.Player;

import lannerix.lazyutilities.core.utilities.logic.PlayerStatement;
import lannerix.lazyutilities.modules.epicfight.interfaces.skills.LZMSkillEvent;

import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.SkillSlot;
import yesman.epicfight.skill.SkillSlots;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public class LZMSkillEventDispatcher {

    public static <T extends LZMSkillEvent> void SkillDispatcher(
            Player player,
            Class<T> skillType,
            BiConsumer<T, SkillContainer> handler
    ) {
        Optional<PlayerPatch<?>> optionalPlayerPatch = EpicFightCapabilities.getPlayerPatch(player);
        if (optionalPlayerPatch.isEmpty()) return;

        PlayerPatch<?> epicFightPlayer = optionalPlayerPatch.get();
        if (!PlayerStatement.isValidPatchedPlayer(epicFightPlayer)) return;

        // Every slot is visited, so the handler can run several times for one player, once per
        // slot whose skill matches.
        for (SkillSlots slotType : SkillSlots.values()) {
            // getSkill takes the SkillSlot interface, so the enum constant is cast up to it.
            SkillContainer container = epicFightPlayer.getSkill((SkillSlot) slotType);
            if (container == null) continue;

            Skill skill = container.getSkill();
            // isInstance is false for a null skill, so a container holding no skill is skipped
            // here without reaching the cast.
            if (!skillType.isInstance(skill)) continue;

            // The cast cannot throw ClassCastException, because isInstance has already accepted
            // the skill.
            T specialSkill = skillType.cast(skill);
            if (specialSkill.isSameSkill(specialSkill.putCaller(), specialSkill.putSkill())) {
                handler.accept(specialSkill, container); // ← pass container to handler
            }
        }
    }
}
