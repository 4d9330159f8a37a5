/*
 * Immutable record of three text Components: Name, SkillValue and SkillDescription.
 */
package lannerix.lazyutilities.core.utilities.data;

import net.minecraft.network.chat.Component;

public record ItemUltimateSkillsCodex (Component Name, Component SkillValue, Component SkillDescription) { }
