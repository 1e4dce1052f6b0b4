// Stand-in for Minecraft 1.21.1 (EntityInLevelCallback).
package net.minecraft.world.level.entity;

import net.minecraft.world.entity.Entity;

/**
 * Only onRemove here; Minecraft's interface also declares onMove.
 */
public interface EntityInLevelCallback {
    void onRemove(Entity.RemovalReason reason);
}
