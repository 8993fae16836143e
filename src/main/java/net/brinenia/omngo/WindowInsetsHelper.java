/*
 * Makes hidden system bars reappear only briefly when the user swipes from a screen edge.
 */
package net.brinenia.omngo;

import android.view.WindowInsetsController;

public abstract class WindowInsetsHelper {
    public static void applySystemBarsBehavior(WindowInsetsController controller) {
        controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }
}
