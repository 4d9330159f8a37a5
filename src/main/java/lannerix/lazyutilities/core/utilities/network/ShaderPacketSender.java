package lannerix.lazyutilities.core.utilities.network;

import net.neoforged.neoforge.network.PacketDistributor;

import lannerix.lazyutilities.core.client.shader.ColorOverlay;
import lannerix.lazyutilities.core.client.shader.ImpactFrame;
import lannerix.lazyutilities.core.client.shader.NoiseOverlay;
import lannerix.lazyutilities.core.client.shader.ShaderType;
import lannerix.lazyutilities.core.utilities.data.LazyRGB;

/**
 * Clase útil para el envío de packetes sobre efectos de shaders (hablaremos también sobre postprocessing).
 */
public class ShaderPacketSender {

    /**
     * Enviar efecto Impact Frame.
     * @param packetMethod Tipo de envío.
     * @param inTime Tiempo de Fade In en Ticks.
     * @param holdTime Tiempo de Hold en Ticks.
     * @param outTime Tiempo de Fade Out en Ticks.
     * @param intensity Intensidad.
     * @param speed Velocidad del efecto.
     * @param playerRadius Rádio del o de los targets iniciales.
     * @param playerAtLook Si el efecto afectará a la mirada.
     */
    public static void sendImpactFrame(ShaderPacketMethod packetMethod, int inTime, int holdTime, int outTime, float intensity, float speed, float playerRadius, boolean playerAtLook) {
        // With PLAYERS, the client asks the server to apply the effect to targets chosen by radius
        // and look direction. With LOCAL, the effect plays only on this client, and playerRadius
        // and playerAtLook are ignored.
        switch (packetMethod) {
            // This sends to the server, so the method is meant to be called from the client side.
            case PLAYERS -> PacketDistributor.sendToServer(new CTSImpactFramePacket(playerRadius, inTime, holdTime, outTime, intensity, speed, playerAtLook));
            case LOCAL -> ImpactFrame.triggerImpactFrameEffect(inTime, holdTime, outTime, intensity, speed);
        }
    }

    /**
     * Enviar efecto Color Overlay.
     * @param packetMethod Tipo de envío.
     * @param inTime Tiempo de Fase In en Ticks.
     * @param holdTime Tiempo de Hold en Ticks.
     * @param outTime Tiempo de Fase Out en Ticks.
     * @param strength Intensidad del overlay.
     * @param colorRGB Color del overlay en RGB.
     * @param playerRadius Rádio del o de los targets iniciales.
     * @param playerAtLook Si el efecto afectará a la mirada.
     */
    public static void sendColorOverlay(ShaderPacketMethod packetMethod, int inTime, int holdTime, int outTime, float strength, LazyRGB colorRGB, float playerRadius, boolean playerAtLook) {
        // Routed the same way as sendImpactFrame: PLAYERS goes through the server, while LOCAL
        // plays here and ignores the radius and look arguments.
        switch (packetMethod) {
            case PLAYERS -> PacketDistributor.sendToServer(new CTSColorOverlayPacket(playerRadius, inTime, holdTime, outTime, strength, playerAtLook, colorRGB));
            case LOCAL -> ColorOverlay.triggerColorOverlayEffect(inTime, holdTime, outTime, strength, colorRGB);
        }
    }

    /**
     * Enviar efecto Noise Overlay.
     * @param packetMethod Tipo de envío.
     * @param totalDuration Tiempo total de la animación en Ticks.
     * @param maxStrength Intensidad máxima del ruido.
     * @param noiseScale Escala del patrón de ruido.
     * @param noiseColorRGB Color del ruido en RGB.
     * @param playerRadius Rádio del o de los targets iniciales.
     * @param playerAtLook Si el efecto afectará a la mirada.
     */
    public static void sendNoiseOverlay(ShaderPacketMethod packetMethod, int totalDuration, float maxStrength, float noiseScale, LazyRGB noiseColorRGB, float playerRadius, boolean playerAtLook) {
        // Routed the same way as the other effects. Note that this packet takes totalDuration
        // instead of separate in, hold and out times.
        switch (packetMethod) {
            case PLAYERS -> PacketDistributor.sendToServer(new CTSNoiseOverlayPacket(playerRadius, totalDuration, maxStrength, noiseScale, playerAtLook, noiseColorRGB));
            case LOCAL -> NoiseOverlay.triggerNoiseEffect(totalDuration, maxStrength, noiseScale, noiseColorRGB);
        }
    }

    /**
     * Forzar a comenzar efecto Out para cualquier Shader postprocessing.
     * @param shaderType Tipo de Shader.
     */
    public static void sendForceStartOutPhase(ShaderType shaderType) {
        // Despite the name, no packet is sent; the out phase is forced only on the calling side.
        shaderType.forceStartOutPhase();
    }



    /**
     * Métodos de envío de packetes de Shaders postprocessing.
     */
    public enum ShaderPacketMethod {
        /**
         * Determinar a jugadores.
         */
        PLAYERS,
        /**
         * Local.
         */
        LOCAL
    }
}
