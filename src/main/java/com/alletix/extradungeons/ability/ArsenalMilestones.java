/*
 * Completes one mod advancement for a server player by awarding every criterion it still lacks. A
 * key with no matching advancement, or an advancement already done, leaves the player unchanged.
 */
package com.alletix.extradungeons.ability;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public final class ArsenalMilestones {
    private ArsenalMilestones() {
    }

    public static void grant(ServerPlayer player, String key) {
        AdvancementHolder holder = player.server.getAdvancements()
                .get(ResourceLocation.fromNamespaceAndPath("alletix_extra_dungeons", key));
        if (holder == null) return;
        AdvancementProgress progress = player.getAdvancements().getOrStartProgress(holder);
        if (progress.isDone()) return;
        // Each award call marks one criterion, so looping over the remaining ones finishes the
        // advancement however many criteria it needs.
        for (String criterion : progress.getRemainingCriteria()) player.getAdvancements().award(holder, criterion);
    }
}
