/*
 * Shows a Curios item in a codex tab as a spinning copy of the local player wearing it in a chosen
 * Curios slot, followed by the item's centred name, a divider and its tooltip lines. The
 * constructor copies the stack, builds a separate RemotePlayer sharing the local player's UUID,
 * and reads the tooltip once into wrapped lines. Each renderContent call re-equips the stack on
 * that player, advances the shared rotation angle and draws model, name and lines;
 * getContentHeight rewraps the name to size the area.
 */
package lannerix.lazyutilities.core.client.codex.tabs.curios;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.fml.loading.FMLLoader;

import org.joml.Quaternionf;
import org.joml.Vector3f;

import lannerix.lazyutilities.core.client.codex.tab.CodexTab;
import lannerix.lazyutilities.core.utilities.screen.ScreenUtilities;

import top.theillusivec4.curios.api.CuriosApi;

import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public class CuriosAttributeTab extends CodexTab {
    /**
     * Degrees about the vertical axis; grows by 3.5 times the frame delta on each model draw.
     */
    private float rotationAngle = 0f;
    private final ItemStack stack;
    private final String curiosSlot;
    private final List<FormattedCharSequence> attributeLines;
    private final int maxWidth = 135;
    private final Component itemName;

    /**
     * Stays null when the constructor ran without a local player or level, and then the model is
     * skipped on every frame.
     */
    private RemotePlayer dummyPlayer;

    public CuriosAttributeTab(ItemStack stack, String curiosSlot, Component itemName, String tabName) {
        super(Component.translatable(tabName)); // Название вкладки
        this.stack = stack.copy(); // Копия предмета для рендеринга
        Minecraft minecraft = Minecraft.getInstance();
        Player localPlater = minecraft.player;
        ClientLevel level = minecraft.level;

        if (localPlater != null && level != null) {
            // The profile reuses the local player's UUID with an empty name.
            dummyPlayer = new RemotePlayer(level, new GameProfile(localPlater.getUUID(), ""));
        }

        this.curiosSlot = curiosSlot;
        this.itemName = itemName;
        // Must follow the stack copy above, since the tooltip is read from this.stack; the lines
        // are computed once and never refreshed.
        this.attributeLines = extractAttributeLines(); // Извлекаем атрибуты
    }

    private List<FormattedCharSequence> extractAttributeLines() {
        Minecraft mc = Minecraft.getInstance();
        Font font = mc.font;

        List<FormattedCharSequence> lines = new ArrayList<>();

        Item.TooltipContext tooltipContext = mc.player != null ? Item.TooltipContext.of(mc.player.level()) : Item.TooltipContext.EMPTY;
        List<Component> tooltip = this.stack.getTooltipLines(tooltipContext, mc.player, TooltipFlag.Default.NORMAL);

        // Starts at 1 to skip the first tooltip line, which in vanilla tooltips is the item name;
        // the name is drawn from itemName instead.
        for (int i = 1; i < tooltip.size(); i++) {
            Component line = tooltip.get(i);

            if (isCommentLine(line)) continue;

            // Разбиваем строку на несколько с учетом ширины
            List<FormattedCharSequence> wrappedLines = font.split(line, maxWidth);
            lines.addAll(wrappedLines);
        }

        return lines;
    }

    @Override
    public void renderContent(GuiGraphics gg, int x, int y, int mouseX, int mouseY) {
        Minecraft mc = Minecraft.getInstance();
        Font font = mc.font;

        renderEntityWithCurios(gg, this.stack, this.curiosSlot, x, y);

        // Text starts 62 pixels below y, under the model, and every line in this tab is drawn 5
        // pixels below offsetY.
        int offsetY = y + 47 + 15;

        List<FormattedCharSequence> wrappedName = font.split(this.itemName, 125);

        for (FormattedCharSequence line : wrappedName) {
            int lineWidth = font.width(line); // Получаем ширину строки
            // For example, a 40-pixel row gives adjustedX = x + 40, centring it on x + 60.
            int adjustedX = x + 60 - (lineWidth / 2); // Центрируем строку

            gg.drawString(font, line, adjustedX, offsetY + 5, 0xFFFFFF, false); // Рендерим текст
            offsetY += 10; // Смещаем строку вниз
        }

        // One-pixel divider, 130 pixels wide, with the same 5-pixel shift as the text; the 8-pixel
        // step after it is the gap before the attribute lines.
        gg.fill(x, offsetY + 5, x + maxWidth - 5, offsetY + 6, 0xFF666666);

        offsetY += 8;

        for (FormattedCharSequence line : this.attributeLines) {
            gg.drawString(font, line, x, offsetY + 5, 0xCCCCCC, false);
            offsetY += 10;
        }
    }

    /// Проверка и обработка на скрепку от Curios
    private void renderEntityWithCurios(GuiGraphics gg, ItemStack stack, String curiosSlot, int x, int y) {
        Minecraft mc = Minecraft.getInstance();

        if (mc.level == null) return;

        if (dummyPlayer == null) return;

        // Puts the stack into index 0 of the named slot on every call; a player without a Curios
        // inventory is drawn with nothing equipped.
        CuriosApi.getCuriosInventory(dummyPlayer).ifPresent(handler -> {
            handler.setEquippedCurio(curiosSlot, 0, stack);
        });

        // The loader check keeps the Epic Fight lookup from running unless that mod is present;
        // the player is then switched to vanilla mode before drawing.
        if (FMLLoader.getLoadingModList().getModFileById("epicfight") != null) {
            PlayerPatch<?> playerPatch = EpicFightCapabilities.getEntityPatch(dummyPlayer, PlayerPatch.class);

            if (playerPatch.isEpicFightMode()) {
                playerPatch.toVanillaMode(true);
            }
        }

        float delta = ScreenUtilities.getDeltaFrameTime();

        rotationAngle += delta * 3.5f;

        Quaternionf baseQuaternion = new Quaternionf().add(0, 0, 0, 1);
        // Half-angle sine and cosine give a rotation of rotationAngle degrees about Y; at 180
        // degrees the quaternion is (0, 1, 0, 0).
        float sinAngle = (float) Math.sin(Math.toRadians(rotationAngle) * 0.5);
        float cosAngle = (float) Math.cos(Math.toRadians(rotationAngle) * 0.5);
        baseQuaternion.set(0, sinAngle, 0, cosAngle);
        baseQuaternion.normalize();

        // Feeds the world clock into tickCount so animation driven by that counter advances on
        // this player.
        dummyPlayer.tickCount = Math.toIntExact(mc.level.getGameTime());

        // The extra 180-degree turn about Z keeps the model upright, and null leaves out a
        // separate camera rotation.
        InventoryScreen.renderEntityInInventory(
                gg, x + 10, y,
                30f,
                new Vector3f(1.9f, 2.0f, 0f),
                baseQuaternion.rotateZ((float) Math.toRadians(180f)),
                null,
                dummyPlayer
        );
    }

    @Override
    public int getContentHeight() {
        // The height is 85 plus 10 per attribute line (or 10 when there are none), plus 10 per
        // name row beyond the first, plus 15; for example, 4 lines and a one-row name give
        // 85 + 40 + 15 = 140. Lines are drawn 10 pixels apart.
        int baseHeight = 85; // Фиксированная высота для изображения модели
        int nameRows = Minecraft.getInstance().font.split(this.itemName, 125).size();
        int contentHeight = attributeLines.size() * 10; // 10 пикселей на строку (с учетом межстрочного интервала)
        return baseHeight + (contentHeight > 0 ? contentHeight : 10) + Math.max(0, nameRows - 1) * 10 + 15; // Минимальная высота 10
    }

    /**
     * Only the line's own style colour is read, not colours inside its child parts; exactly
     * 0x555555 drops the line, and no colour keeps it.
     */
    private boolean isCommentLine(Component line) {
        Style style = line.getStyle();
        return style.getColor() != null && style.getColor().getValue() == 0x555555;
    }
}
