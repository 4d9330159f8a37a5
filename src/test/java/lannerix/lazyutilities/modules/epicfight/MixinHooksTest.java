/*
 * Checks the hooks that the lzm_epicfight mixins call and the mixins themselves. Four
 * highest-priority listeners forward Epic Fight's registry events to the four hooks, and a mod
 * registers a skill, a weapon type, a zombie loot table and a spear icon through those hooks. The
 * first test makes Epic Fight run its registrations and checks that each item arrived. The second
 * calls private mixin handlers by reflection. The third reads the mixin config and uses ASM to
 * compare each handler with the bytecode of its target class. The helper methods at the end load
 * class nodes and read annotations for that comparison.
 */
package lannerix.lazyutilities.modules.epicfight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import lannerix.lazyutilities.modules.epicfight.capability.AnimationRenderContext;
import lannerix.lazyutilities.modules.epicfight.capability.StyleNull;
import lannerix.lazyutilities.modules.epicfight.mixins.CapabilityItemMixin;
import lannerix.lazyutilities.modules.epicfight.mixins.client.StaticAnimationMixinClient;
import lannerix.lazyutilities.modules.epicfight.utilities.mutator.SkillBuilderHook;
import lannerix.lazyutilities.modules.epicfight.utilities.mutator.SkillDropEntityHook;
import lannerix.lazyutilities.modules.epicfight.utilities.mutator.WeaponCategoryIconHook;
import lannerix.lazyutilities.modules.epicfight.utilities.mutator.WeaponTypeHook;
import standin.host.Host;

import yesman.epicfight.api.client.event.types.registry.RegisterWeaponCategoryIconEvent;
import yesman.epicfight.api.event.types.registry.RegisterMobSkillBookLootTableEvent;
import yesman.epicfight.api.event.types.registry.SkillBuilderModificationEvent;
import yesman.epicfight.api.event.types.registry.WeaponCapabilityPresetRegistryEvent;
import yesman.epicfight.client.gui.screen.SkillBookScreen;
import yesman.epicfight.data.loot.OnSkillBookDroppedByEntity;
import yesman.epicfight.registry.EpicFightRegistries;
import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillCategories;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.capabilities.item.Style;
import yesman.epicfight.world.capabilities.item.WeaponTypeReloadListener;

/** The hooks the mixins feed: what another mod registers reaches Epic Fight's builders. */
class MixinHooksTest {

    @TempDir
    static java.nio.file.Path gameDir;
    static Host host;
    /**
     * Set inside the mod's bus setup when the host starts; the first test reads it.
     */
    static DeferredHolder<Skill, Skill> staffArt;

    @BeforeAll
    static void start() {
        // Each mixin calls its hook just before Epic Fight builds the event, with the same arguments.
        NeoForge.EVENT_BUS.addListener(EventPriority.HIGHEST, SkillBuilderModificationEvent.class,
                event -> SkillBuilderHook.fire(event.getRegistryName(), event.getSkillBuilder()));
        // Registered at HIGHEST priority, so the hook runs ahead of any default-priority listener
        // on the same event.
        NeoForge.EVENT_BUS.addListener(EventPriority.HIGHEST, WeaponCapabilityPresetRegistryEvent.class,
                event -> WeaponTypeHook.fire(event.getTypeEntry()));
        NeoForge.EVENT_BUS.addListener(EventPriority.HIGHEST, RegisterMobSkillBookLootTableEvent.class,
                event -> SkillDropEntityHook.fire(event.getLootTables()));
        NeoForge.EVENT_BUS.addListener(EventPriority.HIGHEST, RegisterWeaponCategoryIconEvent.class,
                event -> WeaponCategoryIconHook.fire(event.getIcons()));

        // A host with a single mod, hooking_mod, whose setup registers through all four hooks.
        host = Host.builder().gameDir(gameDir).mod("hooking_mod", bus -> {
            DeferredRegister<Skill> skills = DeferredRegister.create(EpicFightRegistries.SKILL, "hooking_mod");
            // Built as PASSIVE, so the IDENTITY category asserted later can only come from the
            // hook registered below.
            staffArt = skills.register("staff_art", SkillBuilder.create(Skill::new).setCategory(SkillCategories.PASSIVE)::build);
            skills.register(bus);
            // The builder hook is keyed by the skill's holder, so it applies to this skill only.
            SkillBuilderHook.register(staffArt, builder -> builder.setCategory(SkillCategories.IDENTITY));
            // Adds a preset under hooking_mod:staff whose builder gives the spear category.
            WeaponTypeHook.register(types -> types.put(ResourceLocation.parse("hooking_mod:staff"),
                    item -> CapabilityItem.builder().category(CapabilityItem.WeaponCategories.SPEAR)));
            // An empty loot table is enough; the test only checks that one is present for zombies.
            SkillDropEntityHook.register(loot -> loot.put(EntityType.ZOMBIE, LootTable.lootTable()));
            WeaponCategoryIconHook.register(icons -> icons.put(CapabilityItem.WeaponCategories.SPEAR, new ItemStack(Items.STICK)));
        }).start();
    }

    @Test
    void theHooksHandWhatAnotherModRegisteredToEpicFightsBuilders() {
        assertEquals(SkillCategories.IDENTITY, staffArt.get().getCategory());

        // Fires the preset event that feeds WeaponTypeHook; getPreset can return null, so
        // requireNonNull turns a missing preset into a clear failure.
        WeaponTypeReloadListener.registerDefaultWeaponTypes();
        assertEquals(CapabilityItem.WeaponCategories.SPEAR, Objects.requireNonNull(WeaponTypeReloadListener
                .getPreset(ResourceLocation.parse("hooking_mod:staff"))).apply(Items.STICK).build().getWeaponCategory());
        // The loot table and icon checks work the same way: run Epic Fight's registration, then
        // look up the entry that the hook added.
        OnSkillBookDroppedByEntity.registerEntitySkillLootTable();
        assertNotNull(OnSkillBookDroppedByEntity.getLootTable(EntityType.ZOMBIE));
        SkillBookScreen.registerIconItems();
        assertTrue(SkillBookScreen.getCategoryIcon(CapabilityItem.WeaponCategories.SPEAR).is(Items.STICK));
    }

    @Test
    void aNullStyleBecomesStyleNullAndABegunAnimationSetsItsContextUntilItReturns() throws ReflectiveOperationException {
        // StyleNull.NULL must be registered in Style's enum manager under lzm_epicfight:null.
        assertSame(StyleNull.NULL, Style.ENUM_MANAGER.getOrThrow("lzm_epicfight:null"));
        // The handler is private, so it is reached by reflection; casting null to Object makes
        // invoke pass one null argument instead of a null varargs array.
        Method redirectStyle = CapabilityItemMixin.class.getDeclaredMethod("redirectStyle", Style.class);
        redirectStyle.setAccessible(true);
        assertSame(StyleNull.NULL, redirectStyle.invoke(new CapabilityItemMixin(), (Object) null));
        // A non-null style passes through the redirect unchanged.
        assertSame(CapabilityItem.Styles.ONE_HAND, redirectStyle.invoke(new CapabilityItemMixin(), CapabilityItem.Styles.ONE_HAND));

        // Uses the local player's entity patch as the patch whose animation begins.
        LivingEntityPatch<?> patch = EpicFightCapabilities.getEntityPatch(host.localPlayer(), LivingEntityPatch.class);
        Method head = StaticAnimationMixinClient.class.getDeclaredMethod("captureAnimationContext", LivingEntityPatch.class, CallbackInfo.class);
        Method ret = StaticAnimationMixinClient.class.getDeclaredMethod("releaseAnimationContext", LivingEntityPatch.class, CallbackInfo.class);
        head.setAccessible(true);
        ret.setAccessible(true);
        // The capture handler sets the current patch and the release handler clears it to null;
        // both get a non-cancellable CallbackInfo named "begin".
        head.invoke(new StaticAnimationMixinClient(), patch, new CallbackInfo("begin", false));
        assertSame(patch, AnimationRenderContext.getCurrentEntityPatch());
        ret.invoke(new StaticAnimationMixinClient(), patch, new CallbackInfo("begin", false));
        assertNull(AnimationRenderContext.getCurrentEntityPatch());
    }

    @Test
    void eachMixinOfTheConfigTargetsAMethodAndCallTheStandInHas() throws IOException {
        JsonObject config;
        // The config is read from the classpath; requireNonNull fails fast if the resource is
        // absent.
        try (InputStream in = MixinHooksTest.class.getResourceAsStream("/lzm_epicfight.mixins.json")) {
            config = JsonParser.parseReader(new InputStreamReader(Objects.requireNonNull(in))).getAsJsonObject();
        }
        List<String> mixins = new ArrayList<>();
        // Common and client mixins are gathered alike, each simple name prefixed with the config's
        // package.
        for (String side : List.of("mixins", "client")) {
            config.getAsJsonArray(side).forEach(name -> mixins.add(config.get("package").getAsString() + "." + name.getAsString()));
        }
        // The config must list exactly seven mixins across the two arrays.
        assertEquals(7, mixins.size());
        for (String mixin : mixins) {
            ClassNode node = classNode(mixin);
            // The target class is the first entry of the @Mixin value, which ASM stores as a Type.
            ClassNode target = classNode(((Type) ((List<?>) value(annotation(node, "Mixin"), "value")).getFirst()).getClassName());
            for (MethodNode handler : node.methods) {
                // Only Inject, ModifyVariable and Redirect handlers are checked; any other method
                // of the mixin is skipped.
                AnnotationNode injector = annotation(handler, "Inject", "ModifyVariable", "Redirect");
                if (injector == null) continue;
                String where = mixin + "." + handler.name;
                // Each name in the method attribute is matched by name alone, and the first target
                // method with that name is used.
                for (Object name : (List<?>) value(injector, "method")) {
                    MethodNode method = target.methods.stream().filter(m -> m.name.equals(name)).findFirst().orElse(null);
                    assertNotNull(method, where + " -> " + name);
                    // A static target needs a static handler and an instance target an instance
                    // handler.
                    assertEquals(Modifier.isStatic(method.access), Modifier.isStatic(handler.access), where);
                    Object at = value(injector, "at");
                    // ASM gives at as a list when several @At are given and as a single node
                    // otherwise, so a single one is wrapped in a list.
                    for (Object each : at instanceof List<?> list ? list : List.of(at)) {
                        String call = (String) value((AnnotationNode) each, "target");
                        // Only @At entries with a target, in the form Lowner;name(desc), are
                        // checked against the method's calls; others are skipped.
                        if (call != null) assertTrue(calls(method, call), where + " -> " + call);
                    }
                    Type[] handlerArgs = Type.getArgumentTypes(handler.desc);
                    if (injector.desc.endsWith("Inject;")) {
                        // The target's arguments, the callback info, then any captured locals.
                        Type[] targetArgs = Type.getArgumentTypes(method.desc);
                        for (int i = 0; i < targetArgs.length; i++) assertEquals(targetArgs[i], handlerArgs[i], where);
                        // Index targetArgs.length is the CallbackInfo slot and is skipped; for a
                        // target taking one LivingEntityPatch, index 0 is compared, index 1
                        // skipped, and 2 onward must each match some local by descriptor.
                        for (int i = targetArgs.length + 1; i < handlerArgs.length; i++) {
                            String local = handlerArgs[i].getDescriptor();
                            assertTrue(method.localVariables.stream().anyMatch(v -> v.desc.equals(local)), where + " local " + local);
                        }
                    } else if (injector.desc.endsWith("ModifyVariable;")) {
                        // ModifyVariable passes when the target has a local whose name is in the
                        // name list and whose type is that of the handler's first parameter.
                        List<?> locals = (List<?>) value(injector, "name");
                        assertTrue(method.localVariables.stream().anyMatch(v -> locals.contains(v.name) && v.desc.equals(handlerArgs[0].getDescriptor())), where);
                    }
                }
            }
            // Every @Shadow field of the mixin must exist in the target with the same name and
            // descriptor.
            node.fields.stream().filter(f -> annotation(f.invisibleAnnotations, f.visibleAnnotations, "Shadow") != null).forEach(shadow ->
                    assertTrue(target.fields.stream().anyMatch(f -> f.name.equals(shadow.name) && f.desc.equals(shadow.desc)), mixin + "." + shadow.name));
        }
    }

    /**
     * Reads the compiled class from the class loader; flags 0 keeps debug data, so localVariables
     * is filled for the local checks above.
     */
    static ClassNode classNode(String className) throws IOException {
        try (InputStream in = MixinHooksTest.class.getClassLoader().getResourceAsStream(className.replace('.', '/') + ".class")) {
            ClassNode node = new ClassNode();
            new ClassReader(Objects.requireNonNull(in, className)).accept(node, 0);
            return node;
        }
    }

    /** Whether the method calls {@code Lowner;name(desc)}. */
    static boolean calls(MethodNode method, String call) {
        // For Lfoo/Bar;baz(I)V this gives owner foo/Bar, name baz and descriptor (I)V.
        String owner = call.substring(1, call.indexOf(';'));
        String name = call.substring(call.indexOf(';') + 1, call.indexOf('('));
        String desc = call.substring(call.indexOf('('));
        // Scans every instruction and needs an exact match of owner, name and descriptor; a call
        // made through a different owner class does not count.
        for (AbstractInsnNode insn : method.instructions) {
            if (insn instanceof MethodInsnNode m && m.owner.equals(owner) && m.name.equals(name) && m.desc.equals(desc)) return true;
        }
        return false;
    }

    /**
     * Looks only at annotations on the class itself.
     */
    static AnnotationNode annotation(ClassNode node, String... names) {
        return annotation(node.invisibleAnnotations, node.visibleAnnotations, names);
    }

    static AnnotationNode annotation(MethodNode node, String... names) {
        return annotation(node.invisibleAnnotations, node.visibleAnnotations, names);
    }

    /**
     * Class-retained (invisible) and runtime (visible) annotations are merged, and the first whose
     * descriptor ends in /Name; for any given name is returned, whatever its package; null if
     * none.
     */
    static AnnotationNode annotation(List<AnnotationNode> invisible, List<AnnotationNode> visible, String... names) {
        List<AnnotationNode> all = new ArrayList<>();
        if (invisible != null) all.addAll(invisible);
        if (visible != null) all.addAll(visible);
        for (AnnotationNode annotation : all) {
            for (String name : names) if (annotation.desc.endsWith("/" + name + ";")) return annotation;
        }
        return null;
    }

    /**
     * ASM keeps attributes as an alternating key, value list; an attribute left at its default is
     * absent, so this returns null.
     */
    static Object value(AnnotationNode annotation, String key) {
        if (annotation.values == null) return null;
        for (int i = 0; i < annotation.values.size(); i += 2) if (annotation.values.get(i).equals(key)) return annotation.values.get(i + 1);
        return null;
    }
}
