package dev.velroren.tpa.btababric;

import net.fabricmc.api.ModInitializer;

public class YethsTpaMod implements ModInitializer {

    @Override
    public void onInitialize() {
        // no-server initialization: command registration + adapter/manager construction.
        BtaBabricBootstrap.initialize();
    }

}
