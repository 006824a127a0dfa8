package net.fabricmc.api;

/** Stand-in: the "server" entrypoint. */
public interface DedicatedServerModInitializer {
    void onInitializeServer();
}
