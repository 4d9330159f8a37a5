// Stand-in for the game (Minecraft's integrated server and client): builds the levels, the player
// and a mob, and runs ticks, commands and input for the host.
package standin.host;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.server.packs.repository.RepositorySource;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.resource.ResourcePackLoader;

import org.jetbrains.annotations.Nullable;

/**
 * The integrated server with its level, the host's player and one mob, and (on a client) the
 * client's level, its copy of the player and of the mob, joined by a connection.
 */
final class World {
    static final String PLAYER_NAME = "Dev";
    static final UUID PLAYER_ID = UUID.nameUUIDFromBytes(PLAYER_NAME.getBytes());
    static final double SPAWN_Y = 64.0;

    final PackRepository serverPacks;
    final MinecraftServer server;
    final ServerLevel serverLevel;
    final ServerPlayer serverPlayer;
    final Zombie mob;
    @Nullable
    final Client client;

    /** The client side: the game's client, its level, player and mob, and its command tree. */
    record Client(Minecraft minecraft, ClientLevel level, LocalPlayer player, Zombie mob, PackRepository packs,
                  CommandDispatcher<CommandSourceStack> commands) {
    }

    World(List<RepositorySource> serverFinders, @Nullable List<RepositorySource> clientFinders, @Nullable Minecraft minecraft) {
        RepositorySource[] sources = withModPacks(PackType.SERVER_DATA, serverFinders);
        serverPacks = new PackRepository(sources);
        serverPacks.reload();
        RegistryAccess registries = registries(new MultiPackResourceManager(PackType.SERVER_DATA, serverPacks.openAllSelected()));

        server = new MinecraftServer(serverPacks, registries);
        serverLevel = new ServerLevel(server, registries, Biomes.PLAINS);
        server.addLevel(serverLevel);
        GameProfile profile = new GameProfile(PLAYER_ID, PLAYER_NAME);
        serverPlayer = new ServerPlayer(server, serverLevel, profile);
        serverPlayer.moveTo(0.5, SPAWN_Y, 0.5, -90.0F, 0.0F);
        mob = spawnMob(serverLevel);
        serverLevel.addFreshEntity(serverPlayer);
        server.getPlayerList().getPlayers().add(serverPlayer);
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher(), Commands.CommandSelection.INTEGRATED));

        if (minecraft == null) {
            serverPlayer.connection = new ServerGamePacketListenerImpl(serverPlayer, null);
            client = null;
            return;
        }
        ClientLevel clientLevel = new ClientLevel(registries, Biomes.PLAINS);
        ClientPacketListener connection = new ClientPacketListener(clientLevel);
        LocalPlayer localPlayer = new LocalPlayer(clientLevel, profile, connection);
        localPlayer.moveTo(serverPlayer.getX(), serverPlayer.getY(), serverPlayer.getZ(), serverPlayer.getYRot(), serverPlayer.getXRot());
        Zombie clientMob = spawnMob(clientLevel);
        clientLevel.addFreshEntity(localPlayer);
        serverPlayer.connection = new ServerGamePacketListenerImpl(serverPlayer, connection);
        connection.connect(serverPlayer.connection, localPlayer);

        PackRepository clientPacks = new PackRepository(withModPacks(PackType.CLIENT_RESOURCES, clientFinders));
        clientPacks.reload();
        minecraft.setReloader(() -> new MultiPackResourceManager(PackType.CLIENT_RESOURCES, clientPacks.openAllSelected()));
        minecraft.reloadResourcePacks();
        minecraft.setLevel(clientLevel, localPlayer, connection);
        client = new Client(minecraft, clientLevel, localPlayer, clientMob, clientPacks, new CommandDispatcher<>());
    }

    private static RepositorySource[] withModPacks(PackType type, List<RepositorySource> finders) {
        List<RepositorySource> sources = new ArrayList<>();
        sources.add(ResourcePackLoader.buildPackFinder(type));
        sources.addAll(finders);
        return sources.toArray(RepositorySource[]::new);
    }

    /** The mob stands three blocks in front of the player, facing them. */
    private static Zombie spawnMob(net.minecraft.world.level.Level level) {
        Zombie zombie = EntityType.ZOMBIE.create(level);
        zombie.moveTo(3.5, SPAWN_Y, 0.5, 90.0F, 0.0F);
        level.addFreshEntity(zombie);
        return zombie;
    }

    /**
     * The built-in registries, and those the game fills from its data packs: the game's own damage
     * types and biomes, then the damage types of the selected packs' data/&lt;ns&gt;/damage_type/*.json.
     */
    private static RegistryAccess registries(ResourceManager data) {
        RegistryAccess access = new RegistryAccess();
        for (Registry<?> registry : BuiltInRegistries.ALL) access.add(registry);

        // Only thirteen of the game's damage types are registered here, each with just a message
        // id and an exhaustion value; the game has many more, and its damage types also carry
        // scaling, effects and a death message type.
        Registry<DamageType> damageTypes = new Registry<>(Registries.DAMAGE_TYPE);
        Object[][] vanilla = {{DamageTypes.GENERIC, "generic", 0.0F}, {DamageTypes.PLAYER_ATTACK, "player", 0.1F},
                {DamageTypes.MOB_ATTACK, "mob", 0.1F}, {DamageTypes.MAGIC, "magic", 0.0F},
                {DamageTypes.INDIRECT_MAGIC, "indirectMagic", 0.0F}, {DamageTypes.LIGHTNING_BOLT, "lightningBolt", 0.1F},
                {DamageTypes.IN_FIRE, "inFire", 0.1F}, {DamageTypes.ON_FIRE, "onFire", 0.0F}, {DamageTypes.LAVA, "lava", 0.1F},
                {DamageTypes.HOT_FLOOR, "hotFloor", 0.1F}, {DamageTypes.FREEZE, "freeze", 0.0F},
                {DamageTypes.FALL, "fall", 0.0F}, {DamageTypes.DROWN, "drown", 0.0F}};
        for (Object[] entry : vanilla) {
            @SuppressWarnings("unchecked")
            ResourceKey<DamageType> key = (ResourceKey<DamageType>) entry[0];
            damageTypes.add(key.location(), new DamageType((String) entry[1], (Float) entry[2]));
        }
        for (Map.Entry<ResourceLocation, Resource> file : data.listResources("damage_type", id -> id.getPath().endsWith(".json")).entrySet()) {
            ResourceLocation id = file.getKey();
            String name = id.getPath().substring("damage_type/".length(), id.getPath().length() - ".json".length());
            try (Reader reader = file.getValue().openAsReader()) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                // A pack file without exhaustion gets 0 here, while the game's damage type format
                // requires that field; scaling and the file's other fields are not read.
                float exhaustion = json.has("exhaustion") ? json.get("exhaustion").getAsFloat() : 0.0F;
                damageTypes.add(ResourceLocation.fromNamespaceAndPath(id.getNamespace(), name), new DamageType(json.get("message_id").getAsString(), exhaustion));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        damageTypes.freeze();
        access.add(damageTypes);

        // Only seven biomes are registered, each with just a temperature, where the game has many
        // more and a biome also holds climate, effects and generation settings.
        Registry<Biome> biomes = new Registry<>(Registries.BIOME);
        biomes.add(Biomes.PLAINS.location(), new Biome(0.8F));
        biomes.add(Biomes.DESERT.location(), new Biome(2.0F));
        biomes.add(Biomes.BADLANDS.location(), new Biome(2.0F));
        biomes.add(Biomes.ERODED_BADLANDS.location(), new Biome(2.0F));
        biomes.add(Biomes.SNOWY_PLAINS.location(), new Biome(0.0F));
        biomes.add(Biomes.SNOWY_SLOPES.location(), new Biome(-0.3F));
        biomes.add(Biomes.ICE_SPIKES.location(), new Biome(0.0F));
        biomes.freeze();
        access.add(biomes);

        // Left empty here, where the game fills the enchantment registry from its data packs.
        Registry<Enchantment> enchantments = new Registry<>(Registries.ENCHANTMENT);
        enchantments.freeze();
        access.add(enchantments);
        return access;
    }

    /** One game tick: the server, then the client's copy of the player's inventory, then the client. */
    void tick() {
        server.tickServer();
        if (client == null) return;
        syncInventory(serverPlayer, client.player());
        client.minecraft().tick();
        client.minecraft().renderFrame();
    }

    /** What the game's container sync does: the client's inventory follows the server's. */
    private static void syncInventory(Player from, Player to) {
        // Each slot that differs is copied straight from the server player to the client player on
        // every tick, where the game sends slot changes to the client as packets.
        for (int slot = 0; slot < from.getInventory().getContainerSize(); slot++) {
            if (!net.minecraft.world.item.ItemStack.matches(from.getInventory().getItem(slot), to.getInventory().getItem(slot)))
                to.getInventory().setItem(slot, from.getInventory().getItem(slot).copy());
        }
        // The selected hotbar slot goes from server to client here, whereas in the game the client
        // picks it and reports it to the server.
        to.getInventory().selected = from.getInventory().selected;
    }

    /** The player's own command source on the server (the owner of the integrated server: level 4). */
    CommandSourceStack playerSource(int permissionLevel) {
        return new CommandSourceStack(serverPlayer, serverPlayer.position(), serverLevel, permissionLevel,
                PLAYER_NAME, serverPlayer.getDisplayName(), server);
    }

    /**
     * A chat command: the client's own commands first (when the client tree parses the whole line),
     * otherwise the server's. Returns the feedback the command sent back.
     */
    List<String> runCommand(String line, int permissionLevel) {
        String command = line.startsWith("/") ? line.substring(1) : line;
        if (client != null) {
            CommandSourceStack clientSource = new CommandSourceStack(client.player(), client.player().position(), client.level(),
                    permissionLevel, PLAYER_NAME, client.player().getDisplayName(), null);
            ParseResults<CommandSourceStack> parsed = client.commands().parse(command, clientSource);
            try {
                client.commands().execute(parsed);
                return feedback(clientSource);
            } catch (CommandSyntaxException e) {
                // As NeoForge's client command handler: a line the client tree doesn't know goes to
                // the server; any other failure is the client command's own.
                String raw = e.getRawMessage();
                if (!raw.startsWith("Unknown or incomplete command") && !raw.startsWith("Incorrect argument for command")) {
                    clientSource.sendFailure(Component.literal(e.getMessage()));
                    return feedback(clientSource);
                }
            }
        }
        CommandSourceStack source = playerSource(permissionLevel);
        server.getCommands().performPrefixedCommand(source, command);
        return feedback(source);
    }

    private static List<String> feedback(CommandSourceStack source) {
        return source.getMessages().stream().map(Component::getString).toList();
    }
}
