// Stand-in for Minecraft 1.21.1 (entity model): the animated model of an entity.
package net.minecraft.client.model;

import net.minecraft.world.entity.Entity;

public abstract class EntityModel<T extends Entity> {
    public float attackTime;
    public boolean riding;

    public abstract void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
            float headPitch);
}
