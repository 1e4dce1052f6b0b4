// Stand-in for SoloCraft (shadow soldiers): a shadow carries its owner's UUID; bind() is the stand-in's way to make one.
package net.solocraft.util;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public final class ShadowMonarchManager {
    private static final String OWNER = "slr_shadow_owner";

    private ShadowMonarchManager() {
    }

    public static UUID getShadowOwnerUUID(Entity entity) {
        return entity.getPersistentData().hasUUID(OWNER) ? entity.getPersistentData().getUUID(OWNER) : null;
    }

    public static void bind(Entity shadow, Player owner) {
        shadow.getPersistentData().putUUID(OWNER, owner.getUUID());
    }
}
