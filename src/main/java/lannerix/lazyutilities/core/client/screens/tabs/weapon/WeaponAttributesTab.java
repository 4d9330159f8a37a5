/*
 * Draws a weapon's detail tab: the item spinning about its vertical axis beside an invisible
 * marker armor stand, the item name centred below it, a grey divider, then the item's tooltip
 * lines. The tooltip lines come from a copy of the stack and are wrapped once in the constructor.
 * renderContent lays everything out from the given top-left corner on each frame, while
 * rotationAngle carries the spin from one frame to the next. getContentHeight recomputes the same
 * vertical layout from the name and line counts.
 */
package lannerix.lazyutilities.core.client.screens.tabs.weapon;

import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.LightTexture;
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

import lannerix.lazyutilities.core.client.screens.tab.CodexTab;
import lannerix.lazyutilities.core.utilities.screen.ScreenUtilities;

public class WeaponAttributesTab extends CodexTab {
    private final ItemStack stack;
    private final List<FormattedCharSequence> attributeLines;
    private final int maxWidth = 135;
    /**
     * Degrees; never reset, so the spin picks up where the last frame left it.
     */
    private float rotationAngle = 0;
    private final Component itemName;
    private final float zpRads;
    /**
     * Offsets added to the base scale of 24 and to the base translation; a null argument becomes
     * Vec3.ZERO, which adds nothing.
     */
    private final Vec3 scaleParam, translateParam;

    public WeaponAttributesTab(ItemStack stack, Component itemName, String tabName, @Nullable Vec3 scaleParam, @Nullable Vec3 translateParam, float ZPRads) {
        super(Component.translatable(tabName));
        // Copied so that later changes to the caller's stack do not change what this tab shows.
        this.stack = stack.copy();
        this.itemName = itemName;
        this.attributeLines = extractAttributeLines();

        this.scaleParam = scaleParam == null ? Vec3.ZERO : scaleParam;
        this.translateParam = translateParam == null ? Vec3.ZERO : translateParam;
        this.zpRads = ZPRads;
    }

    private List<FormattedCharSequence> extractAttributeLines() {
        Minecraft mc = Minecraft.getInstance();
        Font font = mc.font;

        List<FormattedCharSequence> lines = new ArrayList<>();

        // if mc.player == null then Item.TooltipContext.EMPTY otherwise get level
        Item.TooltipContext tooltipContext = mc.player != null ? Item.TooltipContext.of(mc.player.level()) : Item.TooltipContext.EMPTY;
        List<Component> tooltip = stack.getTooltipLines(tooltipContext, mc.player, TooltipFlag.Default.NORMAL);

        // skip the first tooltip line
        for (int i = 1; i < tooltip.size(); i++) {
            // The first line, which in vanilla is the item's name, is skipped because
            // renderContent draws the name from itemName itself.
            Component line = tooltip.get(i);
            // Lines whose top-level colour is exactly 0x555555, the value of
            // ChatFormatting.DARK_GRAY, are dropped, such as the dark-gray codex hint built by
            // RenderArmorCodexTooltipEvent when it is in the list.
            if (!isCommentLine(line)) {
                lines.addAll(font.split(line, maxWidth));
            }
        }
        return lines;
    }

    @Override
    public void renderContent(GuiGraphics gg, int x, int y, int mouseX, int mouseY) {
        Font font = Minecraft.getInstance().font;

        renderItemAsInGUI(gg, stack, x, y);
        int offsetY = y + 47 + 15;

        List<FormattedCharSequence> wrappedName = font.split(itemName, maxWidth - 10);
        for (FormattedCharSequence line : wrappedName) {
            int lineWidth = font.width(line);
            // Centres each name line on x + 60, the same centre as the item render; a 40-pixel
            // line starts at x + 40.
            int adjustedX = x + 60 - (lineWidth / 2);

            gg.drawString(font, line, adjustedX, offsetY, 0xFFFFFF, false);
            offsetY += 10;
        }

        // Добавляем визуальную границу
        gg.fill(x, offsetY, x + maxWidth - 5, offsetY + 1, 0xFF666666);
        // The divider is 1 pixel tall and maxWidth - 5 = 130 pixels wide, so 7 pixels of space
        // remain below it.
        offsetY += 8; // Отступ после границы

        // Отображение атрибутов
        for (FormattedCharSequence line : attributeLines) {
            gg.drawString(font, line, x, offsetY, 0xCCCCCC, false);
            offsetY += 10;
        }
    }

    private void renderItemAsInGUI(GuiGraphics gg, ItemStack stack, int x, int y) {
        Minecraft mc = Minecraft.getInstance();
        // The armor stand needs a level, so without one no model is drawn, though the text still
        // is.
        if (mc.level == null) return;

        ArmorStand armorStand = new ArmorStand(mc.level, 0, 0, 0);
        armorStand.setInvisible(true);
        armorStand.setShowArms(true);
        armorStand.setNoBasePlate(true);
        armorStand.setMarker(true);

        gg.pose().pushPose();
            gg.pose().translate(x + 60 + translateParam.x, y + 42 + translateParam.y, 150 + translateParam.z);
            gg.pose().mulPose(Axis.ZP.rotation(zpRads));
            // The base size is 24 per axis; a scaleParam.x of 8 gives 32.
            gg.pose().scale((float) (24 + scaleParam.x), (float) (24 + scaleParam.y), (float) (24 + scaleParam.z));

            float delta = ScreenUtilities.getDeltaFrameTime();
            rotationAngle += delta * 3.5f;

            Quaternionf baseQuaternion = new Quaternionf().add(0, 0, 0, 1);
            float sinAngle = (float) Math.sin(Math.PI / 180 * rotationAngle * 0.5);
            float cosAngle = (float) Math.cos(Math.PI / 180 * rotationAngle * 0.5);
            // Sets (0, sin(θ/2), 0, cos(θ/2)), a rotation by rotationAngle degrees about Y; at 90
            // degrees both parts are about 0.7071, a quarter turn. rotateAround pivots it at (0,
            // 1, 0) in the scaled space.
            baseQuaternion.set(0, sinAngle, 0, cosAngle);
            baseQuaternion.normalize();
            gg.pose().rotateAround(baseQuaternion, 0, 1, 0);

            EntityRenderDispatcher dispatcher       = mc.getEntityRenderDispatcher();
            // Shadows are switched off for this draw and set back to true afterwards, not to
            // whatever they were before.
            dispatcher.setRenderShadow(false);

            MultiBufferSource.BufferSource buffer = mc.renderBuffers().bufferSource();
            dispatcher.render(armorStand, 0, 0, 0, 0, delta, gg.pose(), buffer, LightTexture.FULL_BRIGHT);
            mc.getItemRenderer().renderStatic(
                    stack,
                    ItemDisplayContext.FIXED,
                    LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY,
                    gg.pose(),
                    buffer,
                    mc.level,
                    0
            );
            // Draws the buffered armor stand and item geometry now instead of leaving it queued in
            // the shared buffer source.
            buffer.endBatch();
            dispatcher.setRenderShadow(true);
        gg.pose().popPose();
    }


    @Override
    public int getContentHeight() {
        // For example, a name wrapping to 2 lines with 5 attribute lines gives 85 + 10 + 50 + 15 =
        // 160.
        int baseHeight = 85;
        // Each name line after the first adds 10 pixels, as in renderContent.
        int nameLines = Minecraft.getInstance().font.split(itemName, maxWidth - 10).size();
        baseHeight += Math.max(nameLines - 1, 0) * 10;

        // Counts 10 pixels per line, matching the spacing at which lines are drawn.
        int contentHeight = attributeLines.size() * 10;

        return baseHeight + (contentHeight > 0 ? contentHeight : 10) + 15;
    }

    private boolean isCommentLine(Component line) {
        Style style = line.getStyle();
        // Only the line's own top-level style is checked; a colour set on a sibling component is
        // not seen.
        return style.getColor() != null && style.getColor().getValue() == 0x555555;
    }
}
