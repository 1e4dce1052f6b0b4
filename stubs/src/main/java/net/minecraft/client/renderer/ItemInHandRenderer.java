// Stand-in for Minecraft 1.21.1 (item-in-hand renderer): handed to item layers; draws nothing here.
package net.minecraft.client.renderer;

public class ItemInHandRenderer {
}
