/**
 * Deprecates every class in this package for removal and marks it as internal API.
 */
@Deprecated(forRemoval = true, since = "3.5")
@ApiStatus.Internal
package lannerix.lazyutilities.modules.epicfight.utilities.model;

import org.jetbrains.annotations.ApiStatus;
