// Stand-in for Epic Fight, written from this project's callers.
package yesman.epicfight.world.damagesource;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

/**
 * A damage source of Epic Fight's attacks. Besides the tags of its damage type it carries tags
 * given to this hit only (e.g. {@link EpicFightDamageTypeTags#WEAPON_INNATE} for an innate skill).
 */
public class EpicFightDamageSource extends DamageSource {
    private final Set<TagKey<DamageType>> runtimeTags = new HashSet<>();

    public EpicFightDamageSource(Holder<DamageType> type, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        super(type, directEntity, causingEntity);
    }

    @Override
    public boolean is(TagKey<DamageType> tag) {
        // Never filled here, unlike Epic Fight, so only type tags match.
        return runtimeTags.contains(tag) || super.is(tag);
    }
}
