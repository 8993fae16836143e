/*
 * Wraps Android calls for notifications, pinned shortcuts, broadcast receivers and foreground
 * services. The builder and the channel share the id "omngo_server", so notifications built here
 * post to the channel made here once that channel is registered.
 */
package net.brinenia.omngo;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

public abstract class NotificationHelper {
    public static Notification.Builder createServerNotificationBuilder(Context context) {
        return new Notification.Builder(context, "omngo_server");
    }

    public static NotificationChannel createServerChannel() {
        // Low importance keeps the notification silent while still listing it in the shade.
        return new NotificationChannel(
                "omngo_server",
                "OMN-Go LAN Sharing",
                NotificationManager.IMPORTANCE_LOW
        );
    }

    public static void setChannelDescription(NotificationChannel channel) {
        channel.setDescription("Shown while the note server is shared on the local network");
    }

    public static void requestPinnedShortcut(ShortcutManager shortcutManager,
            ShortcutInfo shortcutInfo, IntentSender callback) {
        shortcutManager.requestPinShortcut(shortcutInfo, callback);
    }

    public static void registerNotExportedReceiver(MainActivity activity, BroadcastReceiver receiver, IntentFilter filter) {
        // RECEIVER_NOT_EXPORTED keeps the receiver from getting broadcasts sent by other apps.
        activity.registerReceiver(receiver, filter,
                Context.RECEIVER_NOT_EXPORTED);
    }

    public static void startForegroundService(MainActivity activity, Intent intent) {
        // The system expects the service started this way to call startForeground within a few
        // seconds, or it stops the service.
        activity.startForegroundService(intent);
    }

    public static void hideChannelBadge(NotificationChannel notificationChannel) {
        notificationChannel.setShowBadge(false);
    }
}
