// Stand-in for the game and its mod loader (Minecraft with NeoForge): loads the mods of the build
// and drives them, for the example and the tests.
package standin.host;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.shaders.Uniform;
import com.mojang.brigadier.tree.CommandNode;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.client.renderer.PostPass;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.RepositorySource;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLLoadCompleteEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.fml.loading.LoadingModList;
import net.neoforged.fml.loading.moddiscovery.ModFileInfo;
import net.neoforged.fml.loading.moddiscovery.ModInfo;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.GameShuttingDownEvent;
import net.neoforged.neoforge.event.AddPackFindersEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import net.neoforged.neoforgespi.language.IModInfo;

import yesman.epicfight.registry.EpicFightRegistries;

/**
 * Does what the loader and the game do: finds the mod files (each with a
 * {@code META-INF/neoforge.mods.toml}, on the class path or in the game folder's mods/), sets the game folder, the side and the mod list,
 * constructs each {@code @Mod} class with its mod bus and container, in dependency order, posts the
 * loading events, then starts the game ({@link World}) and runs the player's input on it.
 */
public final class Host {
    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";
    private static final String MOD_ANNOTATION = "Lnet/neoforged/fml/common/Mod;";

    private final Builder settings;
    private final Map<String, ModContainer> containers = new LinkedHashMap<>();
    private final Map<String, Object> instances = new LinkedHashMap<>();
    private World world;
    private ClassLoader modClassLoader = Host.class.getClassLoader();

    private Host(Builder settings) {
        this.settings = settings;
    }

    public static Builder builder() {
        return new Builder();
    }

    public List<ModContainer> mods() {
        return List.copyOf(containers.values());
    }

    /** The constructed {@code @Mod} instance of a mod, or null when it has no mod class. */
    public Object modInstance(String modId) {
        return instances.get(modId);
    }

    /**
     * One line of the player's input, as the example reads it; returns what came back, then the
     * messages shown to the player while it ran.
     */
    public List<String> input(String line) {
        List<Component> serverShown = world.serverPlayer.getClientMessages();
        List<Component> clientShown = world.client == null ? List.of() : localPlayer().getClientMessages();
        int serverBefore = serverShown.size();
        int clientBefore = clientShown.size();
        List<String> lines = new ArrayList<>(run(line));
        serverShown.subList(serverBefore, serverShown.size()).forEach(message -> lines.add("Message: " + message.getString()));
        clientShown.subList(clientBefore, clientShown.size()).forEach(message -> lines.add("Message: " + message.getString()));
        return lines;
    }

    private List<String> run(String line) {
        String[] words = line.trim().split("\\s+");
        return switch (words[0]) {
            case "tick" -> {
                int ticks = words.length > 1 ? Integer.parseInt(words[1]) : 1;
                tick(ticks);
                List<String> lines = new ArrayList<>(List.of("Ticked " + ticks));
                if (world.client != null) minecraft().getFramePostEffects().forEach(chain -> lines.add(postEffectLine(chain)));
                yield lines;
            }
            case "attack" -> {
                float before = mob().getHealth();
                attack();
                List<String> lines = new ArrayList<>(List.of("Mob health: " + before + " -> " + mob().getHealth()));
                mob().getActiveEffects().forEach(effect -> lines.add("Mob effect: " + effect));
                yield lines;
            }
            case "key" -> {
                pressKey(words[1]);
                yield minecraft().screen == null ? List.of("No screen open") : List.of("Screen open: " + minecraft().screen.getTitle().getString());
            }
            case "tooltip" -> tooltip();
            case "screen" -> screenText();
            default -> line.startsWith("/") ? command(line) : List.of("Unknown input: " + line);
        };
    }

    /** A post chain drawn in the last frame: its name and the uniforms of its passes (each name once). */
    private static String postEffectLine(PostChain chain) {
        Map<String, Uniform> uniforms = new LinkedHashMap<>();
        for (PostPass pass : chain.passes) pass.getEffect().getUniforms().forEach(uniforms::putIfAbsent);
        StringBuilder line = new StringBuilder("Post effect " + chain.getName() + ":");
        uniforms.values().forEach(uniform -> line.append(' ').append(uniform));
        return line.toString();
    }

    /** The game ends: {@code GameShuttingDownEvent} on the game bus. */
    public void shutDown() {
        NeoForge.EVENT_BUS.post(new GameShuttingDownEvent());
    }

    public MinecraftServer server() {
        return world.server;
    }

    public ServerLevel serverLevel() {
        return world.serverLevel;
    }

    /** The host's player, as the server knows it. */
    public ServerPlayer serverPlayer() {
        return world.serverPlayer;
    }

    /**
     * Another player on the server, at the given place and facing; its client is not here: what
     * is sent to it is kept in its connection's {@code getSent()}.
     */
    public ServerPlayer addServerPlayer(String name, double x, double y, double z, float yRot, float xRot) {
        ServerPlayer player = new ServerPlayer(world.server, world.serverLevel, new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name));
        player.moveTo(x, y, z, yRot, xRot);
        player.connection = new ServerGamePacketListenerImpl(player, null);
        world.serverLevel.addFreshEntity(player);
        world.server.getPlayerList().getPlayers().add(player);
        return player;
    }

    /** The mob, on the server, three blocks in front of the player. */
    public Zombie mob() {
        return world.mob;
    }

    public Minecraft minecraft() {
        return client().minecraft();
    }

    public ClientLevel clientLevel() {
        return client().level();
    }

    /** The host's player, as its client knows it. */
    public LocalPlayer localPlayer() {
        return client().player();
    }

    /** The client's copy of the mob. */
    public Zombie clientMob() {
        return client().mob();
    }

    private World.Client client() {
        if (world.client == null) throw new IllegalStateException("No client on a dedicated server");
        return world.client;
    }

    /** Runs game ticks (server, then client with a rendered frame). */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) world.tick();
    }

    /** A chat command of the player (owner of the integrated server); returns its feedback. */
    public List<String> command(String line) {
        return world.runCommand(line, 4);
    }

    /** A chat command of a player with the given permission level; returns its feedback. */
    public List<String> command(String line, int permissionLevel) {
        return world.runCommand(line, permissionLevel);
    }

    /** The names of the server's command roots, and (on a client) the client's. */
    public List<String> serverCommandRoots() {
        return world.server.getCommands().getDispatcher().getRoot().getChildren().stream().map(CommandNode::getName).toList();
    }

    public List<String> clientCommandRoots() {
        return client().commands().getRoot().getChildren().stream().map(CommandNode::getName).toList();
    }

    /** The player attacks the mob with the held item. */
    public void attack() {
        world.serverPlayer.attack(world.mob);
    }

    /** Presses and releases the key of a key mapping, with a tick in between. */
    public void pressKey(String mapping) {
        KeyMapping key = minecraft().options.findKeyMapping(mapping);
        if (key == null) throw new IllegalArgumentException("Unknown key mapping: " + mapping);
        minecraft().pressKey(key.getKey().getValue());
        tick(1);
        minecraft().releaseKey(key.getKey().getValue());
    }

    /** The tooltip of the item the client's player holds, line by line. */
    public List<String> tooltip() {
        ItemStack held = localPlayer().getMainHandItem();
        return held.getTooltipLines(Item.TooltipContext.of(clientLevel()), localPlayer(), TooltipFlag.Default.NORMAL)
                .stream().map(Component::getString).toList();
    }

    /** The text the open screen draws, or nothing when no screen is open. */
    public List<String> screenText() {
        Screen screen = minecraft().screen;
        if (screen == null) return List.of();
        GuiGraphics graphics = new GuiGraphics(minecraft());
        screen.render(graphics, 0, 0, 0.0F);
        return graphics.getDrawnText();
    }

    /** What the loader is told: game folder, side, production flag, mods beside the build. */
    public static final class Builder {
        private Path gameDir = Path.of("target", "game");
        private Dist dist = Dist.CLIENT;
        private boolean production = true;
        private final Map<String, String> otherMods = new LinkedHashMap<>(Map.of(
                "epicfight", "20.12.1", "bettercombat", "2.1.0", "curios", "9.0.15"));
        private final List<Path> modFiles = new ArrayList<>();
        private final Map<String, Consumer<IEventBus>> codeMods = new LinkedHashMap<>();

        public Builder gameDir(Path dir) {
            this.gameDir = dir;
            return this;
        }

        public Builder dist(Dist dist) {
            this.dist = dist;
            return this;
        }

        public Builder production(boolean production) {
            this.production = production;
            return this;
        }

        /** Another mod in the mod list, with no file of its own. */
        public Builder withMod(String modId, String version) {
            otherMods.put(modId, version);
            return this;
        }

        /**
         * Another mod given as code, as a test writes one: it is in the mod list, and at
         * construction the setup gets its mod bus (to attach deferred registers or listeners).
         */
        public Builder mod(String modId, Consumer<IEventBus> setup) {
            otherMods.put(modId, "1.0.0");
            codeMods.put(modId, setup);
            return this;
        }

        public Builder withoutMod(String modId) {
            otherMods.remove(modId);
            return this;
        }

        /** A further mod file: a folder or jar holding {@code META-INF/neoforge.mods.toml}. */
        public Builder modFile(Path file) {
            modFiles.add(file);
            return this;
        }

        public Host start() {
            Host host = new Host(this);
            host.load();
            return host;
        }
    }

    private void load() {
        try {
            FMLPaths.setGameDir(settings.gameDir);
            Files.createDirectories(FMLPaths.GAMEDIR.get());
            FMLEnvironment.dist = settings.dist;

            List<ModInfo> infos = new ArrayList<>();
            Map<String, String> modClasses = new HashMap<>();
            List<Path> files = new ArrayList<>(classpathModFiles());
            files.addAll(settings.modFiles);
            List<Path> gameMods = gameModFiles();
            files.addAll(gameMods);
            List<URL> urls = new ArrayList<>();
            for (Path file : gameMods) urls.add(file.toUri().toURL());
            modClassLoader = new URLClassLoader(urls.toArray(URL[]::new), Host.class.getClassLoader());
            for (Path file : files) {
                ModFileInfo fileInfo = new ModFileInfo(file);
                infos.addAll(readModsToml(fileInfo));
                modClasses.putAll(scanModClasses(fileInfo.findResource()));
            }
            settings.otherMods.forEach((id, version) -> infos.add(new ModInfo(id, id, version, List.of(),
                    new ModFileInfo(FMLPaths.GAMEDIR.get().resolve("mods").resolve(id + ".jar")))));

            for (ModInfo info : dependencyOrder(infos)) {
                IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
                containers.put(info.getModId(), new ModContainer(info, modBus));
            }
            FMLLoader.setup(new LoadingModList(infos), settings.production);
            ModList.set(new ModList(new ArrayList<>(containers.values())));

            Bootstrap.bootStrap();
            Minecraft minecraft = settings.dist.isClient() ? new Minecraft() : null;
            for (ModContainer container : containers.values()) {
                String className = modClasses.get(container.getModId());
                if (className != null) instances.put(container.getModId(), construct(className, container));
                Consumer<IEventBus> setup = settings.codeMods.get(container.getModId());
                if (setup != null) setup.accept(container.getEventBus());
            }
            startGame(minecraft);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * What the game does after constructing the mods: the registry events (then the registries
     * freeze), common setup, payloads, key mappings and pack finders on the mod buses; then the
     * world and the command trees; then the client joins it.
     */
    private void startGame(Minecraft minecraft) {
        List<Registry<?>> registries = new ArrayList<>(BuiltInRegistries.ALL);
        // Epic Fight, when loaded, adds its own registries, which get their RegisterEvent too.
        if (ModList.get().isLoaded("epicfight")) registries.addAll(List.of(EpicFightRegistries.SKILL_DATA_KEY, EpicFightRegistries.SKILL));
        for (Registry<?> registry : registries) {
            postToMods(new RegisterEvent(registry));
            registry.freeze();
        }
        postToMods(new FMLCommonSetupEvent());
        postToMods(new RegisterPayloadHandlersEvent());
        List<RepositorySource> serverFinders = new ArrayList<>();
        postToMods(new AddPackFindersEvent(PackType.SERVER_DATA, serverFinders::add));
        List<RepositorySource> clientFinders = null;
        if (minecraft != null) {
            RegisterKeyMappingsEvent keys = new RegisterKeyMappingsEvent();
            postToMods(keys);
            minecraft.options.addKeyMappings(keys.getKeyMappings());
            clientFinders = new ArrayList<>();
            postToMods(new AddPackFindersEvent(PackType.CLIENT_RESOURCES, clientFinders::add));
        }
        postToMods(new FMLLoadCompleteEvent());

        List<String> namespaces = containers.keySet().stream().toList();
        Language.load(namespaces);
        world = new World(serverFinders, clientFinders, minecraft);
        if (world.client != null) {
            NeoForge.EVENT_BUS.post(new RegisterClientCommandsEvent(world.client.commands()));
            NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(world.client.player()));
        }
    }

    private void postToMods(Event event) {
        for (ModContainer container : containers.values()) container.getEventBus().post(event);
    }

    private Object construct(String className, ModContainer container) {
        try {
            // This loader only adds the jars and folders in the game folder's mods/. Classes of a
            // file passed to Builder.modFile load only if they are already on the class path.
            Class<?> modClass = Class.forName(className, true, modClassLoader);
            Constructor<?> constructor = modClass.getConstructors()[0];
            Object[] args = new Object[constructor.getParameterCount()];
            Class<?>[] types = constructor.getParameterTypes();
            for (int i = 0; i < args.length; i++) {
                if (types[i] == IEventBus.class) args[i] = container.getEventBus();
                else if (types[i] == ModContainer.class) args[i] = container;
                else if (types[i] == Dist.class) args[i] = FMLEnvironment.dist;
                else throw new IllegalStateException("Unsupported constructor argument " + types[i] + " in " + className);
            }
            return constructor.newInstance(args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to construct mod " + container.getModId(), e);
        }
    }

    /** Every mod file on the class path: the folder or jar that holds a neoforge.mods.toml. */
    private static List<Path> classpathModFiles() throws IOException {
        List<Path> files = new ArrayList<>();
        Enumeration<URL> urls = Host.class.getClassLoader().getResources(MODS_TOML);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            try {
                if (url.getProtocol().equals("jar")) {
                    String spec = url.getPath();
                    files.add(Path.of(new URL(spec.substring(0, spec.indexOf("!/"))).toURI()));
                } else {
                    files.add(Path.of(url.toURI()).getParent().getParent());
                }
            } catch (URISyntaxException e) {
                throw new IOException(e);
            }
        }
        return files;
    }

    /** Each folder or jar in the game folder's mods/ that holds a neoforge.mods.toml, by name. */
    private static List<Path> gameModFiles() throws IOException {
        Path mods = FMLPaths.GAMEDIR.get().resolve("mods");
        if (!Files.isDirectory(mods)) return List.of();
        List<Path> files = new ArrayList<>();
        try (Stream<Path> entries = Files.list(mods)) {
            for (Path entry : entries.sorted().toList()) {
                if (Files.isDirectory(entry) && Files.exists(entry.resolve(MODS_TOML))) files.add(entry);
                if (Files.isRegularFile(entry) && entry.toString().endsWith(".jar")) {
                    try (FileSystem jar = FileSystems.newFileSystem(entry)) {
                        if (Files.exists(jar.getPath(MODS_TOML))) files.add(entry);
                    }
                }
            }
        }
        return files;
    }

    private static List<ModInfo> readModsToml(ModFileInfo file) throws IOException {
        Path toml = file.findResource(MODS_TOML);
        if (!Files.exists(toml)) throw new IOException("Mod file without " + MODS_TOML + ": " + file.getFilePath());
        Config config;
        try (InputStream in = Files.newInputStream(toml)) {
            config = new TomlParser().parse(in);
        }
        List<ModInfo> infos = new ArrayList<>();
        for (Config mod : config.<List<Config>>getOrElse("mods", List.of())) {
            String modId = mod.get("modId");
            List<IModInfo.ModVersion> dependencies = new ArrayList<>();
            for (Config dep : config.<List<Config>>getOrElse(List.of("dependencies", modId), List.of())) {
                String type = dep.getOrElse("type", "required").toUpperCase();
                dependencies.add(new ModInfo.Dependency(dep.get("modId"), IModInfo.DependencyType.valueOf(type)));
            }
            infos.add(new ModInfo(modId, mod.getOrElse("displayName", modId), mod.getOrElse("version", "1"), dependencies, file));
        }
        return infos;
    }

    /** The mod id of each class annotated {@code @Mod} under the root, read without loading it. */
    private static Map<String, String> scanModClasses(Path root) throws IOException {
        Map<String, String> found = new HashMap<>();
        // Only folder mod files are scanned, so a mod given as a jar gets no @Mod instance. The
        // real loader scans jars too.
        if (!Files.isDirectory(root)) return found;
        try (Stream<Path> paths = Files.walk(root)) {
            for (Path path : paths.filter(p -> p.toString().endsWith(".class")).toList()) {
                ClassReader reader = new ClassReader(Files.readAllBytes(path));
                reader.accept(new ClassVisitor(Opcodes.ASM9) {
                    @Override
                    public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                        if (!descriptor.equals(MOD_ANNOTATION)) return null;
                        return new AnnotationVisitor(Opcodes.ASM9) {
                            @Override
                            public void visit(String name, Object value) {
                                found.put((String) value, reader.getClassName().replace('/', '.'));
                            }
                        };
                    }
                }, ClassReader.SKIP_CODE);
            }
        }
        return found;
    }

    /** Each mod after the loaded mods it depends on. */
    private static List<ModInfo> dependencyOrder(List<ModInfo> infos) {
        Map<String, ModInfo> byId = new LinkedHashMap<>();
        infos.forEach(info -> byId.putIfAbsent(info.getModId(), info));
        List<ModInfo> ordered = new ArrayList<>();
        for (ModInfo info : byId.values()) visit(info, byId, ordered, new ArrayList<>());
        return ordered;
    }

    private static void visit(ModInfo info, Map<String, ModInfo> byId, List<ModInfo> ordered, List<String> path) {
        // A dependency cycle is cut where it closes, and every mod in it still loads. The real
        // loader refuses to start on a cycle.
        if (ordered.contains(info) || path.contains(info.getModId())) return;
        path.add(info.getModId());
        for (IModInfo.ModVersion dep : info.getDependencies()) {
            ModInfo target = byId.get(dep.getModId());
            // A dependency missing from the list is skipped, even a required one, and loading goes
            // on. The real loader stops with a missing-dependency error.
            if (target != null) visit(target, byId, ordered, path);
        }
        ordered.add(info);
    }
}
