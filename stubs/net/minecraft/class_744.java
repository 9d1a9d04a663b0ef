// Stand-in for Minecraft 1.21.1's Input (intermediary class_744): the movement read each tick. The
// game's keyboard input fills these fields in tick; FreezeInputMixin is woven after it.
package net.minecraft;

public class class_744 {
    public float field_3907; // movementForward
    public float field_3905; // movementSideways
    public boolean field_3904; // jumping
    public boolean field_3903; // sneaking

    public void tick(boolean slowDown, float slowDownFactor) {
    }
}
