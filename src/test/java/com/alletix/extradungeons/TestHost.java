package com.alletix.extradungeons;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.loading.StandInServer;
import net.solocraft.api.HunterMana;
import net.solocraft.api.hunter.HunterClass;
import net.solocraft.api.hunter.HunterClassRegistry;
import net.solocraft.api.skill.HunterSkills;

/** Boots the mod on the stand-in host and builds small worlds for the tests. */
public final class TestHost {
    private TestHost() {
    }

    /** A fresh server with the mod loaded and a stone floor at y=0 around the origin. */
    public static MinecraftServer server() {
        // Each call gets its own world store, so servers from separate calls start from separate
        // worlds.
        return server(new MinecraftServer.WorldStore());
    }

    public static MinecraftServer server(MinecraftServer.WorldStore store) {
        // The flag is false here; ClientRenderTest passes true when it needs entity renderers.
        StandInServer.boot(false);
        MinecraftServer server = new MinecraftServer(store);
        floor(server.overworld());
        return server;
    }

    public static void floor(ServerLevel level) {
        // A 65 by 65 stone floor from -32 to 32 on x and z; hunters and mobs placed at y=1 stand
        // on it.
        level.fill(new BlockPos(-32, 0, -32), new BlockPos(32, 0, 32), Blocks.STONE.defaultBlockState());
    }

    /** A hunter of the given class standing at (x, 1, z) who has learned the given abilities. */
    public static ServerPlayer hunter(MinecraftServer server, String name, HunterClass hunterClass,
                                      double x, double z, String... abilities) {
        ServerPlayer player = server.addPlayer(name, server.overworld(), x, 1, z);
        HunterClassRegistry.assign(player, hunterClass);
        for (String ability : abilities) HunterSkills.learn(player, ability);
        // Mana starts full at 500 of 500, so test casts are not refused for cost; NoEffectTest
        // checks that it stays at 500.
        HunterMana.set(player, 500, 500);
        return player;
    }

    public static <T extends Entity> T spawn(ServerLevel level, EntityType<T> type, double x, double y, double z) {
        T entity = type.create(level);
        // The position and a zero yaw and pitch are set before addFreshEntity, so the entity joins
        // the level at that spot.
        entity.moveTo(x, y, z, 0, 0);
        level.addFreshEntity(entity);
        return entity;
    }
}
