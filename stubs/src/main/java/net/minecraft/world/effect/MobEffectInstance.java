// Stand-in for Minecraft 1.21.1 (MobEffectInstance).
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance {
    public static final int INFINITE_DURATION = -1;
    private final Holder<MobEffect> effect;
    private int duration;
    private int amplifier;

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true);
    }

    /**
     * The ambient and visible arguments are dropped in this stub, while Minecraft's class stores
     * both flags.
     */
    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public Holder<MobEffect> getEffect() { return effect; }
    public int getDuration() { return duration; }
    public int getAmplifier() { return amplifier; }
    public boolean isInfiniteDuration() { return duration == INFINITE_DURATION; }

    public boolean update(MobEffectInstance other) {
        boolean longer = !isInfiniteDuration() && (other.isInfiniteDuration() || other.duration > duration);
        if (other.amplifier > amplifier) {
            amplifier = other.amplifier;
            duration = other.duration;
            return true;
        }
        if (other.amplifier == amplifier && longer) {
            duration = other.duration;
            return true;
        }
        return false;
    }

    /**
     * This stub only counts the duration down and ignores both arguments, unlike Minecraft, which
     * also applies the effect's per-tick action, such as poison damage or regeneration healing.
     */
    public boolean tick(LivingEntity entity, Runnable onExpirationRunnable) {
        if (isInfiniteDuration()) return true;
        return --duration > 0;
    }
}
