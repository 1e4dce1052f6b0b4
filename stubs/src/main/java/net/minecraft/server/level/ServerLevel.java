// Stand-in for Minecraft 1.21.1 (ServerLevel): stand-in constructor.
package net.minecraft.server.level;

import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    private final DamageSources damageSources;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, DimensionDataStorage dataStorage) {
        super(dimension);
        this.server = server;
        this.dataStorage = dataStorage;
        this.damageSources = new DamageSources(server.registryAccess());
    }

    @Override
    public MinecraftServer getServer() { return server; }
    @Override
    public RegistryAccess registryAccess() { return server.registryAccess(); }
    @Override
    public DamageSources damageSources() { return damageSources; }
    @Override
    public ServerLevel getLevel() { return this; }
    public DimensionDataStorage getDataStorage() { return dataStorage; }
    public Entity getEntity(UUID id) { return entities.get(id); }

    @Override
    public boolean addFreshEntity(Entity entity) {
        if (entity.isRemoved() || entities.containsKey(entity.getUUID())
                || NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)).isCanceled()) return false;
        entities.put(entity.getUUID(), entity);
        entity.setLevelCallback(reason -> {
            entities.remove(entity.getUUID());
            entity.setLevelCallback(r -> { });
            seen(entity, false);
        });
        seen(entity, true);
        return true;
    }

    public void addNewPlayer(ServerPlayer player) { addFreshEntity(player); }

    public void removePlayerImmediately(ServerPlayer player, Entity.RemovalReason reason) { player.remove(reason); }

    /**
     * Every player sees every entity in the level at once; the game's chunk map tracks by range.
     */
    private void seen(Entity entity, boolean start) {
        for (Entity other : List.copyOf(entities.values())) {
            if (other == entity) continue;
            if (other instanceof ServerPlayer player) see(entity, player, start);
            if (entity instanceof ServerPlayer player) see(other, player, start);
        }
    }

    private static void see(Entity entity, ServerPlayer player, boolean start) {
        if (start) entity.startSeenByPlayer(player);
        else entity.stopSeenByPlayer(player);
    }

    /**
     * Ignores hasTimeLeft and ticks passengers directly; the game ticks them through their
     * vehicles and also ticks time, weather, blocks and chunks.
     */
    public void tick(BooleanSupplier hasTimeLeft) {
        gameTime++;
        for (Entity entity : List.copyOf(entities.values())) {
            if (entity.isRemoved()) continue;
            entity.tickCount++;
            entity.tick();
        }
    }

    /**
     * Sends nothing and answers 0; the game returns how many players got the particles.
     */
    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count, double xDist,
            double yDist, double zDist, double speed) {
        return 0;
    }
}
