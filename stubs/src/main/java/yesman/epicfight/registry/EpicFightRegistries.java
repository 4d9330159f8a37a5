// Stand-in for Epic Fight, written from this project's callers.
package yesman.epicfight.registry;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillDataKey;

/** Epic Fight's registries; mods add skills and skill data keys to them. */
public class EpicFightRegistries {
    public static final class Keys {
        public static final ResourceKey<Registry<Skill>> SKILL =
                ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("epicfight", "skill"));
        public static final ResourceKey<Registry<SkillDataKey<?>>> SKILL_DATA_KEY =
                ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("epicfight", "skill_data_keys"));
    }

    public static final Registry<Skill> SKILL = new Registry<>(Keys.SKILL);
    public static final Registry<SkillDataKey<?>> SKILL_DATA_KEY = new Registry<>(Keys.SKILL_DATA_KEY);
}
