package lannerix.lazyutilities.modules.epicfight.interfaces.skills;

import net.minecraft.resources.ResourceLocation;

/**
 * Identity used to route shared events to the skill that owns them.
 */
public interface LZMEpicFightSkillEvent {
    /**
     * use this method to set an identifier to the caller of the current skill, usually is the registry name,
     * or the simple class name of the caller*/
    String putCaller();
    /**
     * use this method to set an identifier to the current skill, usually is the registry name*/
    ResourceLocation putSkill();

    /**
     * Both the caller and the skill must match; either one alone could collide across skills.
     */
    default boolean isSameSkill(String callerClassName, ResourceLocation skillID){
        boolean isSameIdentity = this.putCaller().equals(callerClassName);
        // This throws if putSkill returns null, so implementers must return a value.
        boolean isSameSkillLocation = putSkill().equals(skillID);
        return isSameSkillLocation && isSameIdentity;
    }
}
