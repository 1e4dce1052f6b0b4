// Stand-in for SoloCraft (hunter class): a class known by its id.
package net.solocraft.api.hunter;

import net.minecraft.resources.ResourceLocation;

public record HunterClass(ResourceLocation id) {
}
