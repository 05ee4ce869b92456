// Stand-in for NeoForge: events of the client player's connection.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ClientPlayerNetworkEvent extends Event {
    /** Posted when the player has logged in to a world. */
    public static class LoggingIn extends ClientPlayerNetworkEvent {
    }
}
