package stubs.bta;

import stubs.fabricloader.Launcher;

/** Stand-in: starts the stand-in loader, which loads the mod and runs BtaHost through its class loader. */
public final class Main {
    public static void main(String[] args) throws Exception {
        Launcher.main(new String[] {"stubs.bta.BtaHost"});
    }
}
