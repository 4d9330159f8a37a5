/*
 * Shows one item worn by a slowly spinning armor stand, with the item's name centred below it, a
 * grey divider, and the item's tooltip rows under that. The tooltip is read once at construction
 * from a copy of the stack and wrapped to 135 pixels, leaving out the first line and any line
 * coloured 0x555555. renderContent draws the model, the name and those rows, and getContentHeight
 * follows the same row layout. correctionFactor moves the model and everything below it up or
 * down. rotationAngle is the only state that changes between frames.
 */
package lannerix.lazyutilities.core.client.codex.tabs.armor;

import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import org.joml.Quaternionf;

import lannerix.lazyutilities.core.client.codex.tab.CodexTab;
import lannerix.lazyutilities.core.config.LazyUtilitiesConfigClient;
import lannerix.lazyutilities.core.utilities.screen.ScreenUtilities;

public class ArmorAttributeTab extends CodexTab {
    private final ItemStack stack;
    private final EquipmentSlot slot;
    private final List<FormattedCharSequence> attributeLines;
    private final int maxWidth = 135;
    /**
     * Degrees, advanced on each frame the stand is drawn; it is never wrapped back, so it keeps
     * growing while the tab is shown.
     */
    private float rotationAngle = 0;
    private final Component itemName;
    private final int correctionFactor;

    public ArmorAttributeTab(ItemStack stack, EquipmentSlot slot, int correctionFactor, Component itemName, String tabName) {
        super(Component.translatable(tabName));
        this.correctionFactor = correctionFactor;
        // Copied so that placing the stack on the temporary armor stand and building its tooltip
        // work on the tab's own copy.
        this.stack = stack.copy();
        this.slot = slot;
        this.itemName = itemName;
        this.attributeLines = extractAttributeLines();
    }

    private List<FormattedCharSequence> extractAttributeLines() {
        Minecraft mc = Minecraft.getInstance();
        Font font = mc.font;

        List<FormattedCharSequence> lines = new ArrayList<>();

        Item.TooltipContext tooltipContext = mc.player != null
                ? Item.TooltipContext.of(mc.player.level())
                : Item.TooltipContext.EMPTY;

        List<Component> tooltip = stack.getTooltipLines(tooltipContext, mc.player, TooltipFlag.Default.NORMAL);

        // Starts at 1 to skip the first tooltip line, the item's name, which is drawn separately
        // from itemName.
        for (int i = 1; i < tooltip.size(); i++) {
            Component line = tooltip.get(i);
            if (!isCommentLine(line)) {
                lines.addAll(font.split(line, maxWidth));
            }
        }

        return lines;
    }

    @Override
    public void renderContent(GuiGraphics gg, int x, int y, int mouseX, int mouseY) {
        Font font = Minecraft.getInstance().font;
        renderArmorStandWithItem(gg, stack, slot, x, y);

        // Same y + 47 + 15 + correctionFactor that renderArmorStandWithItem uses as the stand's
        // anchor, so the name begins at the model's anchor point.
        int offsetY = y + 47 + 15 + correctionFactor;

        List<FormattedCharSequence> wrappedName = font.split(itemName, maxWidth - 10);
        for (FormattedCharSequence line : wrappedName) {
            int lineWidth = font.width(line);
            // Centres each name row on x + 60, the model's horizontal anchor; for example, a
            // 50-pixel row starts at x + 35.
            int adjustedX = x + 60 - (lineWidth / 2);
            gg.drawString(font, line, adjustedX, offsetY + 5, 0xFFFFFF, false);
            offsetY += 10;
        }

        // One-pixel grey divider, maxWidth - 5 pixels wide, followed by an 8-pixel step before the
        // attribute rows.
        gg.fill(x, offsetY + 5, x + maxWidth - 5, offsetY + 6, 0xFF666666);
        offsetY += 8;

        for (FormattedCharSequence line : attributeLines) {
            gg.drawString(font, line, x, offsetY + 5, 0xCCCCCC, false);
            offsetY += 10;
        }
    }

    private void renderArmorStandWithItem(GuiGraphics gg, ItemStack stack, EquipmentSlot slot, int x, int y) {
        Minecraft mc = Minecraft.getInstance();
        // The armor stand needs a level to be built, so nothing is drawn outside a world, nor when
        // the client setting renderArmorStand is off.
        if (mc.level != null && LazyUtilitiesConfigClient.isDepurateRedirector()) {
            ArmorStand armorStand = new ArmorStand(mc.level, 0, 0, 0);
            armorStand.setInvisible(false);
            armorStand.setShowArms(true);
            armorStand.setNoBasePlate(true);
            armorStand.setMarker(true);

            armorStand.setItemSlot(slot, stack);

            gg.pose().pushPose();
            gg.pose().translate(x + 60, y + 47 + 15 + correctionFactor, 150);
            // Turning by about pi around Z flips the model upright, because GUI y grows downward;
            // the scale then maps one model unit to 27 pixels.
            gg.pose().mulPose(Axis.ZP.rotation(3.1415F));
            gg.pose().scale(27, 27, 27);

            float delta = ScreenUtilities.getDeltaFrameTime();
            // The step scales with ScreenUtilities.getDeltaFrameTime, at 3.5 degrees per unit of
            // delta, so the spin follows frame timing rather than the number of frames.
            rotationAngle += delta * 3.5f;
            Quaternionf baseQuaternion = new Quaternionf().add(0.0F, 0.0F, 0.0F, 1.0F);
            // A rotation of a degrees about Y is the quaternion (0, sin(a/2), 0, cos(a/2)); for
            // example, 90 degrees gives about (0, 0.707, 0, 0.707).
            float sinAngle = (float) Math.sin(Math.toRadians(rotationAngle * 0.5));
            float cosAngle = (float) Math.cos(Math.toRadians(rotationAngle * 0.5));
            baseQuaternion.set(0.0F, sinAngle, 0.0F, cosAngle);
            baseQuaternion.normalize();
            gg.pose().rotateAround(baseQuaternion, 0.0F, 1.0F, 0.0F);

            EntityRenderDispatcher dispatcher = mc.getEntityRenderDispatcher();
            // The shared dispatcher has shadows switched off for this GUI draw and switched back
            // on afterwards.
            dispatcher.setRenderShadow(false);

            MultiBufferSource.BufferSource buffer = mc.renderBuffers().bufferSource();

            // 0xF000F0 is the packed value for full block light and full sky light, so the model
            // is drawn fully lit.
            dispatcher.render(armorStand, 0, 0, 0, 0, delta, gg.pose(), buffer, 0xF000F0);
            // Flushes the buffered geometry now, while the pushed pose still applies, before
            // popPose restores it.
            buffer.endBatch();
            dispatcher.setRenderShadow(true);

            gg.pose().popPose();
        }
    }

    @Override
    public int getContentHeight() {
        int baseHeight = 85;
        // Each name line after the first adds 10 pixels, as in renderContent.
        int nameLines = Minecraft.getInstance().font.split(itemName, maxWidth - 10).size();
        baseHeight += Math.max(nameLines - 1, 0) * 10;
        // Each attribute row counts as the 10 pixels drawn per row; when there are no attributes,
        // 10 is reserved.
        int contentHeight = attributeLines.size() * 10;
        // Example: a name of two rows and 6 attribute rows give 85 + 10 + 60 + 15 = 170; with no
        // attributes, 85 + 0 + 10 + 15 = 110 for a one-row name.
        return baseHeight + (contentHeight > 0 ? contentHeight : 10) + 15;
    }

    private boolean isCommentLine(Component line) {
        Style style = line.getStyle();
        // Lines whose colour is exactly 0x555555 are left out; lines with no colour set are kept.
        return style.getColor() != null && style.getColor().getValue() == 0x555555;
    }
}
