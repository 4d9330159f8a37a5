// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.world.damagesource;

/** A kind of damage: its message id and the hunger it costs. */
public record DamageType(String msgId, float exhaustion) {
}
