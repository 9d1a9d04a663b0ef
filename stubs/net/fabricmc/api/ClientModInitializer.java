// Stand-in for the Fabric loader (not served by any reachable registry): the "client" entrypoint.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
