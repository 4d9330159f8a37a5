/*
 * Immutable record pairing two text Components, named Name and Skills.
 */
package lannerix.lazyutilities.core.utilities.data;

import net.minecraft.network.chat.Component;

public record ItemSkillsCodex(Component Name, Component Skills) {}
