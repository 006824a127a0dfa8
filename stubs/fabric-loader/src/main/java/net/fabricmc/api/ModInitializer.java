package net.fabricmc.api;

/** Stand-in: the "main" entrypoint. */
public interface ModInitializer {
    void onInitialize();
}
