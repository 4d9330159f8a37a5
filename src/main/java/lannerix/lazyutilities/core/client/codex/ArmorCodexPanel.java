/*
 * Shows a codex panel for an armor stack: an attribute tab plus optional description, skills and
 * passives tabs, a column of tab buttons, and a scrolling area that draws the selected tab. Tabs
 * are built first, then the buttons and the scroll panel, and those two are only made for tabs
 * that exist. With no player or stack the tab list stays empty, and renderWidget retries the whole
 * build each frame. The selectedTab index is shared by the button callbacks, the scroll panel
 * overrides and the input handlers.
 */
package lannerix.lazyutilities.core.client.codex;

import com.mojang.blaze3d.vertex.Tesselator;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

import lannerix.lazyutilities.core.client.codex.button.ButtonCodexTab;
import lannerix.lazyutilities.core.client.codex.scroll.ScrollCodexPanel;
import lannerix.lazyutilities.core.client.codex.tab.CodexTab;
import lannerix.lazyutilities.core.client.codex.tabs.armor.ArmorAttributeTab;
import lannerix.lazyutilities.core.client.codex.tabs.common.LoreTab;
import lannerix.lazyutilities.core.client.codex.tabs.common.PassivesTab;
import lannerix.lazyutilities.core.client.codex.tabs.common.SkillsTab;
import lannerix.lazyutilities.core.interfaces.client.codex.IArmorCodex;

public class ArmorCodexPanel extends AbstractWidget {

    private final ItemStack stack;
    private final IArmorCodex codex;
    private final List<CodexTab> tabs = new ArrayList<>();
    private final List<ButtonCodexTab> tabButtons = new ArrayList<>();
    private final Minecraft minecraft;

    /**
     * Index into tabs; after construction only the tab button callbacks change it.
     */
    private int selectedTab = 0;
    /**
     * Null until a build finds at least one tab; the uses here check for null.
     */
    private ScrollCodexPanel scrollPanel;

    public ArmorCodexPanel(int x, int y, int width, int height, ItemStack stack, IArmorCodex codex) {
        super(x, y, width, height, Component.empty());
        this.stack = stack;
        this.codex = codex;
        this.minecraft = Minecraft.getInstance();
        initTabs();
        initTabButtons();
        initScrollPanel();
    }

    /**
     * With no client, player or stack the list is left empty, which later frames take as a cue to
     * retry. Otherwise it holds one to four tabs, and only the attribute tab at index 0 is
     * unconditional.
     */
    private void initTabs() {
        tabs.clear();
        if (minecraft == null || minecraft.player == null || stack==null) return;

        tabs.add(new ArmorAttributeTab(stack, codex.getArmorSlot(),codex.getCorrectionFactor(),codex.getName(),"lazy_utilities.core.tab.armor"));
        if (codex.existDescription()){
            tabs.add(new LoreTab(codex.getDescription(),"lazy_utilities.core.tab.description"));
        }
        if (codex.existSkills()){
            tabs.add(new SkillsTab(codex.getSkills(),"lazy_utilities.core.tab.skills"));
        }
        if (codex.existPassives()){
            tabs.add(new PassivesTab(codex.getPassives(),"lazy_utilities.core.tab.passives"));
        }

    }

    /**
     * Makes one 20 by 20 button per tab in a column at getX() + width - 190, each 25 pixels below
     * the last: the third button (i = 2) sits at getY() + 50.
     */
    private void initTabButtons() {
        tabButtons.clear();

        int tabButtonWidth = 20;
        int tabButtonHeight = 20;
        int tabSpacing = 5;

        for (int i = 0; i < tabs.size(); i++) {
            // Effectively final copy of i, because the click lambda cannot capture the loop
            // variable.
            int tabIndex = i;
            ButtonCodexTab tabButton = new ButtonCodexTab(
                    this.getX()+this.width - 195 + 5,
                    this.getY() + i * (tabButtonHeight + tabSpacing),
                    tabButtonWidth,
                    tabButtonHeight,
                    Component.empty(),
                    button -> {
                        // Selecting a tab also refreshes every button's highlight and resets
                        // scrolling to 0, so the new tab opens at its top.
                        selectedTab = tabIndex;
                        updateTabButtonsSelection();
                        if (scrollPanel != null) {
                            scrollPanel.setScrollAmount(0);
                        }
                    },
                    i == selectedTab
            );
            tabButtons.add(tabButton);
        }
    }

    /**
     * The scroll area is inset 8 pixels from the left and 20 from the top, and is 15 narrower and
     * 25 shorter than the panel; with no tabs nothing is created. Its overrides read the currently
     * selected tab on every call, so switching tabs needs no rebuild.
     */
    private void initScrollPanel() {
        if (!tabs.isEmpty()) {
            scrollPanel = new ScrollCodexPanel(minecraft, getX() + 8, getY() + 20, width - 15, height - 25, 0) {
                @Override
                public void renderWidget(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
                    super.renderWidget(guiGraphics, mouseX, mouseY, partialTick);
                    guiGraphics.fill(getX(), getY(), getX() + width, getY() + height, 0x33000000);
                }

                @Override
                  protected void updateWidgetNarration(@NotNull NarrationElementOutput narration) {

                }

                @Override
                public  int getContentHeight(){
                    // The bounds check lets the scroll range drop to 0 instead of indexing past
                    // the end of the list.
                    if (selectedTab < tabs.size()) {
                        return tabs.get(selectedTab).getContentHeight();
                    }
                    return 0;
                }

                @Override
                public void drawPanel(GuiGraphics gg, int entryRight, int relativeY, Tesselator tess, int mouseX, int mouseY) { }

                @Override
                protected void renderContents(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
                    if (selectedTab < tabs.size()) {
                        CodexTab tab = tabs.get(selectedTab);
                        // Moving the start up by the scroll amount is what scrolls the content: at
                        // a scroll of 30 the tab begins 30 pixels above the area's top.
                        int contentY = getY() - (int)getScrollAmount();
                        tab.renderContent(guiGraphics, getX() + 5, contentY, mouseX, mouseY);
                    }
                }
            };
        }
    }

    private void updateTabButtonsSelection() {
        for (int i = 0; i < tabButtons.size(); i++) {
            tabButtons.get(i).setSelected(i == selectedTab);
        }
    }

    /**
     * Paints the background, the title, the tab buttons, the scroll area and lastly the tab's
     * tooltips, so tooltips sit on top of everything else.
     */
    @Override
    public void renderWidget(@NotNull GuiGraphics gg, int mouseX, int mouseY, float partialTick) {

        // Retries the lazy build; the early return skips this frame after a rebuild, so an empty
        // tab list is never indexed here.
        if (tabs.isEmpty()) {
            initTabs();
            initTabButtons();
            initScrollPanel();
            return;
        }

        int bgColor = 0xAA000000;
        gg.fill(getX(), getY(), getX() + width, getY() + height, bgColor);

        int adjustedX = getX()+5;
        CodexTab tab = tabs.get(selectedTab);
        Component tabKey = tab.getTitle();

        // Centres the title on getX() + 80: half its width is taken off getX() + 5 and 75 is added
        // when drawn, so a 40-pixel title starts at getX() + 60; an empty title is not shifted.
        if (!tabKey.getString().isEmpty()) {
            int fontWidth = this.minecraft.font.width(tabKey);
            adjustedX -= fontWidth/2;
        }

        gg.drawString(this.minecraft.font, tabKey, adjustedX+75, getY() + 6, 0xFFFFFF);

        for (ButtonCodexTab tabButton : tabButtons) {
            tabButton.render(gg, mouseX, mouseY, partialTick);
        }

        if (scrollPanel != null && selectedTab < tabs.size()) {
            scrollPanel.render(gg, mouseX, mouseY, partialTick);
            tabs.get(selectedTab).renderTooltips(gg, mouseX, mouseY);
        }
    }

    /**
     * The first tab button under the cursor takes the click and decides the result. Clicks in the
     * scroll area go to the selected tab only and always count as handled.
     */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        for (ButtonCodexTab tabButton : tabButtons) {
            if (tabButton.isMouseOver(mouseX, mouseY)) {
                return tabButton.mouseClicked(mouseX, mouseY, button);
            }
        }

        if (scrollPanel != null && scrollPanel.isMouseOver(mouseX, mouseY)) {
            tabs.get(selectedTab).mouseClicked(mouseX, mouseY, button);
            return true;
        }

        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double horizontalDelta, double delta) {
        if (scrollPanel != null && scrollPanel.isMouseOver(mouseX, mouseY)) {
            return scrollPanel.mouseScrolled(mouseX, mouseY, horizontalDelta, delta);
        }
        return super.mouseScrolled(mouseX, mouseY, horizontalDelta, delta);
    }

    @Override
    protected void updateWidgetNarration(@NotNull NarrationElementOutput narration) {

    }
}
