/*
 * Server entry point. It builds one adapter and one manager and runs init, and only then binds the
 * manager for commands and registers the lifecycle hooks.
 */
package dev.velroren.tpa.ornithe;

import dev.velroren.tpa.TpaManager;

import net.ornithemc.osl.entrypoints.api.server.ServerModInitializer;

public class YethsTpaMod implements ServerModInitializer {

    private TpaManager manager;

    @Override
    public void initServer() {
        OrnitheAdapter adapter = new OrnitheAdapter();
        manager = new TpaManager(adapter);
        manager.init();
        OrnitheCommands.bind(manager);
        OrnitheEvents.register(manager, adapter);
    }
}
