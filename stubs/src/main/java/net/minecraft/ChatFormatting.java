// Stand-in for Minecraft 1.21.1 (ChatFormatting): the text colours the mod uses.
package net.minecraft;

public enum ChatFormatting {
    DARK_GRAY,
    GRAY,
    AQUA,
    RED,
    LIGHT_PURPLE
}
