// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.server;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Items;

/** Fills the built-in registries with the game's own entries, once, before mods load. */
public class Bootstrap {
    private static boolean done;

    public static void bootStrap() {
        if (done) return;
        done = true;
        for (Class<?> entries : new Class<?>[]{Attributes.class, MobEffects.class, DataComponents.class, Items.class, ParticleTypes.class, EntityType.class}) {
            try {
                Class.forName(entries.getName(), true, entries.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
