/*
 * Shows a codex panel for an item stack: an item tab that renders the stack with optional scale
 * and translate vectors, then optional description, skills and passives tabs, a button column and
 * a scrolling area for the chosen tab. Tabs are built first, then buttons and the scroll panel,
 * which only exist for built tabs. A missing player or stack leaves the tabs empty, and
 * renderWidget rebuilds everything on later frames. Unlike the armor and curios panels, the title
 * is centred on the full width, and clicks in the scroll area reach both the tab and the scroll
 * panel.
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
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

import lannerix.lazyutilities.core.client.codex.button.ButtonCodexTab;
import lannerix.lazyutilities.core.client.codex.scroll.ScrollCodexPanel;
import lannerix.lazyutilities.core.client.codex.tab.CodexTab;
import lannerix.lazyutilities.core.client.codex.tabs.common.LoreTab;
import lannerix.lazyutilities.core.client.codex.tabs.common.PassivesTab;
import lannerix.lazyutilities.core.client.codex.tabs.common.SkillsTab;
import lannerix.lazyutilities.core.client.codex.tabs.items.ItemCodexTab;
import lannerix.lazyutilities.core.interfaces.client.codex.IRenderableItemCodex;

public class ItemCodexPanel extends AbstractWidget {

    private final ItemStack stack;
    private final IRenderableItemCodex codex;
    private final List<CodexTab> tabs = new ArrayList<>();
    private final List<ButtonCodexTab> tabButtons = new ArrayList<>();
    private final Minecraft minecraft;

    /**
     * Index of the shown tab, changed only by the tab button callbacks.
     */
    private int selectedTab = 0;
    /**
     * Null until some build produces a tab; every use here checks it.
     */
    private ScrollCodexPanel scrollPanel;

    public ItemCodexPanel(int x, int y, int width, int height, ItemStack stack, IRenderableItemCodex codex) {
        super(x, y, width, height, Component.empty());
        this.stack = stack;
        this.codex = codex;
        this.minecraft = Minecraft.getInstance();
        initTabs();
        initTabButtons();
        initScrollPanel();
    }

    /**
     * Scale and translate come from the codex only when it reports them, and fall back to
     * Vec3.ZERO when absent or null, so ItemCodexTab always receives non-null vectors. No player
     * or stack leaves the list empty for a later retry; otherwise there are one to four tabs with
     * the item tab first.
     */
    private void initTabs() {
        tabs.clear();
        if (minecraft == null || minecraft.player == null || stack == null) return;
        Vec3 scaleParams=null;
        Vec3 translateParams=null;

        if(codex.existScaleParam()){
            scaleParams = codex.getScaleParam();
        }
        if(codex.existTranslateParam()){
            translateParams = codex.getTranslateParam();
        }
        if (scaleParams == null){
            scaleParams = Vec3.ZERO;
        }
        if (translateParams == null){
            translateParams = Vec3.ZERO;
        }
        tabs.add(new ItemCodexTab(stack, codex.getName(), "lazy_utilities.core.tab.item",
                scaleParams,translateParams,codex.getRotation()));

        if (codex.existDescription()) {
            tabs.add(new LoreTab(codex.getDescription(), "lazy_utilities.core.tab.description"));
        }

        if (codex.existSkills()) {
            tabs.add(new SkillsTab(codex.getSkills(), "lazy_utilities.core.tab.skills"));
        }

        if (codex.existPassives()) {
            tabs.add(new PassivesTab(codex.getPassives(), "lazy_utilities.core.tab.passives"));
        }
    }

    /**
     * One 20 by 20 button per tab at getX() + width - 190, stepping down 25 pixels: the second
     * button (i = 1) is at getY() + 25.
     */
    private void initTabButtons() {
        tabButtons.clear();

        int tabButtonWidth = 20;
        int tabButtonHeight = 20;
        int tabSpacing = 5;

        for (int i = 0; i < tabs.size(); i++) {
            // Effectively final copy of i so the click lambda can capture it.
            int tabIndex = i;
            ButtonCodexTab tabButton = new ButtonCodexTab(
                    this.getX() + this.width - 195 + 5,
                    this.getY() + i * (tabButtonHeight + tabSpacing),
                    tabButtonWidth,
                    tabButtonHeight,
                    Component.empty(),
                    button -> {
                        // Also refreshes all button highlights and resets scrolling to 0, so the
                        // newly chosen tab is shown from its top.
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
     * The area sits 8 pixels in and 20 down, and is 16 narrower and 30 shorter than the panel: a
     * 200 by 150 panel gives a 184 by 120 area. Nothing is created while there are no tabs.
     */
    private void initScrollPanel() {
        if (!tabs.isEmpty()) {
            int panelX = getX() + 8;
            int panelY = getY() + 20;
            int panelWidth = width - 16;
            int panelHeight = height - 30;



            scrollPanel = new ScrollCodexPanel(minecraft, panelX, panelY, panelWidth, panelHeight, 0) {
                @Override
                public void renderWidget(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
                    super.renderWidget(guiGraphics, mouseX, mouseY, partialTick);
                    // Painted after the base rendering, so the translucent tint covers it.
                    guiGraphics.fill(getX(), getY(), getX() + width, getY() + height, 0x33000000);
                }

                @Override
                protected void updateWidgetNarration(@NotNull NarrationElementOutput narration) {

                }

                @Override
                public int getContentHeight() {
                    // An index past the end yields a content height of 0 instead of a failed
                    // lookup.
                    if (selectedTab < tabs.size()) {
                        return tabs.get(selectedTab).getContentHeight();
                    }
                    return 0;
                }

                @Override
                public void drawPanel(GuiGraphics gg, int entryRight, int relativeY, Tesselator tess, int mouseX, int mouseY) {
                }

                @Override
                protected void renderContents(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
                    if (selectedTab < tabs.size()) {
                        CodexTab tab = tabs.get(selectedTab);
                        // Scrolling moves the start upward by the scroll amount: at 20 the tab is
                        // drawn from 20 pixels above the area's top.
                        int contentY = getY() - (int) getScrollAmount();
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
     * An empty tab list means the build has not yet succeeded, so each frame retries it and
     * returns before drawing, which keeps the empty list from being indexed.
     */
    @Override
    public void renderWidget(@NotNull GuiGraphics gg, int mouseX, int mouseY, float partialTick) {
        if (tabs.isEmpty()) {
            initTabs();
            initTabButtons();
            initScrollPanel();
            return;
        }

        int bgColor = 0xAA000000;
        gg.fill(getX(), getY(), getX() + width, getY() + height, bgColor);

        if (selectedTab < tabs.size()) {
            CodexTab tab = tabs.get(selectedTab);
            Component tabTitle = tab.getTitle();

            // Centres over the full panel width: a 200-wide panel with a 60-pixel title draws it
            // at getX() + 70.
            int titleX = getX() + (width - this.minecraft.font.width(tabTitle)) / 2;
            gg.drawString(this.minecraft.font, tabTitle, titleX, getY() + 6, 0xFFFFFF);
        }

        for (ButtonCodexTab tabButton : tabButtons) {
            tabButton.render(gg, mouseX, mouseY, partialTick);
        }

        if (scrollPanel != null) {
            scrollPanel.render(gg, mouseX, mouseY, partialTick);
        }
    }

    /**
     * A tab button under the cursor takes the click and returns its own result before anything
     * else is checked.
     */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        for (ButtonCodexTab tabButton : tabButtons) {
            if (tabButton.isMouseOver(mouseX, mouseY)) {
                return tabButton.mouseClicked(mouseX, mouseY, button);
            }
        }

        if (scrollPanel != null && scrollPanel.isMouseOver(mouseX, mouseY)) {
            // The selected tab sees the click first; the scroll panel then receives it too, and
            // its answer becomes the result.
            if (selectedTab < tabs.size()) {
                tabs.get(selectedTab).mouseClicked(mouseX, mouseY, button);
            }
            return scrollPanel.mouseClicked(mouseX, mouseY, button);
        }

        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double horizontalDelta, double delta) {
        // Wheel input goes to the scroll panel only while the cursor is over it; elsewhere the
        // default widget handling applies.
        if (scrollPanel != null && scrollPanel.isMouseOver(mouseX, mouseY)) {
            return scrollPanel.mouseScrolled(mouseX, mouseY, horizontalDelta, delta);
        }
        return super.mouseScrolled(mouseX, mouseY, horizontalDelta, delta);
    }

    @Override
    protected void updateWidgetNarration(@NotNull NarrationElementOutput narration) {

    }
}
