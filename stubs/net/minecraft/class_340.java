// Stand-in for Minecraft 1.21.1's DebugHud (intermediary class_340): the F3 overlay.
package net.minecraft;

public class class_340 {
    private boolean shown;

    public boolean method_53536() {
        return shown;
    }

    /** The host's part: F3 pressed. */
    public void toggleDebugHud() {
        shown = !shown;
    }
}
