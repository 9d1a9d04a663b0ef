// Stand-in for the Fabric loader (not served by any reachable registry): the "main" entrypoint.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
