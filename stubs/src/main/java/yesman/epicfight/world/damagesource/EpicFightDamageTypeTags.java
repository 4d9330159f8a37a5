// Stand-in for Epic Fight, written from this project's callers.
package yesman.epicfight.world.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;

/** Epic Fight's damage type tags. */
public class EpicFightDamageTypeTags {
    /** Damage dealt by a weapon innate skill. */
    public static final TagKey<DamageType> WEAPON_INNATE =
            TagKey.create(Registries.DAMAGE_TYPE, ResourceLocation.fromNamespaceAndPath("epicfight", "weapon_innate"));
}
