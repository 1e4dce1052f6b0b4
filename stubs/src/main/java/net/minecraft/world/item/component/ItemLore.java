// Stand-in for Minecraft 1.21.1 (ItemLore): the lore lines under an item's name.
package net.minecraft.world.item.component;

import java.util.List;
import net.minecraft.network.chat.Component;

public record ItemLore(List<Component> lines) {
}
