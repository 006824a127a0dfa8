/*
 * Creates the shared manager at mod load; the server is bound separately through attach.
 */
package dev.velroren.tpa.babric;

import net.fabricmc.api.ModInitializer;

public class YethsTpaMod implements ModInitializer {
    @Override
    public void onInitialize() {
        BabricBootstrap.initialize();
    }
}
