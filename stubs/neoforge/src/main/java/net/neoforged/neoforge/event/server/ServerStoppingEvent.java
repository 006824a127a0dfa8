// Stand-in: fired as the server stops.
package net.neoforged.neoforge.event.server;

public class ServerStoppingEvent {
}
