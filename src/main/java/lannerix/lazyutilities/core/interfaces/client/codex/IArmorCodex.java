/*
 * Codex entry for armor that adds an equipment slot and an integer correction factor.
 */
package lannerix.lazyutilities.core.interfaces.client.codex;

import net.minecraft.world.entity.EquipmentSlot;

public interface IArmorCodex extends ICodex {
    EquipmentSlot getArmorSlot();
    int getCorrectionFactor();
}
