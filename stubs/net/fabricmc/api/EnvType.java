// Stand-in for the Fabric loader (not served by any reachable registry): the two sides.
package net.fabricmc.api;

public enum EnvType {
    CLIENT,
    SERVER
}
