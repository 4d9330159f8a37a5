/*
 * Immutable record pairing two text Components, named Name and Passive.
 */
package lannerix.lazyutilities.core.utilities.data;

import net.minecraft.network.chat.Component;

public record ItemPassiveCodex(Component Name, Component Passive) {}
