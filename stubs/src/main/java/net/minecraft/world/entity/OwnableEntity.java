// Stand-in for Minecraft 1.21.1 (OwnableEntity).
package net.minecraft.world.entity;

import java.util.UUID;

public interface OwnableEntity {
    UUID getOwnerUUID();
}
