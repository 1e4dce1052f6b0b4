// Stand-in for Minecraft 1.21.1 (Component): text, literal or translatable through the loaded lang files.
package net.minecraft.network.chat;

public interface Component {
    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0], Style.EMPTY);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args, Style.EMPTY);
    }

    String getString();

    MutableComponent copy();
}
