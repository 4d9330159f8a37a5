package lannerix.lazyutilities.core.utilities.logic;

import java.util.Objects;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;

public class SoundStatement {

    /**
     * Plays an ability sound with default volume and pitch settings.
     *
     * @param soundPath The resource location of the sound to play
     * @param player    The player who triggered the ability
     * @param level     The server level where the sound should be played
     */
    public static void SkillSound(ResourceLocation soundPath, Player player, ServerLevel level) {
        SkillSound(soundPath, player, level, 1.0f, 1.0f, false);
    }

    /**
     * Plays an ability sound with custom volume and pitch.
     *
     * @param soundPath The resource location of the sound to play
     * @param player    The player who triggered the ability
     * @param level     The server level where the sound should be played
     * @param volume    The volume of the sound (0.0 to 1.0+)
     * @param pitch     The pitch of the sound (0.5 to 2.0 typically)
     */
    public static void SkillSound(ResourceLocation soundPath, Player player, ServerLevel level, float volume, float pitch) {
        SkillSound(soundPath, player, level, volume, pitch, false);
    }

    /**
     * Plays the ability sound.
     *
     * @param soundPath  The resource location of the sound to play
     * @param player     The player who triggered the ability
     * @param level      The server level where the sound should be played
     * @param volume     The volume of the sound
     * @param pitch      The pitch of the sound
     * @param onlyPlayer If true, only the player will hear the sound
     */
    public static void SkillSound(ResourceLocation soundPath, Player player, ServerLevel level, float volume, float pitch, boolean onlyPlayer) {
        // The onlyPlayer request is ignored for a non-server Player, which falls through to the
        // broadcast branch.
        if (onlyPlayer && player instanceof ServerPlayer serverPlayer) {
            // Send sound packet only to the player
            Holder<SoundEvent> soundHolder = BuiltInRegistries.SOUND_EVENT
                    .getHolder(ResourceKey.create(BuiltInRegistries.SOUND_EVENT.key(), soundPath))
                    .orElseThrow(() -> new IllegalArgumentException("Sound not registered in registry: " + soundPath));
            // Positioned at the player's exact coordinates. The random seed makes the sound
            // variant chosen on the client reproducible for this one packet.
            serverPlayer.connection.send(new ClientboundSoundPacket(
                    soundHolder,
                    SoundSource.PLAYERS,
                    player.getX(),
                    player.getY(),
                    player.getZ(),
                    volume,
                    pitch,
                    level.getRandom().nextLong()
            ));
        } else {
            // Play sound for all nearby players
            level.playSound(
                    null,
                    player.blockPosition(),
                    Objects.requireNonNull(BuiltInRegistries.SOUND_EVENT.get(soundPath)),
                    SoundSource.PLAYERS,
                    volume,
                    pitch
            );
        }
    }
}
