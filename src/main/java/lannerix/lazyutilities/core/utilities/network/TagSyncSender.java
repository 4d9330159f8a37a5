package lannerix.lazyutilities.core.utilities.network;

import java.util.function.BiPredicate;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

import lannerix.lazyutilities.core.exceptions.SyncPacketException;

/**
 * Sincroniza las instancias de Player o ServerPlayer, dependiendo de la instancia del parametro referenciado y
 * el tipo de paquete de Sincronización.
 *
 * <p>Se recomienda usar este envío para sincronizar los datos de los jugador sobre efectos de shaders, animaciones
 * interactivas con el servidor y/o el cliente y/o efectos visuales del servidor al cliente.</p>
 *
 * <p>Se debe seguir un patrón para controlar los errores de instancia si existe dualidad en un evento
 * (Puede generar error y no será capturado).</p>
 */
public class TagSyncSender {

    /**
     * Metodos de envío de paquetes.
     */
    public enum SyncMethod {
        /**
         * Comparar por un dato y guarda en el servidor si es diferente mandando paquete {@code STCFocalTagSyncPacket  } por diferencia.
         */
        IF_DIFFERENT_SAVE_AND_STC,
        /**
         * Comparar por un dato y guarda en el cliente si es diferente mandando paquete {@code CTSFocalTagSyncPacket} por diferencia.
         */
        IF_DIFFERENT_SAVE_AND_CTS,
        /**
         * Comparar por un dato mandando paquete  {@code STCFocalTagSyncPacket} por diferencia.
         */
        IF_DIFFERENT_STC,
        /**
         * Comparar por un dato mandando paquete {@code CTSFocalTagSyncPacket} por diferencia.
         */
        IF_DIFFERENT_CTS,
        /**
         * Guarda en el servidor y mandar paquete {@code STCFocalTagSyncPacket} desde el servidor de forma Bidireccional
         * (Guarda Una vez en el servidor.).
         */
        SAVE_AND_STC,
        /**
         * Guarda en el cliente y mandar paquete {@code CTSFocalTagSyncPacket} desde el cliente de forma Bidireccional
         * (Guarda Una vez en el cliente.).
         */
        SAVE_AND_CTS,
        /**
         * Solo mandar paquete {@code STCFocalTagSyncPacket} desde el servidor, no guarda.
         */
        STC,
        /**
         * Solo mandar paquete {@code CTSFocalTagSyncPacket} desde el cliente, no guarda
         */
        CTS
    }

    /**
     * These four interfaces let one generic processSync serve every tag type, with each typed send
     * method passing its matching CompoundTag accessors and sender methods.
     */
    @FunctionalInterface
    private interface Getter<T> {
        T get(CompoundTag tag, String key);
    }

    @FunctionalInterface
    private interface Setter<T> {
        void set(CompoundTag tag, String key, T value);
    }

    @FunctionalInterface
    private interface STCSender<T> {
        void send(ServerPlayer player, String key, T value);
    }

    @FunctionalInterface
    private interface CTSSender<T> {
        void send(String key, T value);
    }

    /**
     * Sincroniza o envía un dato tipo Booleano según el método de sincronización.
     *
     * @param syncType Método de sincronización a usar.
     * @param player Instancia del jugador o null para {@code CTS}.
     * @param dataKey Identificador del dato.
     * @param dataValue Valor del dato.
     * @throws SyncPacketException Cuando los parametros referenciados no son coherentes con los tipos de {@code SyncMethod}
     */
    public static void sendBoolean(SyncMethod syncType, @Nullable Object player, String dataKey, boolean dataValue) {
        processSync(syncType, player, dataKey, dataValue, CompoundTag::getBoolean, CompoundTag::putBoolean,
                STCFocalTagSyncSender::sendBoolean, CTSFocalTagSyncSender::sendBoolean);
    }

    /**
     * Sincroniza o envía un dato tipo Int según el método de sincronización.
     *
     * @param syncType Método de sincronización a usar.
     * @param player Instancia del jugador o null para {@code CTS}.
     * @param dataKey Identificador del dato.
     * @param dataValue Valor del dato.
     * @throws SyncPacketException Cuando los parametros referenciados no son coherentes con los tipos de {@code SyncMethod}
     */
    public static void sendInt(SyncMethod syncType, @Nullable Object player, String dataKey, int dataValue) {
        processSync(syncType, player, dataKey, dataValue, CompoundTag::getInt, CompoundTag::putInt,
                STCFocalTagSyncSender::sendInt, CTSFocalTagSyncSender::sendInt);
    }

    /**
     * Sincroniza o envía un dato tipo Float según el método de sincronización.
     *
     * @param syncType Método de sincronización a usar.
     * @param player Instancia del jugador o null para {@code CTS}.
     * @param dataKey Identificador del dato.
     * @param dataValue Valor del dato.
     * @throws SyncPacketException Cuando los parametros referenciados no son coherentes con los tipos de {@code SyncMethod}
     */
    public static void sendFloat(SyncMethod syncType, @Nullable Object player, String dataKey, float dataValue) {
        processSync(syncType, player, dataKey, dataValue, CompoundTag::getFloat, CompoundTag::putFloat,
                STCFocalTagSyncSender::sendFloat, CTSFocalTagSyncSender::sendFloat);
    }

    /**
     * Sincroniza o envía un dato tipo Double según el método de sincronización.
     *
     * @param syncType Método de sincronización a usar.
     * @param player Instancia del jugador o null para {@code CTS}.
     * @param dataKey Identificador del dato.
     * @param dataValue Valor del dato.
     * @throws SyncPacketException Cuando los parametros referenciados no son coherentes con los tipos de {@code SyncMethod}
     */
    public static void sendDouble(SyncMethod syncType, @Nullable Object player, String dataKey, double dataValue) {
        processSync(syncType, player, dataKey, dataValue, CompoundTag::getDouble, CompoundTag::putDouble,
                STCFocalTagSyncSender::sendDouble, CTSFocalTagSyncSender::sendDouble);
    }

    /**
     * Sincroniza o envía un dato tipo String según el método de sincronización.
     *
     * @param syncType Método de sincronización a usar.
     * @param player Instancia del jugador o null para {@code CTS}.
     * @param dataKey Identificador del dato.
     * @param dataValue Valor del dato.
     * @throws SyncPacketException Cuando los parametros referenciados no son coherentes con los tipos de {@code SyncMethod}
     */
    public static void sendString(SyncMethod syncType, @Nullable Object player, String dataKey, String dataValue) {
        // String passes String::equals explicitly, while the other types fall back to
        // Object::equals on their boxed values.
        processSync(syncType, player, dataKey, dataValue, CompoundTag::getString, CompoundTag::putString,
                STCFocalTagSyncSender::sendString, CTSFocalTagSyncSender::sendString, String::equals);
    }

    /**
     * Sincroniza o envía un dato tipo Long según el método de sincronización.
     *
     * @param syncType Método de sincronización a usar.
     * @param player Instancia del jugador o null para {@code CTS}.
     * @param dataKey Identificador del dato.
     * @param dataValue Valor del dato.
     * @throws SyncPacketException Cuando los parametros referenciados no son coherentes con los tipos de {@code SyncMethod}
     */
    public static void sendLong(SyncMethod syncType, @Nullable Object player, String dataKey, long dataValue) {
        processSync(syncType, player, dataKey, dataValue, CompoundTag::getLong, CompoundTag::putLong,
                STCFocalTagSyncSender::sendLong, CTSFocalTagSyncSender::sendLong);
    }

    /**
     * Sincroniza o envía un dato tipo Byte según el método de sincronización.
     *
     * @param syncType Método de sincronización a usar.
     * @param player Instancia del jugador o null para {@code CTS}.
     * @param dataKey Identificador del dato.
     * @param dataValue Valor del dato.
     * @throws SyncPacketException Cuando los parametros referenciados no son coherentes con los tipos de {@code SyncMethod}
     */
    public static void sendByte(SyncMethod syncType, @Nullable Object player, String dataKey, byte dataValue) {
        processSync(syncType, player, dataKey, dataValue, CompoundTag::getByte, CompoundTag::putByte,
                STCFocalTagSyncSender::sendByte, CTSFocalTagSyncSender::sendByte);
    }

    /**
     * Versión sobrecargada para tipos que comparan con equals()
     */
    private static <T> void processSync(
            SyncMethod syncType, @Nullable Object player, String dataKey, T dataValue,
            Getter<T> getter, Setter<T> setter, STCSender<T> stcSender, CTSSender<T> ctsSender) {
        // Because of boxing, Object::equals compares primitive values. For floats and doubles this
        // means 0.0 and -0.0 count as different, and NaN counts as equal to NaN.
        processSync(syncType, player, dataKey, dataValue, getter, setter, stcSender, ctsSender, Object::equals);
    }

    /**
     * Versión principal con equals customizable
     */
    private static <T> void processSync(
            SyncMethod syncType, @Nullable Object player, String dataKey, T dataValue,
            Getter<T> getter, Setter<T> setter, STCSender<T> stcSender, CTSSender<T> ctsSender, BiPredicate<T, T> equals) {

        // Only the IF_DIFFERENT and SAVE variants read or write persistent data. STC and CTS only
        // send the value.
        switch (syncType) {
            case IF_DIFFERENT_SAVE_AND_STC:
                ServerPlayer serverPlayer = validateAndGetServerPlayer(player, "STC por diferencia con auto guardado");
                CompoundTag playerData = serverPlayer.getPersistentData();
                // When the key is absent, the getter returns the type's default (false, 0 or an
                // empty string), so sending that default for a new key counts as no difference and
                // sends nothing.
                T actualValue = getter.get(playerData, dataKey);
                // Saving happens before sending, so the local copy already holds the new value
                // when the packet goes out.
                if (!equals.test(actualValue, dataValue)) {
                    setter.set(playerData, dataKey, dataValue);
                    stcSender.send(serverPlayer, dataKey, dataValue);
                }
                break;

            case IF_DIFFERENT_SAVE_AND_CTS:
                Player localPlayer = validateAndGetLocalPlayer(player, "CTS por diferencia con auto guardado");
                CompoundTag playerData2 = localPlayer.getPersistentData();
                T actualValue2 = getter.get(playerData2, dataKey);
                if (!equals.test(actualValue2, dataValue)) {
                    setter.set(playerData2, dataKey, dataValue);
                    ctsSender.send(dataKey, dataValue);
                }
                break;

            case IF_DIFFERENT_STC:
                // The IF_DIFFERENT_STC variant compares without saving, so repeated calls with the
                // same new value keep sending until something else stores it.
                ServerPlayer serverPlayer2 = validateAndGetServerPlayer(player, "STC por diferencia");
                CompoundTag playerData3 = serverPlayer2.getPersistentData();
                T actualValue3 = getter.get(playerData3, dataKey);
                if (!equals.test(actualValue3, dataValue)) {
                    stcSender.send(serverPlayer2, dataKey, dataValue);
                }
                break;

            case IF_DIFFERENT_CTS:
                Player localPlayer2 = validateAndGetLocalPlayer(player, "CTS por diferencia");
                CompoundTag playerData4 = localPlayer2.getPersistentData();
                T actualValue4 = getter.get(playerData4, dataKey);
                if (!equals.test(actualValue4, dataValue)) {
                    ctsSender.send(dataKey, dataValue);
                }
                break;

            case SAVE_AND_STC:
                ServerPlayer serverPlayer3 = validateAndGetServerPlayer(player, "STC con Auto-Guardado");
                CompoundTag playerData5 = serverPlayer3.getPersistentData();
                setter.set(playerData5, dataKey, dataValue);
                stcSender.send(serverPlayer3, dataKey, dataValue);
                break;

            case SAVE_AND_CTS:
                Player localPlayer3 = validateAndGetLocalPlayer(player, "CTS de Auto-Guardado");
                CompoundTag playerData6 = localPlayer3.getPersistentData();
                setter.set(playerData6, dataKey, dataValue);
                ctsSender.send(dataKey, dataValue);
                break;

            case STC:
                ServerPlayer serverPlayer4 = validateAndGetServerPlayer(player, "STC");
                stcSender.send(serverPlayer4, dataKey, dataValue);
                break;

            // CTS is the only variant that skips player validation; player may be null or any
            // object here.
            case CTS:
                ctsSender.send(dataKey, dataValue);
                break;
        }
    }

    private static ServerPlayer validateAndGetServerPlayer(@Nullable Object player, String context) {
        if (player == null) {
            throw new SyncPacketException("Para configuraciones " + context + "; el parametrizado no puede ser nulo");
        }

        // A null check comes first so that a missing player and a wrong player type each give
        // their own error message.
        if (!(player instanceof ServerPlayer)) {
            throw new SyncPacketException("Para configuraciones " + context + "; el parametrizado no puede ser LocalPlayer");
        }

        return (ServerPlayer) player;
    }

    private static Player validateAndGetLocalPlayer(@Nullable Object player, String context) {
        if (player == null) {
            throw new SyncPacketException("Para configuraciones " + context + "; el parametrizado no puede ser nulo");
        }

        // Any non-ServerPlayer object passes this check, and the cast below throws
        // ClassCastException if that object is not a Player.
        if (player instanceof ServerPlayer) {
            throw new SyncPacketException("Para configuraciones " + context + "; el parametrizado no puede ser ServerPlayer");
        }

        return (Player) player;
    }
}
