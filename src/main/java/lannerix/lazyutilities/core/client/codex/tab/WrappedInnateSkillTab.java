/*
 * Draws a fixed list of styled lines in white. Each line is wrapped to maxWidth pixels with the
 * client font, and each wrapped row takes lineSpacing pixels. getContentHeight repeats the same
 * wrapping, so the height it reports matches what renderContent draws.
 */
package lannerix.lazyutilities.core.client.codex.tab;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public abstract class WrappedInnateSkillTab extends CodexTab {
    private final List<Component> styledLines;
    private final Font font;
    private final int maxWidth;
    private final int lineSpacing;

    public WrappedInnateSkillTab(List<Component> styledLines, String tabName, int maxWidth, int lineSpacing) {
        super(Component.translatable(tabName));
        this.styledLines = styledLines;
        // The font is read from the client instance once, at construction, so the tab has to be
        // built where Minecraft.getInstance() already has a font.
        this.font = Minecraft.getInstance().font;
        this.maxWidth = maxWidth;
        this.lineSpacing = lineSpacing;
    }

    @Override
    public void renderContent(GuiGraphics gg, int x, int y, int mouseX, int mouseY) {
        int lineY = y;
        for (Component line : styledLines) {
            List<FormattedCharSequence> split = font.split(line, maxWidth);
            for (FormattedCharSequence part : split) {
                gg.drawString(font, part, x, lineY, 0xFFFFFF, false);
                lineY += lineSpacing;
            }
        }
    }

    @Override
    public int getContentHeight() {
        int lines = 0;
        for (Component line : styledLines)
            lines += font.split(line, maxWidth).size();
        // Example: two lines that wrap to 3 rows and 1 row, with lineSpacing 9, give 4 * 9 + 15 =
        // 51; the 15 pixels are a fixed extra beyond the drawn rows.
        return lines * lineSpacing + 15;
    }
}
