/*
 * Detects on the client when the local player has stayed idle long enough and publishes that as a
 * boolean tag. Each ClientTickEvent.Post is passed as a lambda to
 * ExecutionStatement.runConditionallyConfig, and the payload samples the player only on every 15th
 * tick and only while the persistent-data flag TAG_AFK_NEED_COUNTING is true. Consecutive idle
 * samples are counted in a static field; at the threshold, TAG_AFK_IS_AFK is set true locally and
 * sent through CTSFocalTagSyncSender, and the first active sample afterwards writes and sends
 * false.
 */
package lannerix.lazyutilities.modules.epicfight.forgeevents.client;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;

import lannerix.lazyutilities.core.utilities.logic.ClientPlayerStatement;
import lannerix.lazyutilities.core.utilities.logic.ExecutionStatement;
import lannerix.lazyutilities.core.utilities.network.CTSFocalTagSyncSender;

import yesman.epicfight.api.animation.LivingMotions;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public class EpicFightAFKEvent {
    private static int TICK_COUNTER = 0;
    private static int COUNTERS_SEND_PACKETS = 0;
    /**
     * 30 samples at one per 15 ticks means 450 ticks of unbroken idleness, 22.5 seconds at the
     * standard 20 ticks per second.
     */
    private static final int SEND_PACKET_THRESHOLD = 30;

    public static String getTagAfkIsAFK() {
        return TAG_AFK_IS_AFK;
    }

    public static String getAfkNeedCounting() {
        return TAG_AFK_NEED_COUNTING;
    }

    public static String getTagAfkWasAFK() {
        return TAG_AFK_WAS_AFK;
    }

    private static final String TAG_AFK_IS_AFK = "lzm_epicfight.key.afk.is_afk";
    private static final String TAG_AFK_NEED_COUNTING = "lzm_epicfight.key.afk.need_know";
    private static final String TAG_AFK_WAS_AFK = "lzm_epicfight.key.afk.was_afk";

    @SubscribeEvent
    public static void playerClientTickEvent(ClientTickEvent.Post event) {
        ExecutionStatement.runConditionallyConfig(() -> EpicFightAFKEvent.playerTickClientPayload(event));
    }
    private static void playerTickClientPayload(ClientTickEvent.Post event){
        TICK_COUNTER++;
        if (TICK_COUNTER % 15 != 0) {
            return;
        }

        Minecraft mc = Minecraft.getInstance();
        Player player = mc.player;
        PlayerPatch<?> pathC = ClientPlayerStatement.safeParametricePlayerPatchTickEvent(event);

        // A missing patch skips the sample without touching the idle counter, so a run of idle
        // samples carries on across it; the same holds for the flag check below.
        if (pathC == null) return;
        CompoundTag clientData = player.getPersistentData();
        if(!clientData.getBoolean(TAG_AFK_NEED_COUNTING))
            return;

        boolean isAFK = clientData.getBoolean(TAG_AFK_IS_AFK);
        boolean playerAfk = isPlayerAfk(player, mc, pathC);

        // The counter is raised only on idle samples and cleared on any active one, so it
        // measures consecutive idle samples.
        if(!playerAfk)
            COUNTERS_SEND_PACKETS = 0;
        else if(COUNTERS_SEND_PACKETS<SEND_PACKET_THRESHOLD)
            COUNTERS_SEND_PACKETS++;

        // The !isAFK check sends true once per transition: with the counter capped at 30, later
        // idle samples find isAFK already true and send nothing.
        if(playerAfk && COUNTERS_SEND_PACKETS >= SEND_PACKET_THRESHOLD && !isAFK){
            clientData.putBoolean(TAG_AFK_IS_AFK, true);
            CTSFocalTagSyncSender.sendBoolean(TAG_AFK_IS_AFK, true);
        }else if(!playerAfk && isAFK){
            COUNTERS_SEND_PACKETS = 0;
            clientData.putBoolean(TAG_AFK_IS_AFK, false);
            CTSFocalTagSyncSender.sendBoolean(TAG_AFK_IS_AFK, false);
        }
    }

    private static boolean isPlayerAfk(Player player, Minecraft mc, PlayerPatch<?> pathC){
        // Vertical motion is not checked, and a squared horizontal speed of 0.001 is about 0.032
        // blocks per tick, so slight drift still counts as idle, while an open screen or a pause
        // counts as active.
        return (pathC.getCurrentLivingMotion() == LivingMotions.IDLE &&
                !mc.options.keyAttack.isDown() &&
                !mc.options.keyUse.isDown() &&
                mc.screen == null &&
                player.getDeltaMovement().horizontalDistanceSqr() <= 0.001 &&
                !mc.isPaused());
    }

}
