/*
 * Shows an item in a codex tab as a spinning model, optionally with an armor stand, followed by
 * its centred name, a divider and its tooltip lines. The constructor copies the stack, reads the
 * tooltip once into lines wrapped at maxWidth, and keeps optional scale and offset tweaks plus a
 * Z-axis tilt. renderContent draws the model through renderItemAsInGUI, which advances the
 * rotation angle on each call, and then the text; getContentHeight rewraps the name with the same
 * 125-pixel width to size the area.
 */
package lannerix.lazyutilities.core.client.codex.tabs.weapon;

import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;

import lannerix.lazyutilities.core.client.codex.tab.CodexTab;
import lannerix.lazyutilities.core.config.LazyUtilitiesConfigClient;
import lannerix.lazyutilities.core.utilities.screen.ScreenUtilities;

public class WeaponAttributesTab extends CodexTab {
    private final ItemStack stack;
    private final List<FormattedCharSequence> attributeLines;
    private final int maxWidth = 135;
    /**
     * Degrees about the vertical axis, advanced only inside renderItemAsInGUI.
     */
    private float rotationAngle = 0f;
    private final Component itemName;


    /**
     * Tilt in radians about the screen's Z axis, applied between the translation and the scale.
     */
    private final float zpRads;
    /**
     * Added to the base scale of 24 per axis; null becomes zero, so (0, 8, 0) stretches the model
     * to 32 vertically.
     */
    private final Vec3 scaleParam;
    /**
     * Added to the model origin (x + 60, y + 42, 150); null becomes zero, leaving that origin.
     */
    private final Vec3 translateParam;

    public WeaponAttributesTab(ItemStack stack, Component itemName, String tabName, @Nullable Vec3 scaleParam, @Nullable Vec3 translateParam, float ZPRads) {
        super(Component.translatable(tabName));
        this.stack = stack.copy();
        this.itemName = itemName;
        // Only reads this.stack, which is copied first, so it can run before the Vec3 fields are
        // set.
        this.attributeLines = extractAttributeLines();

        this.scaleParam = (scaleParam == null) ? Vec3.ZERO : scaleParam;
        this.translateParam = (translateParam == null) ? Vec3.ZERO : translateParam;
        this.zpRads = ZPRads;
    }

    private List<FormattedCharSequence> extractAttributeLines() {
        Minecraft mc = Minecraft.getInstance();
        Font font = mc.font;

        List<FormattedCharSequence> lines = new ArrayList<>();

        Item.TooltipContext tooltipContext = mc.player != null ? Item.TooltipContext.of(mc.player.level()) : Item.TooltipContext.EMPTY;

        List<Component> tooltip = this.stack.getTooltipLines(tooltipContext, mc.player, TooltipFlag.Default.NORMAL);

        // Starting at 1 skips the first tooltip line, which in vanilla tooltips is the item name
        // already drawn from itemName.
        for (int i = 1; i < tooltip.size(); i++) {
            Component line = tooltip.get(i);
            if (isCommentLine(line)) continue;
            List<FormattedCharSequence> wrappedLines = font.split(line, maxWidth);
            lines.addAll(wrappedLines);
        }

        return lines;
    }

    @Override
    public void renderContent(GuiGraphics gg, int x, int y, int mouseX, int mouseY) {
        Font font = Minecraft.getInstance().font;

        renderItemAsInGUI(gg, this.stack, x, y);

        int offsetY = y + 47 + 15;

        List<FormattedCharSequence> wrappedName = font.split(this.itemName, 125);

        for (FormattedCharSequence line : wrappedName) {
            int lineWidth = font.width(line); // Получаем ширину строки
            // For example, a 60-pixel row gives adjustedX = x + 30, centring it on x + 60.
            int adjustedX = x + 60 - (lineWidth / 2); // Центрируем строку

            gg.drawString(font, line, adjustedX, offsetY, 0xFFFFFF, false); // Рендерим текст
            offsetY += 10; // Смещаем строку вниз
        }

        // One-pixel divider directly under the name rows, from x to x + 130; the 8-pixel step
        // below opens the gap before the attributes.
        gg.fill(x, offsetY, x + maxWidth - 5, offsetY + 1, 0xFF666666);

        offsetY += 8;

        for (FormattedCharSequence line : this.attributeLines) {
            gg.drawString(font, line, x, offsetY, 0xCCCCCC, false);
            offsetY += 10;
        }
    }


    private void renderItemAsInGUI(GuiGraphics gg, ItemStack stack, int x, int y) {
        Minecraft mc = Minecraft.getInstance();

        if (mc.level == null) return;

        ArmorStand armorStand = new ArmorStand(mc.level, 0, 0, 0);
        armorStand.setInvisible(true);
        armorStand.setShowArms(true);
        armorStand.setNoBasePlate(true);
        armorStand.setMarker(true);

        // All transforms up to popPose stay in this pushed frame, so later GUI drawing is
        // unaffected as long as the pair stays matched.
        gg.pose().pushPose();
        gg.pose().translate(x + 60 + this.translateParam.x(), y + 42 + this.translateParam.y(), 150 + this.translateParam.z());
        gg.pose().mulPose(Axis.ZP.rotation(this.zpRads));
        gg.pose().scale((float) (24f + this.scaleParam.x()), (float) (24f + this.scaleParam.y()), (float) (24f + this.scaleParam.z()));

        float delta = ScreenUtilities.getDeltaFrameTime();

        rotationAngle += delta * 3.5f;

        Quaternionf baseQuaternion = new Quaternionf().add(0, 0, 0, 1);
        // Half-angle sine and cosine turn rotationAngle into a rotation about Y; at 90 degrees
        // both are about 0.707.
        float sinAngle = (float) Math.sin(Math.toRadians(rotationAngle) * 0.5);
        float cosAngle = (float) Math.cos(Math.toRadians(rotationAngle) * 0.5);
        baseQuaternion.set(0, sinAngle, 0, cosAngle);
        baseQuaternion.normalize();

        // Spins around the local point (0, 1, 0), one model unit up the local Y axis, rather than
        // around the origin.
        gg.pose().rotateAround(baseQuaternion, 0f, 1f, 0f);

        EntityRenderDispatcher dispatcher = mc.getEntityRenderDispatcher();
        // Shadows are disabled only for this draw and restored before returning.
        dispatcher.setRenderShadow(false);
        MultiBufferSource.BufferSource buffer = mc.renderBuffers().bufferSource();

        // 15728880 is packed full-bright light. The stand is drawn only while the client setting
        // renderArmorStand is on.
        if (LazyUtilitiesConfigClient.isDepurateRedirector()) {
            dispatcher.render(armorStand, 0, 0, 0, 0f, delta, gg.pose(), buffer, 15728880);
        }

        // FIXED display context with full-bright light, no overlay and seed 0, so the model looks
        // the same each frame.
        mc.getItemRenderer().renderStatic(
                stack,
                ItemDisplayContext.FIXED,
                15728880,
                OverlayTexture.NO_OVERLAY,
                gg.pose(),
                buffer,
                mc.level,
                0
        );

        // Flushes the buffered geometry now so the model is drawn before the text that follows.
        buffer.endBatch();

        dispatcher.setRenderShadow(true);

        gg.pose().popPose();
    }

    @Override
    public int getContentHeight() {
        // The height is 85 plus 10 per line (or 10 with none) plus 15, plus 10 per extra name line;
        // for example, 3 lines and a one-line name give 130.
        int baseHeight = 85; // Фиксированная высота для изображения модели
        int nameLines = Minecraft.getInstance().font.split(this.itemName, 125).size();
        // Only rows after the first add height; for example, 2 name rows add 10.
        int extraNameHeight = Math.max(0, nameLines - 1) * 10;
        int contentHeight = attributeLines.size() * 10; // 10 пикселей на строку (с учетом межстрочного интервала)
        return baseHeight + extraNameHeight + (contentHeight > 0 ? contentHeight : 10) + 15; // Минимальная высота 10
    }

    /**
     * Only the line's own style colour is checked, not colours inside child parts; exactly
     * 0x555555 drops the line, and no colour keeps it.
     */
    private boolean isCommentLine(Component line) {
        Style style = line.getStyle();
        return style.getColor() != null && style.getColor().getValue() == 0x555555;
    }
}
