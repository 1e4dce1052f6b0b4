/*
 * A crystal spider that keeps the shared melee AI and also fires a web entity at its target on a
 * timer. The counter runs down only while the spider has a target, and it resets to the full
 * cooldown after each shot.
 */
package com.alletix.extradungeons.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.solocraft.entity.SpiderWebEntity;

public final class WebspitterEntity extends CrystalArachnidEntity {
    private static final int WEB_COOLDOWN = 70;

    /**
     * The first shot waits 40 AI steps with a target; each later shot waits WEB_COOLDOWN, which is
     * 70.
     */
    private int webCooldown = 40;

    public WebspitterEntity(EntityType<? extends WebspitterEntity> type, Level level) {
        super(type, level, 42.0D, 6.0D);
        this.xpReward = 30;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return arachnidAttributes()
            .add(Attributes.MAX_HEALTH, 42.0D)
            .add(Attributes.MOVEMENT_SPEED, 0.27D)
            .add(Attributes.ATTACK_DAMAGE, 6.0D)
            .add(Attributes.ARMOR, 6.0D)
            .add(Attributes.ARMOR_TOUGHNESS, 2.0D)
            .add(Attributes.KNOCKBACK_RESISTANCE, 0.25D)
            .add(Attributes.FOLLOW_RANGE, 36.0D);
    }

    @Override
    protected void customServerAiStep() {
        super.customServerAiStep();
        LivingEntity target = this.getTarget();
        // The decrement comes after the null test, so a spider without a target holds its count.
        // Starting from 40, the 40th step with a target brings the count to 0, and the shot fires.
        if (target == null || --this.webCooldown > 0) return;
        SpiderWebEntity.shoot(this, target);
        this.webCooldown = WEB_COOLDOWN;
    }
}
