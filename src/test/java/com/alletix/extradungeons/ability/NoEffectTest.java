/*
 * Gives one support mage all twelve listed abilities, puts a stone roof one block overhead and
 * points the mage straight up, so no ability can find a target, ally or block beyond the roof.
 * Every cast must then report no effect, and mana must stay at 500.
 */
package com.alletix.extradungeons.ability;

import static org.junit.jupiter.api.Assertions.*;

import com.alletix.extradungeons.TestHost;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.solocraft.api.HunterMana;
import net.solocraft.api.hunter.HunterClassRegistry;
import net.solocraft.api.skill.AbilityDefinitions;
import org.junit.jupiter.api.Test;

class NoEffectTest {
    private static final String[] ABILITIES = {"Reversal Sigil", "Siphon Seal", "Mercy Recall", "Aegis Relay",
        "Flanking Step", "Faultline Brand", "Ember Ledger", "Stasis Lattice", "Frostwire Snare", "Shatterpoint",
        "Grappling Arrow", "Whiteout Rush"};

    @Test
    void everyAbilityThatFindsNothingReportsNoEffectAndCostsNothing() {
        MinecraftServer server = TestHost.server();
        // A 5×5 stone slab at y 3 sits directly above the mage, whose feet are at y 1.
        server.overworld().fill(new BlockPos(-2, 3, -2), new BlockPos(2, 3, 2), Blocks.STONE.defaultBlockState());
        ServerPlayer hunter = TestHost.hunter(server, "LoneHunter", HunterClassRegistry.SUPPORT_MAGE, .5, .5, ABILITIES);
        hunter.setXRot(-90);
        // Casting each ability twice checks that a fruitless first cast leaves nothing behind that
        // changes the second.
        for (int pass = 0; pass < 2; pass++) {
            for (String ability : ABILITIES) assertTrue(AbilityDefinitions.cast(hunter, ability).noEffect(), ability);
        }
        assertEquals(500, HunterMana.current(hunter));
    }
}
