/*
 * Shows an armor item's codex data as switchable tabs: an attribute tab, plus skill and passive
 * tabs when the codex reports them. The constructor builds the tab list, then one button per tab
 * stacked in a column, then one scroll panel shared by all tabs. The panel's content height and
 * drawing delegate to whichever tab selectedTab points at. The button callbacks, panel overrides,
 * render and click handlers all share that index. If no player exists at construction, no tabs are
 * built and renderWidget retries every frame until some appear.
 */
package lannerix.lazyutilities.core.client.screens;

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

import lannerix.lazyutilities.core.client.screens.button.ButtonCodexTab;
import lannerix.lazyutilities.core.client.screens.scroll.ScrollCodexPanel;
import lannerix.lazyutilities.core.client.screens.tab.CodexTab;
import lannerix.lazyutilities.core.client.screens.tabs.armor.ArmorAttributeTab;
import lannerix.lazyutilities.core.client.screens.tabs.common.PassivesTab;
import lannerix.lazyutilities.core.client.screens.tabs.common.SkillsTab;
import lannerix.lazyutilities.core.interfaces.client.codex.IArmorCodex;

public class ArmorCodexPanel extends AbstractWidget {
    private final ItemStack stack;
    private final IArmorCodex codex;
    private final List<CodexTab> tabs = new ArrayList<>();
    private final List<ButtonCodexTab> tabButtons = new ArrayList<>();
    private final Minecraft minecraft;
    /**
     * Index into tabs; the anonymous scroll panel reads it through the enclosing instance, so a
     * button click changes what the panel sizes and draws.
     */
    private int selectedTab = 0;
    /**
     * Stays null until at least one tab exists, so every use is null-checked.
     */
    private ScrollCodexPanel scrollPanel;

    public ArmorCodexPanel(
            int x, int y,
            int width, int height,
            ItemStack stack, IArmorCodex codex) {

        super(x, y, width, height, Component.empty());

        this.stack = stack;
        this.codex = codex;
        this.minecraft = Minecraft.getInstance();

        // Order matters: buttons and the scroll panel are both derived from the tabs list, so it
        // must be filled first.
        initTabs();
        initTabButtons();
        initScrollPanel();
    }

    private void initTabs() {
        tabs.clear();

        // With no player or stack no tabs are built; renderWidget sees the empty list and calls
        // these builders again later.
        if (minecraft == null || minecraft.player == null || stack == null)
            return;

        // Added first, so the default selectedTab of 0 shows attributes.
        tabs.add(new ArmorAttributeTab(
                stack,
                codex.getItemSlot(),
                codex.getCorrectionFactor(),
                codex.getItemName(),
                "lazy_utilities.tab.attributes"
        ));

        if (codex.existSkills())
            tabs.add(new SkillsTab(
                    codex.getSkills(),
                    "lazy_utilities.tab.weapon_skills"
            ));

        if (codex.existPassives())
            tabs.add(new PassivesTab(
                    codex.getPassives(),
                    "lazy_utilities.tab.weapon_passives"
            ));
    }

    private void initTabButtons() {
        tabButtons.clear();
        final int tabButtonWidth = 20;
        final int tabButtonHeight = 20;
        final int tabSpacing = 5;

        for (int i = 0; i < tabs.size(); i++) {
            // A per-iteration copy, because the lambda cannot capture the changing loop variable.
            final int tabIndex = i;
            // Buttons sit 195 minus 5 pixels left of the right edge, each 25 below the last; with
            // width 200, button 2 lands at (getX()+10, getY()+50).
            ButtonCodexTab tabButton = new ButtonCodexTab(
                    this.getX() + this.width - 195 + 5, this.getY() + i * (tabButtonHeight + tabSpacing),
                    tabButtonWidth, tabButtonHeight,
                    Component.empty(),
                    button -> {
                        this.selectedTab = tabIndex;
                        updateTabButtonsSelection();
                        // Resets scrolling so the newly chosen tab starts at its top instead of
                        // inheriting the previous tab's offset.
                        if (scrollPanel != null) scrollPanel.setScrollAmount(0);
                    },
                    tabIndex == this.selectedTab
            );
            tabButtons.add(tabButton);
        }
    }

    private void initScrollPanel() {
        // Without tabs there is nothing to scroll, so scrollPanel is left unset.
        if (tabs.isEmpty()) return;

        // Inset 8 from the left and 20 from the top to leave room for the title; a 200x150 panel
        // gives a 185x125 area.
        this.scrollPanel = new ScrollCodexPanel(this.minecraft, this.getX() + 8, this.getY() + 20, this.width - 15, this.height - 25, 0) {

            @Override
            public void renderWidget(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
                super.renderWidget(guiGraphics, mouseX, mouseY, partialTick);
                // Drawn after super so the translucent tint lies over what the base panel draws.
                guiGraphics.fill(this.getX(), this.getY(), this.getX() + this.width, this.getY() + this.height, 0x33000000);
            }

            @Override
            protected void updateWidgetNarration(@NotNull NarrationElementOutput narration) {

            }

            @Override
            public int getContentHeight() {
                // Guards the index so an out-of-range selection reports zero height instead of
                // throwing.
                if (selectedTab < tabs.size()) {
                    CodexTab tab = tabs.get(selectedTab);
                    return tab.getContentHeight();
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
                    // Shifting content up by the scroll amount scrolls it: at scroll 30, the tab
                    // starts 30 pixels above the panel's top.
                    int contentY = this.getY() - (int) this.getScrollAmount();
                    tab.renderContent(guiGraphics, this.getX() + 5, contentY, mouseX, mouseY);
                }
            }
        };
    }

    private void updateTabButtonsSelection() {
        for (int i = 0; i < tabButtons.size(); i++)
            tabButtons.get(i).setSelected(i == selectedTab);
    }

    @Override
    public void renderWidget(@NotNull GuiGraphics gg, int mouseX, int mouseY, float partialTick) {

        // Retry building the tabs if they were empty at construction
        if (tabs.isEmpty()) {
            initTabs();
            initTabButtons();
            initScrollPanel();
        }

        // Dark translucent backdrop, drawn even when no tabs exist.
        gg.fill(this.getX(), this.getY(), this.getX() + this.width, this.getY() + this.height, 0xAA000000);

        // Still empty after the retry, so only the backdrop shows this frame.
        if (tabs.isEmpty()) return;

        int adjustedX = getX() + 5;
        CodexTab tab = tabs.get(selectedTab);
        Component tabKey = tab.getTitle();
        // Centres the title on getX()+80: a 40-pixel title starts at getX()+5-20+75 = getX()+60;
        // an empty title gets no shift.
        if (!tabKey.getString().isEmpty()){
            int fontWidth = minecraft.font.width(tabKey);
            adjustedX = adjustedX - (fontWidth / 2);
        }
        gg.drawString(minecraft.font, tabKey, adjustedX + 75, this.getY() + 6, 0xFFFFFF);

        for (ButtonCodexTab tabButton : tabButtons) tabButton.render(gg, mouseX, mouseY, partialTick);

        if (scrollPanel != null && selectedTab < tabs.size()) {
            scrollPanel.render(gg, mouseX, mouseY, partialTick);
            // Tooltips are drawn after the scroll panel so they appear on top of its contents.
            CodexTab tab1 = tabs.get(selectedTab);
            tab1.renderTooltips(gg, mouseX, mouseY);
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // The first button under the cursor takes the click and its own result is returned.
        for (ButtonCodexTab tabButton : tabButtons)
            if (tabButton.isMouseOver(mouseX, mouseY))
                return tabButton.mouseClicked(mouseX, mouseY, button);

        // Clicks inside the panel go to the selected tab and count as handled whatever the tab
        // does.
        if (scrollPanel != null && scrollPanel.isMouseOver(mouseX, mouseY)) {
            CodexTab tab = tabs.get(selectedTab);
            tab.mouseClicked(mouseX, mouseY, button);
            return true;
        }

        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double horizontalDelta, double delta) {
        // Scrolling only reaches the panel when the cursor is over it.
        if (scrollPanel != null && scrollPanel.isMouseOver(mouseX, mouseY))
            return scrollPanel.mouseScrolled(mouseX, mouseY, horizontalDelta, delta);
        return super.mouseScrolled(mouseX, mouseY, horizontalDelta, delta);
    }

    /**
     * Left empty, so this widget adds nothing to narration.
     */
    @Override
    protected void updateWidgetNarration(@NotNull NarrationElementOutput narration) {}
}
