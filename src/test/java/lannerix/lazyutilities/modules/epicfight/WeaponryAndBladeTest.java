/*
 * Builds a small mod folder of weaponry and blade JSON files in a temporary directory, starts a
 * host game with it, then checks what the readers made of those files and where the particle
 * engines put their particles. `start` runs once for the class and leaves a single host, whose
 * server player holds an iron sword, shared by every test. Particle positions are compared as
 * rounded strings of points in the main hand's Tool_R frame, mapped into the world by `world`. The
 * first test writes `cube.json` and reloads, so the host's data differs after it runs.
 */
package lannerix.lazyutilities.modules.epicfight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import lannerix.lazyutilities.core.exceptions.OutrangePacketException;
import lannerix.lazyutilities.core.interfaces.client.particles.IParticleEmitterPacket;
import lannerix.lazyutilities.modules.epicfight.utilities.model.ModelPoseWeaponReader;
import lannerix.lazyutilities.modules.epicfight.utilities.model.ParticlePoseEngineComplex;
import lannerix.lazyutilities.modules.epicfight.utilities.model.ParticlePoseEngineSimple;
import lannerix.lazyutilities.modules.epicfight.utilities.model.ParticlePoseEngineWeaponComplex;
import lannerix.lazyutilities.modules.epicfight.utilities.model.ParticlePoseEngineWeaponSimple;
import lannerix.lazyutilities.modules.epicfight.weaponry.ShapeEngineFactory;
import lannerix.lazyutilities.modules.epicfight.weaponry.ShapeJsonReaderSystem;
import lannerix.lazyutilities.modules.epicfight.weaponry.ShapeJsonReaderSystem.RawShapeConfig;
import lannerix.lazyutilities.modules.epicfight.weaponry.ShapeMathModifiers;
import lannerix.lazyutilities.modules.epicfight.weaponry.ShapeComputingSystem;
import standin.host.Host;

/** Weaponry and blade data read from a mod's assets, and the particles emitted along them. */
class WeaponryAndBladeTest {

    @TempDir
    static Path dir;
    static Path assets;
    static Host host;

    @BeforeAll
    static void start() throws IOException {
        Path mod = dir.resolve("weapontest");
        assets = mod.resolve("assets/weapontest");
        write(mod.resolve("META-INF/neoforge.mods.toml"), "[[mods]]\nmodId = \"weapontest\"\n");
        // An iron sword with a straight shape, 2 long at density 2, mirrored 0.25 aside on x; the
        // first test expects exactly these points.
        write(assets.resolve("weaponry_parameters/sword.json"), """
                {"items": ["minecraft:iron_sword"], "weaponry_params": {
                  "shape": {"type": "linear", "size": 2, "density": 2},
                  "beam_config": {"is_mirror": true, "x_cord": 0.25, "y_cord": 0, "z_cord": 0}}}""");
        // A file in a subfolder with an arc angle of 400; the second test expects neither the
        // stick nor the shield to get data, so one bad value loses every item the file lists.
        write(assets.resolve("weaponry_parameters/bad/arc.json"), """
                {"items": ["minecraft:stick", "minecraft:shield"], "weaponry_params": {
                  "shape": {"type": "arc", "size": 2, "density": 1, "angle": 400}}}""");
        // The newer blade format: a list of items plus one params object giving the blade from 1.0
        // to 1.5.
        write(assets.resolve("blade_parameters/weapon_new.json"), """
                {"items": ["minecraft:iron_sword"], "params": {"start": 1.0, "end": 1.5,
                  "vol_x": 0, "vol_y": 0, "vol_z": 0, "cord_x": 0, "cord_y": 0, "cord_z": 0}}""");
        // The older format maps an item id straight to its start and end; the third test reads end
        // 1.2 for the diamond sword, so this format is read, and from a subfolder too.
        write(assets.resolve("blade_parameters/old/weapon_old.json"), """
                {"minecraft:diamond_sword": {"start": 0.5, "end": 1.2}}""");
        // This file names the stick but has no vol or cord fields; the third test expects the
        // stick to have no blade config.
        write(assets.resolve("blade_parameters/notes.json"), """
                {"items": ["minecraft:stick"], "params": {"start": 1.0, "end": 2.0}}""");
        // All files are written before the host starts, because the tests expect the data to be
        // read at login.
        host = Host.builder().gameDir(dir.resolve("game")).modFile(mod).start();
        host.serverPlayer().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.IRON_SWORD));
        // One tick runs after the sword is put in the server player's hand and before any test
        // reads the client player.
        host.tick(1);
    }

    static void write(Path file, String text) throws IOException {
        Files.createDirectories(file.getParent());
        Files.writeString(file, text);
    }

    /** A point of the main hand's Tool_R frame in the world (the stand-in's joints sit at the origin; the player faces yaw -90). */
    static String world(double x, double y, double z) {
        // The frame's x becomes world z, its y stays y and its z becomes minus world x, around
        // (0.5, 64, 0.5); for example world(0.25, 0, -1) gives "1.5 64.0 0.75".
        return key(new Vec3(0.5 - z, 64.0 + y, 0.5 + x));
    }

    static String key(Vec3 p) {
        // Rounding to three decimals keeps floating-point noise from breaking string equality
        // between expected and spawned points.
        return Math.round(p.x * 1000) / 1000.0 + " " + Math.round(p.y * 1000) / 1000.0 + " " + Math.round(p.z * 1000) / 1000.0;
    }

    /** The distinct positions of the particles the client got while the action ran, and their number. */
    static Set<String> particles(Runnable action, int expectedCount) {
        ClientLevel level = host.clientLevel();
        // The client's spawn list keeps growing across tests and calls, so only the entries added
        // by `action` are taken.
        int before = level.getSpawnedParticles().size();
        action.run();
        List<ClientLevel.SpawnedParticle> spawned = level.getSpawnedParticles().subList(before, level.getSpawnedParticles().size());
        assertEquals(expectedCount, spawned.size());
        // The set drops repeated positions, which is why the raw count is checked first: 50 spawns
        // here can still mean only 10 distinct points.
        return spawned.stream().map(p -> key(p.position())).collect(Collectors.toCollection(TreeSet::new));
    }

    @Test
    void weaponryDataIsReadOnLoginAndReloadAndTheHeldItemEmitsItsShape() throws IOException {
        assertTrue(ShapeJsonReaderSystem.hasWeaponryParams(Items.IRON_SWORD));
        // Linear, 2 long at 2 a block: 5 points along the blade, offset 0.25 aside and mirrored; 5 samples each.
        IParticleEmitterPacket emitter = new ShapeEngineFactory.SimpleParticleEmitter(ParticleTypes.FLAME);
        Set<String> expected = new TreeSet<>();
        for (double z : new double[]{0, 0.5, 1, 1.5, 2}) {
            expected.add(world(0.25, 0, -z));
            expected.add(world(-0.25, 0, -z));
        }
        // 5 points on each of the 2 mirrored sides give 10 positions; at 5 samples each, 50
        // particles.
        assertEquals(expected, particles(() -> lannerix.lazyutilities.modules.epicfight.weaponry.ShapeParticleEngine
                .generateHandParticles(host.localPlayer(), InteractionHand.MAIN_HAND, emitter, 100.0F), 50));

        write(assets.resolve("weaponry_parameters/cube.json"), """
                {"items": ["minecraft:diamond_sword"], "weaponry_params": {
                  "shape": {"type": "cube", "size": 1, "density": 3, "width": 1, "height": 1, "depth": 1}}}""");
        // The new file is on disk but not yet known, so the data is not read again on each query.
        assertFalse(ShapeJsonReaderSystem.hasWeaponryParams(Items.DIAMOND_SWORD));
        host.command("/lazy-utilities module epicfight reloadWeaponryData");
        assertTrue(ShapeJsonReaderSystem.hasWeaponryParams(Items.DIAMOND_SWORD));
        // The iron sword is still known after the reload, so a reload reads every file again
        // rather than adding only new ones.
        assertTrue(ShapeJsonReaderSystem.hasWeaponryParams(Items.IRON_SWORD));
        assertEquals("Done!", host.localPlayer().getClientMessages().getLast().getString());
    }

    @Test
    void aWeaponryFileWithAnOutOfRangeValueIsRefusedWhole() {
        assertFalse(ShapeJsonReaderSystem.hasWeaponryParams(Items.STICK));
        assertFalse(ShapeJsonReaderSystem.hasWeaponryParams(Items.SHIELD));
        // A density of 0 is refused by the constructor itself.
        assertThrows(OutrangePacketException.class, () -> new RawShapeConfig("linear", new ShapeJsonReaderSystem.RawLinearCurveShape(), 1, 0));
        // An unknown type such as "spiral" is accepted by the constructor and fails only when the
        // types are parsed.
        assertThrows(OutrangePacketException.class, () -> new RawShapeConfig("spiral", new ShapeJsonReaderSystem.RawLinearCurveShape(), 1, 1).getParsedTypes());
    }

    @Test
    void eachShapeTypeGivesItsPointCountWithinItsBounds() {
        // A fixed seed makes the random volume points the same on every run.
        Random random = new Random(7);
        // Curves: ceil(size * density) segments, both ends included.
        List<Vec3> linear = points(new RawShapeConfig("LINEAR", new ShapeJsonReaderSystem.RawLinearCurveShape(), 2, 1.2), random);
        assertEquals(4, linear.size());
        assertEquals(List.of(new Vec3(0, 0, 0), new Vec3(0, 0, 2)), List.of(linear.getFirst(), linear.getLast()));
        // ceil(4 * 1) = 4 segments give 5 points, whose height peaks at the argument 2 in the
        // middle.
        List<Vec3> parabola = points(new RawShapeConfig("parabolic", new ShapeJsonReaderSystem.RawParabolicCurveShape(2), 4, 1), random);
        assertEquals(5, parabola.size());
        assertEquals(List.of(0.0, 1.5, 2.0, 1.5, 0.0), parabola.stream().map(Vec3::y).toList());
        // ceil(3 * 0.1) = 1 segment gives only the two ends: a quarter circle of radius 3 from +x
        // to +z.
        List<Vec3> arc = points(new RawShapeConfig("arc", new ShapeJsonReaderSystem.RawArcCurveShape(90), 3, 0.1), random);
        assertEquals(2, arc.size());
        assertEquals(key(new Vec3(3, 0, 0)), key(arc.getFirst()));
        assertEquals(key(new Vec3(0, 0, 3)), key(arc.getLast()));
        // Volumes: ceil(size * density) random points, centred on the origin.
        List<Vec3> square = points(new RawShapeConfig("square", new ShapeJsonReaderSystem.RawSquareVolumeShape(2, 1), 1.5, 2), random);
        assertEquals(3, square.size());
        square.forEach(p -> assertTrue(Math.abs(p.x) <= 1.5 && p.y == 0 && Math.abs(p.z) <= 0.75, p.toString()));
        // ceil(2 * 0.01) = 1 point; the bounds are 1 * 2 / 2 = 1 on x and 2 * 2 / 2 = 2 on y, and
        // a depth of 0 pins z to 0.
        List<Vec3> cube = points(new RawShapeConfig("cube", new ShapeJsonReaderSystem.RawCubeVolumeShape(1, 2, 0), 2, 0.01), random);
        assertEquals(1, cube.size());
        cube.forEach(p -> assertTrue(Math.abs(p.x) <= 1 && Math.abs(p.y) <= 2 && p.z == 0, p.toString()));
        // An arc angle of 0 is refused when the shape is built.
        assertThrows(OutrangePacketException.class, () -> new ShapeJsonReaderSystem.RawArcCurveShape(0));
        // Rotation is in degrees: 90 around Y turns +Z into +X.
        assertEquals(key(new Vec3(1, 0, 0)), key(ShapeMathModifiers.applyRotation3D(List.of(new Vec3(0, 0, 1)), 0, 90, 0).getFirst()));
    }

    static List<Vec3> points(RawShapeConfig config, Random random) {
        Object shape = ShapeEngineFactory.build(config);
        // `build` returns Object: a curve is sampled evenly, and anything else is cast to a
        // distribution and sampled randomly, so a result of any third type would throw
        // ClassCastException here.
        return shape instanceof ShapeComputingSystem.ShapeFunction curve
                ? ShapeMathModifiers.sampleCurve(curve, config.size(), config.density())
                : ShapeMathModifiers.sampleDistribution((ShapeComputingSystem.DistributionShape) shape, config.size(), config.density(), random);
    }

    @Test
    void bladeDataInBothFormatsIsReadOnLoginAndTheEnginesEmitAlongTheBlade() {
        // Blade data is read at login alongside the weaponry data.
        assertTrue(ModelPoseWeaponReader.hasBladeConfig(Items.IRON_SWORD));
        assertEquals(1.2, ModelPoseWeaponReader.getBladeLength(new ItemStack(Items.DIAMOND_SWORD)).end);
        assertFalse(ModelPoseWeaponReader.hasBladeConfig(Items.STICK));

        // From 1 to 1.5 every 0.1 (the last step overshoots), at x -0.4, y -0.2 per block, z along the blade.
        Set<String> blade = new TreeSet<>();
        // Five distinct points, each sampled 5 times, give the 25 particles expected from each
        // engine below.
        for (double i : new double[]{1.0, 1.1, 1.2, 1.3, 1.4}) blade.add(world(-0.4, -0.2 * i, i));
        assertEquals(blade, particles(() -> ParticlePoseEngineWeaponComplex.generateHandParticles(host.localPlayer(), InteractionHand.MAIN_HAND,
                new ParticlePoseEngineWeaponComplex.SimpleParticleEmitter(ParticleTypes.FLAME), 100.0F), 25));
        // The simple engine takes a particle type rather than an emitter, yet must give the same
        // points and count.
        assertEquals(blade, particles(() -> ParticlePoseEngineWeaponSimple.generateHandParticles(host.localPlayer(), InteractionHand.MAIN_HAND,
                ParticleTypes.SMOKE, 100.0F), 25));

        List<Vec3> offsets = List.of(new Vec3(0, 0, 1), new Vec3(0, 0.5, 2));
        Set<String> atOffsets = new TreeSet<>(List.of(world(0, 0, 1), world(0, 0.5, 2)));
        // Each of the two offsets in the Tool_R frame lands on its own world point; 10 particles
        // means 5 at each.
        assertEquals(atOffsets, particles(() -> ParticlePoseEngineSimple.generateParticles(host.localPlayer(), "Tool_R", offsets, 1,
                Vec3.ZERO, Vec3.ZERO, ParticleTypes.CRIT, 100.0F), 10));
        assertEquals(atOffsets, particles(() -> ParticlePoseEngineComplex.generateParticles(host.localPlayer(), "Tool_R", offsets, 1,
                Vec3.ZERO, Vec3.ZERO, new ParticlePoseEngineComplex.SimpleParticleEmitter(ParticleTypes.ASH), 100.0F), 10));
    }
}
