// Stand-in for NeoForge 21.1 (event bus): the base of every event; keeps the cancelled flag of ICancellableEvent.
package net.neoforged.bus.api;

public abstract class Event {
    boolean canceled;
}
