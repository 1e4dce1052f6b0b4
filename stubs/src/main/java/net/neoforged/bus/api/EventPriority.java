// Stand-in for NeoForge 21.1 (event bus): listener priorities, first to last.
package net.neoforged.bus.api;

public enum EventPriority {
    HIGHEST, HIGH, NORMAL, LOW, LOWEST
}
