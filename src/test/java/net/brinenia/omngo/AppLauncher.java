package net.brinenia.omngo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app with Robolectric as its host and prints what it shows: `mvn -q test -Dtest=AppLauncher`.
 * The normal test run skips it; the tests start the app through launch().
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    /** Does the host's part: opens MainActivity, runs the service it started, waits for the page. */
    static ServerService launch(Intent intent, MainActivity[] launched) throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Robolectric records a service started with startForegroundService but does not create it.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        ServerService service = Robolectric.buildService(ServerService.class, started).create().startCommand(0, 1).get();
        for (int i = 0; i < 1000 && shadowOf(activity.webView).getLastLoadedUrl() == null; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        launched[0] = activity;
        return service;
    }

    @Test
    public void start() throws InterruptedException {
        MainActivity[] activity = new MainActivity[1];
        ServerService service = launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), activity);
        Notification notification = shadowOf(service).getLastForegroundNotification();
        System.out.println("Page: " + shadowOf(activity[0].webView).getLastLoadedUrl());
        System.out.println("Notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                + ": " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }
}
