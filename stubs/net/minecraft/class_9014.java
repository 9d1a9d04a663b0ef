// Stand-in for Minecraft 1.21.1's ScoreAccess (intermediary class_9014): one holder's score.
package net.minecraft;

public class class_9014 {
    private int score;
    private class_9022 numberFormat;

    public void method_55410(int score) {
        this.score = score;
    }

    public void method_55412(class_9022 numberFormat) {
        this.numberFormat = numberFormat;
    }

    public int score() {
        return score;
    }

    public class_9022 numberFormat() {
        return numberFormat;
    }
}
