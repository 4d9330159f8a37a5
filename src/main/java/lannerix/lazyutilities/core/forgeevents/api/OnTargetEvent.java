package lannerix.lazyutilities.core.forgeevents.api;

import java.util.Optional;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import lannerix.lazyutilities.core.utilities.logic.ExecutionStatement;
import lannerix.lazyutilities.core.utilities.logic.PlayerStatement;

public class OnTargetEvent {
    /**
     * Despite its name this listener runs on both logical sides; the side only decides which extra
     * event is posted.
     */
    @SubscribeEvent
    public static void onClientTick(PlayerTickEvent.Post event) {

        ExecutionStatement.runConditionallyConfig(() -> {
            Player player = PlayerStatement.safeParametricePlayerTickEvent(event);
            if (player == null) return;

            // Throttles the ray cast to ticks where tickCount is a multiple of 3, e.g. 0, 3, 6,
            // about a third of all ticks.
            if (player.tickCount%3 != 0) return;

            Level level = event.getEntity().level();

            Entity target = getEntityTargeted(level, player,  13);

            // Non-living or absent hits post nothing; a living hit yields two events, the
            // side-specific one first.
            if (target instanceof LivingEntity livingTarget) {
                if (level.isClientSide) {
                    NeoForge.EVENT_BUS.post(new ClientTargetEvent(player, livingTarget));
                } else {
                    NeoForge.EVENT_BUS.post(new ServerTargetEvent(player, livingTarget));
                }

                NeoForge.EVENT_BUS.post(new TargetEvent(player, livingTarget));
            }
        });
    }

    /**
     * Returns the nearest living, alive entity other than the player whose hitbox, enlarged by
     * 0.3, the sight segment of length maxDistance crosses with no block in between, or null if
     * there is none or if player or level is null.
     */
    public static Entity getEntityTargeted(Level level, Player player, double maxDistance) {
        if (player == null || level == null) return null;

        // Obter posição exata do olho do jogador
        Vec3 eyePosition = player.getEyePosition(1.0f);

        // Direção do olhar
        Vec3 lookVector = player.getViewVector(1.0f);

        // Ponto final da linha de visão
        Vec3 endPosition = eyePosition.add(
                lookVector.x * maxDistance,
                lookVector.y * maxDistance,
                lookVector.z * maxDistance
        );

        Entity target = null;
        double closestDistance = maxDistance;

        // Área de busca mais ampla para capturar todas as entidades potenciais
        AABB searchArea = new AABB(
                eyePosition,
                endPosition
        ).inflate(2.0); // Aumentar área de busca

        // The box spans the segment plus 2 blocks each way so grazing entities are still tested;
        // passing player excludes it from the list.
        for (Entity entity : level.getEntities(player, searchArea)) {
            // Validações específicas
            if (entity == player || !entity.isAlive() || !(entity instanceof LivingEntity)) {
                continue;
            }

            // Expandir levemente a caixa de colisão da entidade
            AABB entityBoundingBox = entity.getBoundingBox().inflate(0.3);

            Optional<Vec3> hitResult = entityBoundingBox.clip(
                    eyePosition,
                    endPosition
            );

            if (hitResult.isPresent()) {
                double distance = eyePosition.distanceTo(hitResult.get());

                // Verificações de visibilidade e distância
                if (distance < closestDistance &&
                        hasLineOfSight(player, eyePosition, hitResult.get())) {
                    closestDistance = distance;
                    target = entity;
                }
            }
        }

        return target;
    }

    /**
     * Casts the same segment against block colliders, ignoring fluids, so water does not block
     * sight but solid blocks do.
     */
    private static boolean hasLineOfSight(Player player, Vec3 start, Vec3 end) {
        if (player == null) return false;

        BlockHitResult blockHit = player.level().clip(
                new ClipContext(
                        start,
                        end,
                        ClipContext.Block.COLLIDER,
                        ClipContext.Fluid.NONE,
                        player
                )
        );

        // A linha de visão está livre se não houver colisão antes do ponto final
        return blockHit.getType() == HitResult.Type.MISS ||
                blockHit.getLocation().distanceTo(start) >= start.distanceTo(end);
    }

    public static class TargetEvent extends ATargetEvent {
        public TargetEvent(Player player, LivingEntity target) {
            super(player, target);
        };
    }

    public static class ServerTargetEvent extends ATargetEvent {
        public ServerTargetEvent(Player player, LivingEntity target) {
            super(player, target);
        };
    }

    public static class ClientTargetEvent extends ATargetEvent {
        public ClientTargetEvent(Player player, LivingEntity target) {
            super(player, target);
        };
    }

    public static class ATargetEvent extends Event{
        private final Player player;
        private final Level level;
        private final LivingEntity target;

        public ATargetEvent(Player player, LivingEntity target) {
            this.player = player;
            this.level = player.level();
            this.target = target;
        }

        public Player getPlayer() {
            return player;
        }

        public Level getLevel() {
            return level;
        }

        public LivingEntity getTarget() {
            return target;
        }
    }

}
