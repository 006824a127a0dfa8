package net.ornithemc.osl.entrypoints.api.server;

/** Stand-in: OSL's "server-init" entrypoint. */
public interface ServerModInitializer {
    void initServer();
}
