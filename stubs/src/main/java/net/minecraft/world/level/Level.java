// Stand-in for Minecraft 1.21.1 (Level): block map, entities, clip, collisions; stand-in fill().
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD =
            ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    public final RandomSource random = RandomSource.create();
    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Set<Long> loadedChunks = new HashSet<>();
    protected final Map<UUID, Entity> entities = new LinkedHashMap<>();
    private final WorldBorder worldBorder = new WorldBorder();
    protected long gameTime;

    protected Level(ResourceKey<Level> dimension) {
        this.dimension = dimension;
    }

    public abstract MinecraftServer getServer();

    public abstract RegistryAccess registryAccess();

    public abstract DamageSources damageSources();

    public abstract boolean addFreshEntity(Entity entity);

    public ResourceKey<Level> dimension() { return dimension; }
    public boolean isClientSide() { return false; }
    public long getGameTime() { return gameTime; }
    public WorldBorder getWorldBorder() { return worldBorder; }

    @Override
    public RandomSource getRandom() { return random; }

    @Override
    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) { return new DifficultyInstance(); }

    @Override
    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // Flags are ignored, so there are no neighbour updates or client sync; and a chunk counts
        // as loaded only after some block in it has been set, which is what hasChunkAt and
        // hasChunksAt test.
        loadedChunks.add(chunkKey(pos.getX(), pos.getZ()));
        BlockState old = state.isAir() ? blocks.remove(pos) : blocks.put(pos, state);
        return old != state && !(old == null && state.isAir());
    }

    public void fill(BlockPos from, BlockPos to, BlockState state) {
        for (int x = Math.min(from.getX(), to.getX()); x <= Math.max(from.getX(), to.getX()); x++) {
            for (int y = Math.min(from.getY(), to.getY()); y <= Math.max(from.getY(), to.getY()); y++) {
                for (int z = Math.min(from.getZ(), to.getZ()); z <= Math.max(from.getZ(), to.getZ()); z++) {
                    setBlock(new BlockPos(x, y, z), state, 3);
                }
            }
        }
    }

    private static long chunkKey(int x, int z) { return (long) (x >> 4) << 32 | (z >> 4) & 0xFFFFFFFFL; }

    public boolean hasChunkAt(BlockPos pos) { return loadedChunks.contains(chunkKey(pos.getX(), pos.getZ())); }

    public boolean hasChunksAt(BlockPos from, BlockPos to) {
        for (int x = from.getX() >> 4; x <= to.getX() >> 4; x++) {
            for (int z = from.getZ() >> 4; z <= to.getZ() >> 4; z++) {
                if (!loadedChunks.contains(chunkKey(x << 4, z << 4))) return false;
            }
        }
        return true;
    }

    /**
     * Only blocks are tested, each as a full cube; Minecraft also checks block shapes, other
     * entities and the world border.
     */
    public boolean noCollision(Entity entity, AABB box) {
        for (int x = (int) Math.floor(box.minX); x < Math.ceil(box.maxX); x++) {
            for (int y = (int) Math.floor(box.minY); y < Math.ceil(box.maxY); y++) {
                for (int z = (int) Math.floor(box.minZ); z < Math.ceil(box.maxZ); z++) {
                    if (getBlockState(new BlockPos(x, y, z)).blocksMotion()) return false;
                }
            }
        }
        return true;
    }

    /**
     * Walks whole cells, so any block the context stops at is hit as a full cube; Minecraft's clip
     * tests the block's outline or collision shape and fluids as the ClipContext asks.
     */
    public BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom();
        Vec3 to = context.getTo();
        double dx = to.x - from.x, dy = to.y - from.y, dz = to.z - from.z;
        int x = (int) Math.floor(from.x), y = (int) Math.floor(from.y), z = (int) Math.floor(from.z);
        double tx = boundary(from.x, x, dx), ty = boundary(from.y, y, dy), tz = boundary(from.z, z, dz);
        Direction face = null;
        double t = 0.0;
        while (t <= 1.0) {
            BlockPos pos = new BlockPos(x, y, z);
            if (context.stopsAt(getBlockState(pos))) {
                return face == null
                        ? new BlockHitResult(from.add(dx * 0.001, dy * 0.001, dz * 0.001), nearest(-dx, -dy, -dz), pos, true)
                        : new BlockHitResult(from.add(dx * t, dy * t, dz * t), face, pos, false);
            }
            if (tx <= ty && tx <= tz) {
                t = tx;
                tx += Math.abs(1.0 / dx);
                x += dx > 0 ? 1 : -1;
                face = dx > 0 ? Direction.WEST : Direction.EAST;
            } else if (ty <= tz) {
                t = ty;
                ty += Math.abs(1.0 / dy);
                y += dy > 0 ? 1 : -1;
                face = dy > 0 ? Direction.DOWN : Direction.UP;
            } else {
                t = tz;
                tz += Math.abs(1.0 / dz);
                z += dz > 0 ? 1 : -1;
                face = dz > 0 ? Direction.NORTH : Direction.SOUTH;
            }
        }
        return BlockHitResult.miss(to, nearest(-dx, -dy, -dz), BlockPos.containing(to.x, to.y, to.z));
    }

    private static double boundary(double start, int cell, double delta) {
        return delta > 0 ? (cell + 1 - start) / delta : delta < 0 ? (cell - start) / delta : Double.POSITIVE_INFINITY;
    }

    private static Direction nearest(double x, double y, double z) {
        if (Math.abs(x) >= Math.abs(y) && Math.abs(x) >= Math.abs(z)) return x > 0 ? Direction.EAST : Direction.WEST;
        if (Math.abs(y) >= Math.abs(z)) return y > 0 ? Direction.UP : Direction.DOWN;
        return z > 0 ? Direction.SOUTH : Direction.NORTH;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area) {
        return getEntitiesOfClass(type, area, e -> !e.isSpectator());
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities.values()) {
            if (type.isInstance(entity) && entity.getBoundingBox().intersects(area) && predicate.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    /**
     * Both playSound overloads do nothing in this stub; in Minecraft they play or broadcast the
     * sound.
     */
    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume,
            float pitch) {
    }

    public void playSound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source,
            float volume, float pitch) {
    }
}
