// Stand-in for Minecraft 1.21.1 (MinecraftServer): stand-in constructor, WorldStore, createLevel, addPlayer, tickServer, runTicks.
package net.minecraft.server;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

public class MinecraftServer {
    private final WorldStore store;
    private final Registry<DamageType> damageTypes = new Registry<>(Registries.DAMAGE_TYPE);
    /**
     * Serves only the damage-type registry and throws for any other key, unlike the game's, which
     * holds them all.
     */
    private final RegistryAccess registryAccess = new RegistryAccess() {
        @Override
        @SuppressWarnings("unchecked")
        public <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
            if (!key.equals(Registries.DAMAGE_TYPE)) throw new IllegalStateException("Missing registry: " + key);
            return (Registry<E>) damageTypes;
        }
    };
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();

    public MinecraftServer(WorldStore store) {
        this.store = store;
        DamageTypes.bootstrap(damageTypes);
        createLevel(Level.OVERWORLD);
    }

    public ServerLevel createLevel(ResourceKey<Level> dimension) {
        return levels.computeIfAbsent(dimension, key -> new ServerLevel(this, key,
                new DimensionDataStorage(store.savedData, key.location() + "/", registryAccess)));
    }

    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public ServerLevel getLevel(ResourceKey<Level> dimension) { return levels.get(dimension); }
    public RegistryAccess registryAccess() { return registryAccess; }
    public PlayerList getPlayerList() { return playerList; }
    public ServerAdvancementManager getAdvancements() { return advancements; }

    public ServerPlayer addPlayer(String name, ServerLevel level, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(this, level, name);
        player.setPos(x, y, z);
        playerList.placeNewPlayer(player);
        return player;
    }

    public void tickServer() {
        // Only levels tick, each told it has time left; the game also ticks connections and
        // players and autosaves.
        for (ServerLevel level : List.copyOf(levels.values())) level.tick(() -> true);
    }

    public void runTicks(int ticks) {
        for (int i = 0; i < ticks; i++) tickServer();
    }

    public void stop() {
        List.copyOf(playerList.getPlayers()).forEach(playerList::remove);
        levels.values().forEach(level -> level.getDataStorage().save());
        // Only the stopped event is posted; NeoForge posts ServerStoppingEvent first, before
        // players leave and levels save.
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent(this));
    }

    public static final class WorldStore {
        public final Map<String, CompoundTag> savedData = new HashMap<>();
    }
}
