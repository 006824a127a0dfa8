package net.legacyfabric.fabric.api.util;

/** Stand-in: a position handed to completion; this server hands none. */
public final class Location {
}
