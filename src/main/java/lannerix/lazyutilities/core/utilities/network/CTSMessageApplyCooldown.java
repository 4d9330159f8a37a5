/*
 * Client request asking the server to put the item in one equipment slot of the sender on cooldown
 * for a number of ticks. The codec writes the slot as an enum and the ticks as a VarInt, and reads
 * them back in that order. The handler runs on the main thread, looks up the item in that slot and
 * adds the cooldown unless the slot is empty.
 */
package lannerix.lazyutilities.core.utilities.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

public record CTSMessageApplyCooldown (EquipmentSlot slot, int cooldownTicks) implements CustomPacketPayload {
    public static final Type<CTSMessageApplyCooldown> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath(
            "lazy_utilities",
            "cts_cooldown_applier"
    ));

    public static final StreamCodec<RegistryFriendlyByteBuf, CTSMessageApplyCooldown> STREAM_CODEC = StreamCodec.of(
            (buf, message) -> {
                // writeEnum encodes the slot by its ordinal, so both sides rely on the same
                // EquipmentSlot order.
                buf.writeEnum(message.slot);
                buf.writeVarInt(message.cooldownTicks);
            },
            buf -> new CTSMessageApplyCooldown(buf.readEnum(EquipmentSlot.class), buf.readVarInt())
    );

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(final CTSMessageApplyCooldown message, final IPayloadContext context) {
        context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer player) {
                ItemStack stack = player.getItemBySlot(message.slot);
                // An empty slot has no item to cool down, so the request is dropped.
                if (!stack.isEmpty()) {
                    // The cooldown is keyed by item type, so it affects every stack of that item
                    // the player holds, not only this one.
                    player.getCooldowns().addCooldown(stack.getItem(), message.cooldownTicks);
                }

            }
        });
    }
}
