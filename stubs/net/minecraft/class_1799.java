// Stand-in for Minecraft 1.21.1's ItemStack (intermediary class_1799): an item and a count.
package net.minecraft;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162, 0);

    private final class_1792 item;
    private int count;

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    public boolean method_7960() {
        return item == class_1802.field_8162 || count <= 0;
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public void method_7934(int amount) {
        count -= amount;
    }

    /**
     * Checks only the item's default components; Minecraft checks the stack's own, possibly
     * changed, components.
     */
    public boolean method_57826(class_9331<?> type) {
        return !method_7960() && item.components.contains(type);
    }
}
