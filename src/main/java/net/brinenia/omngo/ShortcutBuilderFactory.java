/*
 * Creates an unconfigured ShortcutInfo builder for the given context and shortcut id.
 */
package net.brinenia.omngo;

import android.content.Context;
import android.content.pm.ShortcutInfo;

public abstract class ShortcutBuilderFactory {
    public static ShortcutInfo.Builder createShortcutBuilder(Context context, String id) {
        return new ShortcutInfo.Builder(context, id);
    }
}
