// Stand-in: fired as the server starts.
package net.neoforged.neoforge.event.server;

public class ServerStartingEvent {
}
