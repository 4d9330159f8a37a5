/*
 * Builds a tabbed information panel for one weapon item. At construction it builds the tab list
 * from whatever the codex reports as present, then creates one button per tab stacked in a column,
 * then wraps the active tab's content in a clipped scroll area. The selectedTab index is the
 * shared state: button callbacks write it, and the scroll area's height and content callbacks, the
 * title drawing and click forwarding all read it. initTabs must run first because the buttons and
 * scroll area are sized from its list. If the list is empty when rendering, all three steps rerun
 * and that frame draws nothing else.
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
import lannerix.lazyutilities.core.client.codex.tabs.weapon.InnateSkillTab;
import lannerix.lazyutilities.core.client.codex.tabs.weapon.WeaponAttributesTab;
import lannerix.lazyutilities.core.interfaces.client.codex.IInnateSkillCodex;
import lannerix.lazyutilities.core.interfaces.client.codex.IRenderableItemCodex;
import lannerix.lazyutilities.modules.epicfight.forgeevents.client.ShadowTooltipEvent;

public class WeaponCodexPanel extends AbstractWidget {
    private final ItemStack stack;
    private final IRenderableItemCodex codex;

    private final List<CodexTab> tabs = new ArrayList<>();
    private final List<ButtonCodexTab> tabButtons = new ArrayList<>();

    private final Minecraft minecraft;
    /**
     * Index into tabs of the tab being shown; each reader checks it against tabs.size() because
     * the list can be rebuilt.
     */
    private int selectedTab = 0;
    /**
     * Stays null until initScrollPanel runs with at least one tab, so every use is null-checked.
     */
    private ScrollCodexPanel scrollPanel;

    public WeaponCodexPanel(int x, int y, int width, int height, ItemStack stack, IRenderableItemCodex codex) {
        super(x, y, width, height, Component.empty());
        this.stack = stack;
        this.codex = codex;
        this.minecraft = Minecraft.getInstance();

        // Inicializa tudo de uma vez
        initTabs();
        // Buttons and the scroll area are both derived from the tab list, so this order has to
        // hold.
        initTabButtons();
        initScrollPanel();
    }

    private void initTabs() {
        tabs.clear();

        // Returning here leaves tabs empty, and renderWidget then retries the whole initialisation
        // every frame until a player and stack are available.
        if (minecraft == null || minecraft.player == null || stack == null) {
            return;
        }

        Vec3 scaleParam = null;
        Vec3 translateParam = null;

        if (codex.existScaleParam()) {
            scaleParam = codex.getScaleParam();
        }

        if (codex.existTranslateParam()) {
            translateParam = codex.getTranslateParam();
        }

        // Absent scale or translate parameters become Vec3.ZERO, so the attributes tab never
        // receives a null vector.
        scaleParam = scaleParam == null ? Vec3.ZERO : scaleParam;
        translateParam = translateParam == null ? Vec3.ZERO : translateParam;

        // The attributes tab is always added first and sits at index 0, matching the default
        // selectedTab. The later tabs are added only when the codex has data for them, so a given
        // tab's index varies from item to item.
        tabs.add(new WeaponAttributesTab(stack, codex.getName(), "lazy_utilities.core.tab.weapon", scaleParam, translateParam, codex.getRotation()));

        if (codex.existDescription()) {
            tabs.add(new LoreTab(codex.getDescription(), "lazy_utilities.core.tab.description"));
        }

        if (codex.existSkills()) {
            tabs.add(new SkillsTab(codex.getSkills(), "lazy_utilities.core.tab.skills"));
        }

        if (codex.existPassives()) {
            tabs.add(new PassivesTab(codex.getPassives(), "lazy_utilities.core.tab.passives"));
        }

        // Only items implementing IInnateSkillCodex get this tab, and only when the cached tooltip
        // for this stack has at least one line.
        if (this.stack.getItem() instanceof IInnateSkillCodex) {
            List<Component> tooltip = ShadowTooltipEvent.CodexSkillTooltipCache.get(this.stack);
            if (!tooltip.isEmpty()) {
                tabs.add(new InnateSkillTab(tooltip, "lazy_utilities.core.tab.innate_skill"));
            }
        }
    }

    private void initTabButtons() {
        tabButtons.clear();

        // With 20px buttons and a 5px gap, button i sits i * 25 px below the panel top, so the
        // third button is at +50. Every button shares an x of width - 190 from the left edge.
        int tabButtonWidth = 20;
        int tabButtonHeight = 20;
        int tabSpacing = 5;

        for (int i = 0; i < tabs.size(); i++) {
            // The lambda captures this per-iteration copy because the loop counter i cannot be
            // captured.
            int tabIndex = i;
            ButtonCodexTab tabButton = new ButtonCodexTab(
                    getX() + this.width - 195 + 5,
                    getY() + i * (tabButtonHeight + tabSpacing),
                    tabButtonWidth,
                    tabButtonHeight,
                    Component.empty(),
                    (button) -> {
                        selectedTab = tabIndex;
                        // Re-highlights the buttons, then resets the scroll to the top so the new
                        // tab does not open at the previous tab's offset.
                        updateTabButtonsSelection();
                        if (scrollPanel != null) {
                            scrollPanel.setScrollAmount(0);
                        }
                    },
                    tabIndex == selectedTab
            );
            tabButtons.add(tabButton);
        }
    }

    private void initScrollPanel() {
        // With no tabs no scroll area is built, and scrollPanel keeps its previous value.
        if (!tabs.isEmpty()) {
            // Insets the area 8px on the left and right, 20px from the top to leave room for the
            // title, and 10px at the bottom. For example, a 200x150 panel gives a 184x120 area.
            int panelX = getX() + 8;
            int panelY = getY() + 20;
            int panelWidth = this.width - 16;
            int panelHeight = this.height - 30;

            scrollPanel = new ScrollCodexPanel(minecraft, panelX, panelY, panelWidth, panelHeight, 0) {
                @Override
                public void renderWidget(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
                    // The parent draws the clipped backdrop and contents, and a faint black layer
                    // is then laid over the whole area.
                    super.renderWidget(guiGraphics, mouseX, mouseY, partialTick);
                    // Camada translúcida por cima do painel de scroll
                    guiGraphics.fill(getX(), getY(), getX() + width, getY() + height, 0x33000000);
                }

                @Override
                protected void updateWidgetNarration(@NotNull NarrationElementOutput narration) {
                    // Minimal narration implementation
                }

                @Override
                public int getContentHeight() {
                    // Reports the active tab's height, or 0 for an out-of-range index, which pins
                    // the scroll clamp at 0.
                    if (selectedTab < tabs.size()) {
                        return tabs.get(selectedTab).getContentHeight();
                    }
                    return 0;
                }

                @Override
                public void drawPanel(GuiGraphics gg, int entryRight, int relativeY, Tesselator tess, int mouseX, int mouseY) {
                    // Implementação vazia - não desenha nada
                }

                @Override
                protected void renderContents(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
                    if (selectedTab < tabs.size()) {
                        CodexTab tab = tabs.get(selectedTab);

                        // Content starts scrollAmount pixels above the area's top. A scroll of 30
                        // shifts it up 30px, and the parent's scissor hides whatever lies outside.
                        int contentY = getY() - (int) getScrollAmount();

                        tab.renderContent(guiGraphics, getX() + 5, contentY, mouseX, mouseY);
                    }
                }
            };

        }
    }

    /**
     * Leaves exactly one button marked, the one whose index equals selectedTab.
     */
    private void updateTabButtonsSelection() {
        for (int i = 0; i < tabButtons.size(); i++) {
            tabButtons.get(i).setSelected(i == selectedTab);
        }
    }

    @Override
    public void renderWidget(@NotNull GuiGraphics gg, int mouseX, int mouseY, float partialTick) {
        // On an empty list the frame only re-runs initialisation, so the panel is blank until a
        // later frame finds tabs.
        if (tabs.isEmpty()) {
            // Se por algum motivo as tabs estiverem vazias, tenta reinicializar
            initTabs();
            initTabButtons();
            initScrollPanel();
            return;
        }

        // Background
        gg.fill(getX(), getY(), getX() + this.width, getY() + this.height, 0xAA000000);

        // Título da tab atual
        if (selectedTab < tabs.size()) {
            CodexTab tab = tabs.get(selectedTab);
            Component tabTitle = tab.getTitle();

            // Centres the title horizontally. For example, a panel width of 200 and a title width
            // of 60 give an offset of 70.
            int titleX = getX() + (this.width - minecraft.font.width(tabTitle)) / 2;
            gg.drawString(minecraft.font, tabTitle, titleX, getY() + 6, 0xFFFFFF);
        }

        // Renderiza botões de tab
        for (ButtonCodexTab tabButton : tabButtons) {
            tabButton.render(gg, mouseX, mouseY, partialTick);
        }

        // Renderiza painel de scroll
        if (scrollPanel != null) {
            scrollPanel.render(gg, mouseX, mouseY, partialTick);
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Verifica clique nos botões de tab primeiro
        for (ButtonCodexTab tabButton : tabButtons) {
            // A hit on a button consumes the click, so the scroll area and tabs never see clicks
            // that land on buttons.
            if (tabButton.isMouseOver(mouseX, mouseY)) {
                return tabButton.mouseClicked(mouseX, mouseY, button);
            }
        }

        // Verifica clique no painel de scroll
        if (scrollPanel != null && scrollPanel.isMouseOver(mouseX, mouseY)) {
            // Encaminha para a tab atual
            if (selectedTab < tabs.size()) {
                // The active tab sees the click first, but its result is ignored. The return value
                // comes from the scroll area, which also starts drag scrolling.
                tabs.get(selectedTab).mouseClicked(mouseX, mouseY, button);
            }
            return scrollPanel.mouseClicked(mouseX, mouseY, button);
        }

        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double delta, double vertical) {
        // Wheel input is forwarded only while the pointer is over the scroll area. Otherwise the
        // default widget handling applies.
        if (scrollPanel != null && scrollPanel.isMouseOver(mouseX, mouseY)) {
            return scrollPanel.mouseScrolled(mouseX, mouseY, delta, vertical);
        }
        return super.mouseScrolled(mouseX, mouseY, delta, vertical);
    }

    @Override
    protected void updateWidgetNarration(@NotNull NarrationElementOutput narration) {
        // Minimal narration implementation
    }
}
