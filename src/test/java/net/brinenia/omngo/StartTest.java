/*
 * Launches the app through AppLauncher.launch and checks the foreground start, the notification
 * and its channel, what the service handed to the backend's shadow, and the page loaded. The first
 * test launches twice in one files folder. The first launch writes the .assets-version mark and
 * clears the WebView cache; the second finds the same mark and keeps the cache.
 */
package net.brinenia.omngo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import java.io.File;
import net.brinenia.omngo.stub.NativeBackend.ShadowBackend;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start, and the notification while the server runs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    private final MainActivity[] activity = new MainActivity[1];

    @Test
    public void launchRunsTheServerInTheForegroundAndLoadsItsPage() throws Exception {
        ServerService service = AppLauncher.launch(launcher, activity);

        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
        // The data-sync type comes from the API 29 path in onStartCommand.
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC, service.getForegroundServiceType());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("omngo_server", notification.getChannelId());
        assertEquals("OMN-Go", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        NotificationChannel channel = service.getSystemService(NotificationManager.class).getNotificationChannel("omngo_server");
        assertFalse(channel.canShowBadge());
        assertEquals("Shown while the note server is shared on the local network", channel.getDescription());

        // The package name the service passed to setAndroidPackage, as the shadow recorded it.
        assertEquals("net.brinenia.omngo.fdroid", ShadowBackend.androidPackage);
        // startServer leaves this mark in the files folder, and the second launch reads it to
        // decide that the assets are not refreshed.
        assertTrue(new File(service.getFilesDir(), ".assets-version").isFile());
        assertEquals("http://127.0.0.1:8081/", shadowOf(activity[0].webView).getLastLoadedUrl());
        assertTrue(shadowOf(activity[0].webView).wasClearCacheCalled());

        // The next start in the same folder keeps the cache.
        AppLauncher.launch(launcher, activity);
        assertEquals("http://127.0.0.1:8081/", shadowOf(activity[0].webView).getLastLoadedUrl());
        assertFalse(shadowOf(activity[0].webView).wasClearCacheCalled());
    }

    @Test
    public void notificationSaysWhereTheServerIsOnTheLan() throws Exception {
        ServerService service = AppLauncher.launch(launcher, activity);
        String text = shadowOf(service).getLastForegroundNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        // Uses the addresses this host really reported, so the expected text depends on the
        // machine. Each address must appear with :8081.
        String addresses = ShadowBackend.lanAddresses;
        if (addresses.isEmpty()) {
            assertTrue(text, text.startsWith("No local network address"));
        }
        for (String address : addresses.split(",")) {
            assertTrue(text, text.contains(address + ":8081"));
        }
        // lanAddresses skips loopback addresses, so no 127.x address reaches the backend.
        assertFalse(addresses.contains("127."));

        // lanText with fixed input: two addresses each get the port, and the empty string gives
        // the device-only message.
        assertEquals("Shared on the local network at 10.0.0.2:8081, 192.168.1.4:8081",
                ServerService.lanText("10.0.0.2,192.168.1.4", 8081));
        assertEquals("No local network address: the note server is reachable on this device only",
                ServerService.lanText("", 8081));
    }
}
