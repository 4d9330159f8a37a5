/*
 * Turns Forge equipment changes in a player's main hand into custom EQUIP and UNEQUIP events and
 * then dispatches each one to the IOnEquipment item involved. onEquipmentChangeEvent classifies
 * the change and posts ItemHandEvent on the Forge bus. onTimeHandEvent, subscribed to that same
 * bus, picks the matching stack and calls onInitiate or onRemove with the player's persistent data
 * and level. Because posting is synchronous, each handler call finishes before the next event is
 * posted.
 */
package lannerix.lazyutilities.modules.bettercombat.forgeevent;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.jetbrains.annotations.NotNull;

import lannerix.lazyutilities.core.utilities.logic.ExecutionStatement;
import lannerix.lazyutilities.core.utilities.logic.PlayerStatement;
import lannerix.lazyutilities.modules.bettercombat.interfaces.IOnEquipment;

/**
 * <p>the logic of the equipment events of the forge events</p>
 * <p>easily edit the logic code to the events</p>
 * <b style="color: yellow">this class is only for Internal use only</b>
 */
public class WeaponKeyEvent {
    /**
     * Snapshot of one hand change: from, to and slot are copied out of the wrapped Forge event at
     * construction, and eventType decides which stack the listener acts on.
     */
    public static class ItemHandEvent extends Event{
        public enum EventType{
            EQUIP,
            UNEQUIP,
        }

        private final LivingEquipmentChangeEvent forgeEvent;
        @NotNull private final ItemStack from;
        @NotNull private final ItemStack to;
        private final EquipmentSlot slot;
        private final Player player;
        private final EventType eventType;

        public ItemHandEvent(LivingEquipmentChangeEvent forgeEvent, Player player, EventType eventType){
            this.forgeEvent = forgeEvent;
            this.from = forgeEvent.getFrom();
            this.to = forgeEvent.getTo();
            this.slot = forgeEvent.getSlot();
            this.player = player;
            this.eventType = eventType;
        }

        public Player getPlayer(){
            return this.player;
        }

        @NotNull
        public ItemStack getFrom() {
            return this.from;
        }

        @NotNull
        public ItemStack getTo() {
            return this.to;
        }

        public EquipmentSlot getSlot() {
            return this.slot;
        }

        public LivingEquipmentChangeEvent getForgeEvent(){
            return this.forgeEvent;
        }

        public EventType getEventType(){
            return eventType;
        }
    }

    /**
     * calls onInitiate or onRemove on the weapon that was equipped or unequipped
     * @param event the encapsulated payload and event management
     */
    @SubscribeEvent
    public static void onTimeHandEvent(ItemHandEvent event){
        Player player = event.getPlayer();

        if (PlayerStatement.isValidPlayer(player)){
            // EQUIP acts on the new stack and UNEQUIP on the old one, so onRemove receives the
            // item that left the hand.
            ItemStack itemStack = event.getEventType() == ItemHandEvent.EventType.EQUIP ? event.getTo() : event.getFrom();

            if (itemStack.m_41720_() instanceof IOnEquipment onEquipment){
                // The same persistent tag is handed to both onInitiate and onRemove, letting a
                // weapon store state on equip and read it back on removal.
                CompoundTag data = player.getPersistentData();
                Level level = player.m_9236_();

                if (event.getEventType() == ItemHandEvent.EventType.EQUIP) onEquipment.onInitiate(event, player, level, data);
                else onEquipment.onRemove(event, player, level, data);
            }
        }
    }

    /**
     * posts the EQUIP and UNEQUIP ItemHandEvents when the main hand item changes
     */
    @SubscribeEvent
    public static void onEquipmentChangeEvent(LivingEquipmentChangeEvent event){
        ExecutionStatement.runConditionallyConfig(() -> onEquipmentChangePayload(event));
    }

    private static void onEquipmentChangePayload(LivingEquipmentChangeEvent event) {
        if(event.getEntity() instanceof Player player && PlayerStatement.isValidPlayer(player)){
            EquipmentSlot slot = event.getSlot();

            // Only main-hand changes matter; armour and offhand changes end here.
            if (slot != EquipmentSlot.MAINHAND) return;

            ItemStack FROM = event.getFrom();
            ItemStack TO = event.getTo();
            // The three flags are exclusive, and when both stacks pass m_41619_ none is set, so
            // nothing is posted.
            boolean unequipped = !FROM.m_41619_() && TO.m_41619_();
            boolean changed = FROM.m_41619_() && !TO.m_41619_();
            boolean swap = !FROM.m_41619_() && !TO.m_41619_();

            if(changed){
                if(TO.m_41720_() instanceof IOnEquipment) {
                    MinecraftForge.EVENT_BUS.post(new ItemHandEvent(event, player, ItemHandEvent.EventType.EQUIP));
                }
            }else if(unequipped){
                if(FROM.m_41720_() instanceof IOnEquipment) {
                    MinecraftForge.EVENT_BUS.post(new ItemHandEvent(event, player, ItemHandEvent.EventType.UNEQUIP));
                }
            }else if(swap){

                //only fire when the held item actually changed
                boolean isWeaponChanged = !areItemsEquivalent(FROM, TO);
                // Example: swapping sword A for sword B, both IOnEquipment, posts UNEQUIP for A
                // and then EQUIP for B, so A's onRemove runs before B's onInitiate. Two stacks of
                // the same Item count as unchanged here even if their other stack data differs.
                if(isWeaponChanged){
                    if(FROM.m_41720_() instanceof IOnEquipment)
                        MinecraftForge.EVENT_BUS.post(new ItemHandEvent(event, player, ItemHandEvent.EventType.UNEQUIP));

                    if(TO.m_41720_() instanceof IOnEquipment)
                        MinecraftForge.EVENT_BUS.post(new ItemHandEvent(event, player, ItemHandEvent.EventType.EQUIP));
                }
            }
        }
    }

    private static boolean areItemsEquivalent(ItemStack stackFrom, ItemStack stackTo) {
        if (stackFrom.m_41619_() && stackTo.m_41619_()) {
            return true;
        }

        // Se uma stack está vazia e a outra não, elas são diferentes
        if (stackFrom.m_41619_() || stackTo.m_41619_()) {
            return false;
        }

        // In the swap branch both stacks fail m_41619_, so only this Item comparison decides the
        // result.
        return stackFrom.m_41720_().equals(stackTo.m_41720_());
    }
}
