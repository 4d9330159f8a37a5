/*
 * Record grouping an innate skill's name, value and description components.
 */
package lannerix.lazyutilities.core.utilities.data;

import net.minecraft.network.chat.Component;

public record ItemInnateSkillsCodex(Component Name, Component SkillValue, Component SkillDescription) {
}
