/*
 * Looks up the anvil_heart item by its registry id and checks that its tooltip is exactly one line
 * with its description.
 */
package com.alletix.extradungeons.item;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alletix.extradungeons.TestHost;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class MaterialTooltipTest {
    @Test
    void progressionMaterialShowsItsDescription() {
        // Called only to start the host so the mod's items are in the registry; the returned
        // server is not used.
        TestHost.server();
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("alletix_extra_dungeons", "anvil_heart"));
        List<Component> lines = new ArrayList<>();
        item.appendHoverText(new ItemStack(item), null, lines, null);
        // The whole list is compared, so an extra tooltip line would fail.
        assertEquals(List.of("Taken from the Anvilbreaker; required for Tier IV relics."),
                lines.stream().map(Component::getString).toList());
    }
}
