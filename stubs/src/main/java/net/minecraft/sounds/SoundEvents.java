// Stand-in for Minecraft 1.21.1 (SoundEvents): the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

public class SoundEvents {
    /**
     * Each is a bare, unregistered object with no location, unlike the game's registered sounds.
     */
    public static final SoundEvent AMETHYST_BLOCK_CHIME = new SoundEvent();
    public static final SoundEvent ANVIL_LAND = new SoundEvent();
    public static final SoundEvent ANVIL_USE = new SoundEvent();
    public static final SoundEvent ARROW_SHOOT = new SoundEvent();
    public static final SoundEvent CHAIN_PLACE = new SoundEvent();
    public static final SoundEvent CROSSBOW_SHOOT = new SoundEvent();
    public static final SoundEvent ENCHANTMENT_TABLE_USE = new SoundEvent();
    public static final SoundEvent ENDERMAN_TELEPORT = new SoundEvent();
    public static final SoundEvent EVOKER_PREPARE_SUMMON = new SoundEvent();
    public static final SoundEvent GLASS_BREAK = new SoundEvent();
    public static final SoundEvent IRON_GOLEM_ATTACK = new SoundEvent();
    public static final SoundEvent IRON_GOLEM_REPAIR = new SoundEvent();
    public static final SoundEvent PLAYER_ATTACK_SWEEP = new SoundEvent();
    public static final SoundEvent SCULK_SHRIEKER_SHRIEK = new SoundEvent();
    public static final SoundEvent SHIELD_BLOCK = new SoundEvent();
    public static final SoundEvent SHIELD_BREAK = new SoundEvent();
    public static final SoundEvent SPIDER_AMBIENT = new SoundEvent();
    public static final SoundEvent STRAY_STEP = new SoundEvent();
    public static final SoundEvent TOTEM_USE = new SoundEvent();
    /**
     * Direct holders without a registry key, where the game's are registered references.
     */
    public static final Holder<SoundEvent> ARMOR_EQUIP_IRON = Holder.direct(new SoundEvent());
    public static final Holder<SoundEvent> BREEZE_WIND_CHARGE_BURST = Holder.direct(new SoundEvent());
}
