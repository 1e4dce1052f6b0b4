// Stand-in for SoloCraft (spider web projectile): flies straight at its target; a living entity it hits is slowed.
package net.solocraft.entity;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class SpiderWebEntity extends Projectile {
    public static final EntityType<SpiderWebEntity> TYPE = EntityType.Builder
            .<SpiderWebEntity>of(SpiderWebEntity::new, MobCategory.MISC).sized(0.25F, 0.25F).build("sololeveling:spider_web");
    private LivingEntity shooter;

    public SpiderWebEntity(EntityType<? extends SpiderWebEntity> type, Level level) {
        super(type, level);
    }

    public static void shoot(LivingEntity shooter, LivingEntity target) {
        SpiderWebEntity web = new SpiderWebEntity(TYPE, shooter.level());
        web.shooter = shooter;
        Vec3 from = shooter.getEyePosition();
        web.setPos(from.x, from.y, from.z);
        web.setDeltaMovement(target.getBoundingBox().getCenter().subtract(from).normalize().scale(1.2D));
        shooter.level().addFreshEntity(web);
    }

    @Override
    public void tick() {
        Vec3 from = position();
        Vec3 to = from.add(getDeltaMovement());
        HitResult block = level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        Vec3 end = block.getType() == HitResult.Type.MISS ? to : block.getLocation();
        List<LivingEntity> hits = level().getEntitiesOfClass(LivingEntity.class, new AABB(from, end).inflate(1.0D),
                e -> e != shooter && e.isAlive() && e.getBoundingBox().inflate(0.3D).clip(from, end).isPresent());
        if (!hits.isEmpty()) hits.getFirst().addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 60, 2));
        if (!hits.isEmpty() || end != to || tickCount > 100) discard();
        else setPos(to.x, to.y, to.z);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
    }
}
