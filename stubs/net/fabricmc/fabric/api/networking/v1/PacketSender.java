// Stand-in for Fabric API (not served by any reachable registry): handed to JOIN listeners; this
// mod sends through ServerPlayNetworking instead.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
