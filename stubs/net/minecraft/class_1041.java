// Stand-in for Minecraft 1.21.1's Window (intermediary class_1041): its scaled size.
package net.minecraft;

public class class_1041 {
    public int method_4486() {
        return 480;
    }

    public int method_4502() {
        return 270;
    }
}
