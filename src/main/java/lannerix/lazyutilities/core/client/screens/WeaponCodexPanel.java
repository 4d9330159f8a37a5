/*
 * Shows a weapon item's codex data as switchable tabs: attributes, then lore, skills and passives
 * when the codex reports them. An innate-skill tab is added last when the item implements
 * IWeaponCodexEF and ShadowTooltipEvent's cache holds lines for the stack. Tabs are built first,
 * then a column of buttons (one per tab), then a scroll panel whose height and contents come from
 * the tab at selectedTab. Button callbacks, panel overrides, rendering and clicks all share that
 * index. If no player exists at construction, rendering keeps rebuilding until tabs appear.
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
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

import lannerix.lazyutilities.core.client.screens.button.ButtonCodexTab;
import lannerix.lazyutilities.core.client.screens.scroll.ScrollCodexPanel;
import lannerix.lazyutilities.core.client.screens.tab.CodexTab;
import lannerix.lazyutilities.core.client.screens.tabs.common.LoreTab;
import lannerix.lazyutilities.core.client.screens.tabs.common.PassivesTab;
import lannerix.lazyutilities.core.client.screens.tabs.common.SkillsTab;
import lannerix.lazyutilities.core.client.screens.tabs.weapon.InnateSkillTab;
import lannerix.lazyutilities.core.client.screens.tabs.weapon.WeaponAttributesTab;
import lannerix.lazyutilities.core.interfaces.client.codex.IWeaponCodex;
import lannerix.lazyutilities.core.interfaces.client.codex.IWeaponCodexEF;
import lannerix.lazyutilities.modules.epicfight.forgeevents.client.ShadowTooltipEvent;

public class WeaponCodexPanel extends AbstractWidget {
    private final ItemStack stack;
    private final IWeaponCodex codex;
    private final List<CodexTab> tabs = new ArrayList<>();
    private final List<ButtonCodexTab> tabButtons = new ArrayList<>();
    private final Minecraft minecraft;
    /**
     * Shared selection index; button lambdas write it and the anonymous scroll panel reads it.
     */
    private int selectedTab = 0;
    /**
     * Null until tabs exist, so each use checks it.
     */
    private ScrollCodexPanel scrollPanel;

    public WeaponCodexPanel(int x, int y, int width, int height, ItemStack stack, IWeaponCodex codex) {
        super(x, y, width, height, Component.empty());

        this.stack = stack;
        this.codex = codex;
        this.minecraft = Minecraft.getInstance();

        // Buttons and the scroll panel both depend on the filled tabs list, so this order is
        // required.
        initTabs();
        initTabButtons();
        initScrollPanel();
    }

    private void initTabs() {
        tabs.clear();

        // No player or stack means no tabs; renderWidget retries while the list stays empty.
        if (minecraft == null || minecraft.player == null || stack == null) return;

        Vec3 scaleParam = null;
        Vec3 translateParam = null;

        if (codex.existScaleParam()){
            scaleParam = codex.getScaleParam();
        }

        if (codex.existTranslateParam()){
            translateParam = codex.getTranslateParam();
        }

        // Missing scale or translation falls back to Vec3.ZERO, so the attribute tab always
        // receives non-null vectors.
        if (scaleParam == null) scaleParam = Vec3.ZERO;
        if (translateParam == null) translateParam = Vec3.ZERO;

        // Added first, so selectedTab 0 shows attributes; the tabs that follow keep the order
        // attributes, lore, skills, passives, innate skill.
        tabs.add(new WeaponAttributesTab(stack, codex.getItemName(), "lazy_utilities.tab.attributes", scaleParam, translateParam, codex.getZPRads()));

        if (codex.existWeaponLore())
            tabs.add(new LoreTab(codex.getWeaponLore(), "lazy_utilities.tab.weapon_lore"));

        if (codex.existSkills())
            tabs.add(new SkillsTab(codex.getSkills(), "lazy_utilities.tab.weapon_skills"));

        if (codex.existPassives())
            tabs.add(new PassivesTab(codex.getPassives(), "lazy_utilities.tab.weapon_passives"));

        // Needs both the marker interface and a non-empty cached tooltip; an empty cache adds no
        // tab.
        if (stack.getItem() instanceof IWeaponCodexEF) {
            List<Component> tooltip = ShadowTooltipEvent.CodexSkillTooltipCache.get(stack);
            if (!tooltip.isEmpty()) {
                tabs.add(new InnateSkillTab(tooltip, "lazy_utilities.tab.weapon_innate_skill"));
            }
        }
    }

    private void initTabButtons() {
        tabButtons.clear();
        int tabButtonWidth = 20;
        int tabButtonHeight = 20;
        int tabSpacing = 5;

        for (int i = 0; i < tabs.size(); i++) {
            // Loop-local copy so each button's lambda keeps its own index.
            int tabIndex = i;
            // X is 190 pixels in from the right edge; Y steps by 25, so button 3 sits at
            // getY()+75.
            ButtonCodexTab tabButton = new ButtonCodexTab(
                    this.getX() + this.width - 195 + 5, this.getY() + i * (tabButtonHeight + tabSpacing),
                    tabButtonWidth, tabButtonHeight,
                    Component.empty(),
                    button -> {
                        selectedTab = tabIndex;
                        updateTabButtonsSelection();
                        // Returns to the top so the new tab is not shown at the old tab's offset.
                        if (this.scrollPanel != null) this.scrollPanel.setScrollAmount(0);
                    },
                    tabIndex == selectedTab
            );
            tabButtons.add(tabButton);
        }
    }

    private void initScrollPanel() {
        // No tabs means no scroll panel; scrollPanel stays null.
        if (tabs.isEmpty()) return;

        // Inset 8 left and 20 top below the title; a 200x160 widget gives a 184x130 panel.
        int panelX = this.getX() + 8;
        int panelY = this.getY() + 20;
        int panelWidth = this.width - 16;
        int panelHeight = this.height - 30;

        this.scrollPanel = new ScrollCodexPanel(this.minecraft, panelX, panelY, panelWidth, panelHeight, 0) {

            @Override
            public void renderWidget(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
                super.renderWidget(guiGraphics, mouseX, mouseY, partialTick);
                // Applied after super so the translucent tint overlays the base drawing.
                guiGraphics.fill(this.getX(), this.getY(), this.getX() + this.width, this.getY() + this.height, 0x33000000);
            }

            @Override
            protected void updateWidgetNarration(@NotNull NarrationElementOutput narration) {

            }

            @Override
            public int getContentHeight() {
                // Out-of-range selection reports zero height rather than throwing.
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
                    // Content moves up by the scroll amount: at scroll 40 the tab is drawn 40
                    // pixels above the panel's top.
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
            // Returning here means the frame that first succeeds in building tabs draws nothing;
            // drawing starts the next frame.
            return;
        }

        // Translucent backdrop behind the title, buttons and panel.
        gg.fill(this.getX(), this.getY(), this.getX() + this.width, this.getY() + this.height, 0xAA000000);

        if (selectedTab < tabs.size()) {
            CodexTab tab = tabs.get(selectedTab);
            Component tabTitle = tab.getTitle();
            // Centres the title across the full width: width 200 with a 60-pixel title gives
            // getX()+70.
            int titleX = this.getX() + (this.width - minecraft.font.width(tabTitle)) / 2;
            gg.drawString(minecraft.font, tabTitle, titleX, this.getY() + 6, 0xFFFFFF);
        }

        for (ButtonCodexTab tabButton : tabButtons)
            tabButton.render(gg, mouseX, mouseY, partialTick);

        // The panel is drawn last, so it lies over the backdrop and title area.
        if (scrollPanel != null)
            scrollPanel.render(gg, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // A hovered button consumes the click and decides the return value.
        for (ButtonCodexTab tabButton : tabButtons)
            if (tabButton.isMouseOver(mouseX, mouseY))
                return tabButton.mouseClicked(mouseX, mouseY, button);

        // The selected tab sees the click first, then the scroll panel handles it and supplies the
        // result.
        if (scrollPanel != null && scrollPanel.isMouseOver(mouseX, mouseY)) {
            if (selectedTab < tabs.size())
                tabs.get(selectedTab).mouseClicked(mouseX, mouseY, button);
            return scrollPanel.mouseClicked(mouseX, mouseY, button);
        }

        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double horizontalDelta, double delta) {
        // Wheel input reaches the panel only while the cursor is over it.
        if (scrollPanel != null && scrollPanel.isMouseOver(mouseX, mouseY))
            return scrollPanel.mouseScrolled(mouseX, mouseY, horizontalDelta, delta);
        return super.mouseScrolled(mouseX, mouseY, horizontalDelta, delta);
    }

    /**
     * Empty, so no narration is produced for this widget.
     */
    @Override
    protected void updateWidgetNarration(@NotNull NarrationElementOutput narration) {}
}
