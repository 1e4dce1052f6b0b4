/*
 * Tests hunter relic items by putting them in players' inventories on the TestHost server and
 * measuring the health lost from fixed hits. Each check builds a fresh holder of one hunter class,
 * then the shared foe takes a hit from it and deals one back, in melee or as a projectile, and
 * both losses are compared with expected multipliers. Other tests run server ticks to see relic
 * effects over time (speed, mana, party healing) or read the tooltip. Config values changed inside
 * a test are put back in a finally block because they are static and other tests read them.
 */
package com.alletix.extradungeons.item;

import static com.alletix.extradungeons.registry.ModItems.*;
import static net.solocraft.api.hunter.HunterClassRegistry.*;
import static org.junit.jupiter.api.Assertions.*;

import com.alletix.extradungeons.TestHost;
import com.alletix.extradungeons.config.DungeonConfig;
import com.alletix.extradungeons.registry.ModEntities;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredItem;
import net.solocraft.api.HunterMana;
import net.solocraft.api.hunter.HunterClass;
import net.solocraft.entity.SpiderWebEntity;
import net.solocraft.util.MageCombatHelper;
import org.junit.jupiter.api.Test;

class HunterRelicTest {
    private final MinecraftServer server = TestHost.server();
    /**
     * Placed at x=3, beside holders at x=0; in check it takes each outgoing hit and deals each
     * incoming one.
     */
    private final ServerPlayer foe = server.addPlayer("Foe", server.overworld(), 3, 1, 0);
    /**
     * Numbers holder names H0, H1 and so on, so no two players in one test share a name.
     */
    private int made;

    /**
     * Relic i goes to slot 5 + 35i: slot 5 of the main inventory, then 40, the offhand slot in the
     * vanilla layout; callers here pass at most two relics.
     */
    @SafeVarargs
    private ServerPlayer holder(HunterClass hunterClass, double x, DeferredItem<HunterRelicItem>... relics) {
        ServerPlayer player = TestHost.hunter(server, "H" + made++, hunterClass, x, 0);
        for (int i = 0; i < relics.length; i++) player.getInventory().setItem(5 + i * 35, new ItemStack(relics[i].get()));
        return player;
    }

    /**
     * Sets the target to 20 health and deals 10, so the return is the damage after relic
     * modifiers, e.g. 10.5 means +5%; ranged uses a mob-projectile source owned by from, melee a
     * player-attack source.
     */
    private float hit(LivingEntity target, ServerPlayer from, boolean ranged) {
        DamageSource source = ranged ? from.damageSources().mobProjectile(new SpiderWebEntity(SpiderWebEntity.TYPE, from.level()), from)
                : from.damageSources().playerAttack(from);
        target.setHealth(20);
        target.hurt(source, 10);
        return 20 - target.getHealth();
    }

    private void check(HunterClass hunterClass, DeferredItem<HunterRelicItem> relic, boolean ranged, float dealt, float taken) {
        ServerPlayer player = holder(hunterClass, 0, relic);
        assertEquals(dealt, hit(foe, player, ranged), 1e-3, relic.getId() + " dealt");
        assertEquals(taken, hit(player, foe, ranged), 1e-3, relic.getId() + " taken");
    }

    @Test
    void highestRelicOfTheHoldersClassAnywhereInTheInventoryWorks() {
        ServerPlayer fighter = holder(FIGHTER, 0, TITAN_KNUCKLE_I, TITAN_KNUCKLE_III);
        server.runTicks(10);
        fighter.attack(foe);
        assertEquals(1.15F, 20 - foe.getHealth(), 1e-4);
        // A Ranger holding a Fighter relic deals a plain 10, so relics of another class do
        // nothing.
        assertEquals(10, hit(foe, holder(RANGER, 0, TITAN_KNUCKLE_IV), false), 1e-4);
    }

    @Test
    void relicMultipliersByKindAndTier() {
        check(ASSASSIN, VEILFANG_CHARM_I, false, 10.5F, 10.3F);
        check(COMBAT_MAGE, ARCANE_PRISM_II, false, 9.4F, 10);
        // Titan Knuckle III leaves projectile damage dealt at 10 but takes 10.8 from projectiles.
        check(FIGHTER, TITAN_KNUCKLE_III, true, 10, 10.8F);
        check(RANGER, WINDEYE_LENS_IV, true, 12, 10);
        check(RANGER, WINDEYE_LENS_II, false, 10, 10.5F);
        // Bulwark IV lowers both: 9 dealt and 8.4 taken by projectile.
        check(TANKER, WARDEN_BULWARK_IV, true, 9, 8.4F);
        ServerPlayer ranger = holder(RANGER, 0, WINDEYE_LENS_IV);
        // doHurtTarget uses the mob's own attack instead of the fixed 10, and health isn't reset
        // first, so the loss is counted from the ranger's starting 20.
        TestHost.spawn(server.overworld(), ModEntities.ICE_ELF_SCOUT.get(), 1, 1, 0).doHurtTarget(ranger);
        assertEquals(7.63F, 20 - ranger.getHealth(), 1e-3, "a mob's melee hit");
        check(SUPPORT_MAGE, LIFEBLOOM_SEAL_III, false, 9.2F, 10);
        try {
            DungeonConfig.RELIC_POWER_MULTIPLIER.set(2.0);
            check(ASSASSIN, VEILFANG_CHARM_I, false, 11, 10.3F);
            check(TANKER, WARDEN_BULWARK_I, false, 9.6F, 8.8F);
            // With relics off the same Bulwark gives a plain 10 both ways.
            DungeonConfig.ENABLE_RELICS.set(false);
            check(TANKER, WARDEN_BULWARK_I, false, 10, 10);
        } finally {
            // Runs even when an assertion fails, so later tests don't see doubled or disabled
            // relics.
            DungeonConfig.RELIC_POWER_MULTIPLIER.set(1.0);
            DungeonConfig.ENABLE_RELICS.set(true);
        }
    }

    @Test
    void relicsGiveSpeedRestoreManaAndHealTheMostWoundedAlly() {
        ServerPlayer assassin = holder(ASSASSIN, 0, VEILFANG_CHARM_III);
        ServerPlayer mage = holder(COMBAT_MAGE, 0, ARCANE_PRISM_IV);
        HunterMana.set(mage, 0, 2000);
        ServerPlayer support = holder(SUPPORT_MAGE, 10, LIFEBLOOM_SEAL_II);
        // The support sits at x=10 with party members at 11, 12 and 30; stranger is also at 10 but
        // outside the party.
        ServerPlayer worst = holder(FIGHTER, 11), wounded = holder(FIGHTER, 12), far = holder(FIGHTER, 30), stranger = holder(FIGHTER, 10);
        // A second party whose healer is given only 5 mana below.
        ServerPlayer broke = holder(SUPPORT_MAGE, -10, LIFEBLOOM_SEAL_I), brokeAlly = holder(FIGHTER, -11);
        MageCombatHelper.formParty(support, worst, wounded, far);
        MageCombatHelper.formParty(broke, brokeAlly);
        HunterMana.set(broke, 5, 500);
        worst.setHealth(10);
        wounded.setHealth(15);
        far.setHealth(5);
        stranger.setHealth(5);
        brokeAlly.setHealth(10);
        // Through 99 ticks the speed effect is already on, but no mana is restored and nobody is
        // healed; both happen on tick 100.
        server.runTicks(99);
        assertEquals(1, assassin.getEffect(MobEffects.MOVEMENT_SPEED).getAmplifier());
        assertEquals(0, HunterMana.current(mage));
        assertEquals(10, worst.getHealth());
        server.runTicks(1);
        assertEquals(26, HunterMana.current(mage), 1e-6);
        // Only worst gains 2.5: wounded is less hurt, far is 20 blocks away, stranger isn't in the
        // party, and brokeAlly's healer has 5 mana.
        assertEquals(List.of(12.5F, 15F, 5F, 5F, 10F), List.of(worst.getHealth(), wounded.getHealth(), far.getHealth(), stranger.getHealth(), brokeAlly.getHealth()));
        // The support ends at 492, while broke keeps all 5 mana, so the heal it couldn't make
        // costs nothing.
        assertEquals(492, HunterMana.current(support), 1e-6);
        assertEquals(5, HunterMana.current(broke), 1e-6);
    }

    @Test
    void tooltipNamesClassTierBenefitAndTradeOff() {
        List<Component> lines = new ArrayList<>();
        TITAN_KNUCKLE_III.get().appendHoverText(new ItemStack(TITAN_KNUCKLE_III.get()), null, lines, null);
        // Any tooltip lines after the third are not checked.
        assertEquals(List.of("Fighter relic - Tier III", "Melee damage +15%.", "Trade-off: projectile damage taken +8%."),
                lines.stream().limit(3).map(Component::getString).toList());
    }
}
