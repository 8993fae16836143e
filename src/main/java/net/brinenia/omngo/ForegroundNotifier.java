/*
 * Promotes a ServerService to a foreground service under notification id 1, declaring the
 * data-sync foreground service type.
 */
package net.brinenia.omngo;

import android.app.Notification;
import android.content.pm.ServiceInfo;

public abstract class ForegroundNotifier {
    public static void startForegroundNotification(ServerService service, Notification notification) {
        service.startForeground(1, notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
    }
}
