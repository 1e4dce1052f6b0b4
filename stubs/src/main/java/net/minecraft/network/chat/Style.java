// Stand-in for Minecraft 1.21.1 (Style): colour and italic of a text component.
package net.minecraft.network.chat;

import java.util.Objects;
import net.minecraft.ChatFormatting;

public final class Style {
    public static final Style EMPTY = new Style(null, null);
    private final ChatFormatting color;
    private final Boolean italic;

    private Style(ChatFormatting color, Boolean italic) {
        this.color = color;
        this.italic = italic;
    }

    public Style withItalic(Boolean italic) { return new Style(color, italic); }
    /**
     * Any format, even ITALIC, is stored as the colour; Minecraft sets the matching style flag
     * instead.
     */
    public Style applyFormat(ChatFormatting format) { return new Style(format, italic); }

    @Override
    public boolean equals(Object o) {
        return o instanceof Style s && s.color == color && Objects.equals(s.italic, italic);
    }

    @Override
    public int hashCode() { return Objects.hash(color, italic); }
}
