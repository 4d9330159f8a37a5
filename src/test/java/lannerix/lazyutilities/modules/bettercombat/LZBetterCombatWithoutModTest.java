/*
 * Checks that the combat module stays inactive when bettercombat is left out of the host. A held
 * recording item that sees ticks, an attack and a mob retargeting the player records no hook. No
 * ultimate key mapping exists, and no client config file is written. The test boots its own host
 * in its own temporary game dir, so it shares no state with the main combat test.
 */
package lannerix.lazyutilities.modules.bettercombat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.host.Host;

class LZBetterCombatWithoutModTest {
    static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, "testmod");
    static final DeferredHolder<Item, RecordingSkillItem> SKILL = ITEMS.register("skill", () -> new RecordingSkillItem(null));

    @TempDir
    static Path gameDir;

    @Test
    void withoutBetterCombatNothingIsRegisteredAndNothingDispatched() {
        Host host = Host.builder().gameDir(gameDir).withoutMod("bettercombat").mod("testmod", ITEMS::register).start();
        host.serverPlayer().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(SKILL.get()));
        host.tick(3);
        host.attack();
        host.mob().setTarget(host.serverPlayer());
        host.tick(1);

        // An empty key set means not a single hook on the item was called.
        assertEquals(List.of(), List.copyOf(SKILL.get().calls.keySet()));
        assertNull(host.minecraft().options.findKeyMapping("lzm_bettercombat.key.ultimate_skill"));
        assertFalse(Files.exists(gameDir.resolve("config/lazy_utilities/LZM_BetterCombat-Client.toml")));
    }
}
