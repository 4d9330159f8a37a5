/*
 * Draws the pre-wrapped rows that subclasses supply through getLines, in grey, one row per
 * lineSpacing pixels. After a row judged to end a paragraph it adds paragraphSpacing, except after
 * the last row. getContentHeight walks the same rows with the same rule and adds a fixed 15
 * pixels, so both methods rely on getLines returning the same list. getLines is called again on
 * every render and every height query.
 */
package lannerix.lazyutilities.core.client.codex.tab;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public abstract class WrappedTextTab extends CodexTab {
    protected final int maxWidth;
    protected final int lineSpacing;
    protected final int paragraphSpacing;
    protected final Font font;

    public WrappedTextTab(int maxWidth, int lineSpacing, int paragraphSpacing, String tabName) {
        super(Component.translatable(tabName));
        this.maxWidth = maxWidth;
        this.lineSpacing = lineSpacing;
        this.paragraphSpacing = paragraphSpacing;
        this.font = Minecraft.getInstance().font;
    }

    protected abstract List<FormattedCharSequence> getLines();

    @Override
    public void renderContent(GuiGraphics gg, int x, int y, int mouseX, int mouseY) {
        int lineY = y;
        List<FormattedCharSequence> lines = getLines();

        for (int i = 0; i < lines.size(); i++) {
            FormattedCharSequence line = lines.get(i);
            gg.drawString(font, line, x, lineY, 0xCCCCCC, false);
            lineY += lineSpacing;

            // The last row never gets paragraph spacing; this matches the loop bound of size - 1
            // in getContentHeight.
            if (i < lines.size() - 1 && isEndOfParagraph(line)) {
                lineY += paragraphSpacing;
            }
        }
    }

    @Override
    public int getContentHeight() {
        List<FormattedCharSequence> lines = getLines();
        int height = lines.size() * lineSpacing;

        for (int i = 0; i < lines.size() - 1; i++) {
            if (isEndOfParagraph(lines.get(i))) {
                height += paragraphSpacing;
            }
        }

        // Example: 5 rows, lineSpacing 9, paragraphSpacing 2, and two paragraph ends among the
        // first four rows give 45 + 4 + 15 = 64.
        return height + 15;
    }

    protected boolean isEndOfParagraph(FormattedCharSequence line) {
        // FormattedCharSequence has no text toString, so collect its code points
        StringBuilder builder = new StringBuilder();
        line.accept((index, style, codePoint) -> {
            builder.appendCodePoint(codePoint);
            return true;
        });
        String lineText = builder.toString();
        // A row ends a paragraph when it is blank after trimming, when it ends with '.', '!' or
        // '?', or when its character count is below maxWidth * 0.7 (94.5 for a maxWidth of 135).
        return lineText.trim().isEmpty() ||
                lineText.matches(".*[.!?]$") ||
                lineText.length() < maxWidth * 0.7;
    }
}
