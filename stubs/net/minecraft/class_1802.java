// Stand-in for Minecraft 1.21.1's Items (intermediary class_1802): the game's items that the mod
// names, under their real ids, food items carrying the FOOD component as in the game.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8162 = register("air");

    /**
     * Ore and storage block entries are plain items here, unlike Minecraft, where they are block
     * items.
     */
    public static final class_1792 field_8476 = register("coal_ore");
    public static final class_1792 field_29212 = register("deepslate_coal_ore");
    public static final class_1792 field_27018 = register("copper_ore");
    public static final class_1792 field_29211 = register("deepslate_copper_ore");
    public static final class_1792 field_33401 = register("raw_copper");
    public static final class_1792 field_27022 = register("copper_ingot");
    public static final class_1792 field_8599 = register("iron_ore");
    public static final class_1792 field_29020 = register("deepslate_iron_ore");
    public static final class_1792 field_33400 = register("raw_iron");
    public static final class_1792 field_8620 = register("iron_ingot");
    public static final class_1792 field_8775 = register("gold_ore");
    public static final class_1792 field_29019 = register("deepslate_gold_ore");
    public static final class_1792 field_23140 = register("nether_gold_ore");
    public static final class_1792 field_33402 = register("raw_gold");
    public static final class_1792 field_8695 = register("gold_ingot");
    public static final class_1792 field_8604 = register("redstone_ore");
    public static final class_1792 field_29023 = register("deepslate_redstone_ore");
    public static final class_1792 field_8725 = register("redstone");
    public static final class_1792 field_8809 = register("lapis_ore");
    public static final class_1792 field_29021 = register("deepslate_lapis_ore");
    public static final class_1792 field_8759 = register("lapis_lazuli");
    public static final class_1792 field_8837 = register("emerald_ore");
    public static final class_1792 field_29216 = register("deepslate_emerald_ore");
    public static final class_1792 field_8687 = register("emerald");
    public static final class_1792 field_8787 = register("diamond_ore");
    public static final class_1792 field_29022 = register("deepslate_diamond_ore");
    public static final class_1792 field_8477 = register("diamond");
    public static final class_1792 field_8702 = register("nether_quartz_ore");
    public static final class_1792 field_22021 = register("netherite_scrap");
    public static final class_1792 field_22020 = register("netherite_ingot");
    public static final class_1792 field_33506 = register("raw_copper_block");
    public static final class_1792 field_33505 = register("raw_iron_block");
    public static final class_1792 field_33507 = register("raw_gold_block");
    public static final class_1792 field_8793 = register("redstone_block");
    public static final class_1792 field_8055 = register("lapis_block");
    public static final class_1792 field_8733 = register("emerald_block");
    public static final class_1792 field_8603 = register("diamond_block");
    public static final class_1792 field_22018 = register("netherite_block");

    static {
        for (String food : new String[] {"bread", "porkchop", "cooked_porkchop", "rabbit_stew", "spider_eye",
                "suspicious_stew", "poisonous_potato", "rotten_flesh", "honey_bottle", "beef", "chicken", "mutton",
                "rabbit", "cod", "salmon", "tropical_fish", "pufferfish", "golden_apple", "enchanted_golden_apple",
                "golden_carrot"}) {
            // Food items get the FOOD component and nothing more here.
            register(food, class_9334.field_50075);
        }
        for (String other : new String[] {"milk_bucket", "potion", "splash_potion", "lingering_potion",
                "fermented_spider_eye", "glistering_melon_slice"}) {
            register(other);
        }
    }

    /** Makes sure every item above is in the registry before it is searched. */
    static void bootstrap() {
    }

    /**
     * Each item gets only the components passed in, unlike Minecraft, where every item also
     * carries defaults such as max stack size and rarity.
     */
    private static class_1792 register(String path, class_9331<?>... components) {
        return class_7923.field_41178.register(class_2960.method_60655("minecraft", path), new class_1792(components));
    }
}
