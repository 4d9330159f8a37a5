/*
 * Adds a client-only command, /lazy-utilities module epicfight reloadWeaponryData, that reloads
 * weaponry data through ShapeJsonReaderSystem and tells the local player before and after.
 * CommandRegistry attaches it when RegisterClientCommandsEvent fires, but only by way of
 * ExecutionStatement.runConditionallyConfig.
 */
package lannerix.lazyutilities.modules.epicfight.commands;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;

import lannerix.lazyutilities.core.utilities.logic.ExecutionStatement;
import lannerix.lazyutilities.modules.epicfight.weaponry.ShapeJsonReaderSystem;

public class LZMEpicFightClientCommands {

    public static void registerClient(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("lazy-utilities")
                .then(Commands.literal("module")
                        .then(Commands.literal("epicfight")
                                .then(Commands.literal("reloadWeaponryData")
                                        .executes(ctx -> reloadWeaponryData(ctx.getSource())))
                        )));
    }

    private static int reloadWeaponryData(CommandSourceStack context) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        // Without a local player there is no one to message, so it returns 0 and skips the reload.
        if (player == null) return 0;

        player.displayClientMessage(Component.literal("Reassigning configuration sequence for Weaponry Data!"), false);
        // Runs between the two messages on the calling thread, so Done! appears only after
        // reloadWeaponryParams returns; a throw would skip it.
        ShapeJsonReaderSystem.reloadWeaponryParams();
        player.displayClientMessage(Component.literal("Done!"), false);
        return Command.SINGLE_SUCCESS;
    }

    public static class CommandRegistry {
        @SubscribeEvent
        public static void registerCommandEvent(RegisterClientCommandsEvent event) {
            // Registration happens inside the lambda, so the command exists only when
            // runConditionallyConfig chooses to run it.
            ExecutionStatement.runConditionallyConfig(() -> {
                CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
                LZMEpicFightClientCommands.registerClient(dispatcher);
            });
        }
    }


}
