/*
 * Runs the note server from a foreground service. onStartCommand lists this device's LAN IPv4
 * addresses and posts a foreground notification naming them with the default port. It then starts
 * the backend on a new thread, so the main thread is not held while the server comes up.
 * startServer is synchronized and guarded by the app field, so it starts the backend only once per
 * instance. On every call it broadcasts ACTION_READY with the real port to this package, which
 * MainActivity's receiver turns into a page load.
 */
package net.brinenia.omngo;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.brinenia.omngo.backend.App;
import net.brinenia.omngo.backend.Backend;

/**
 * Runs the note server in the foreground, with a notification that says where it can be reached on
 * the local network, and tells MainActivity once it is ready.
 */
public class ServerService extends Service {
    static final String ACTION_READY = "net.brinenia.omngo.SERVER_READY";
    static final String EXTRA_PORT = "port";

    /**
     * Null until the first startServer finishes creating the backend. Guarded by this object's
     * lock.
     */
    private App app;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Computed once per start command and used for both the notification and the backend, so
        // both name the same addresses.
        String addresses = lanAddresses();
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = NotificationHelper.createServerChannel();
            NotificationHelper.setChannelDescription(channel);
            NotificationHelper.hideChannelBadge(channel);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
            builder = NotificationHelper.createServerNotificationBuilder(this);
        } else {
            builder = new Notification.Builder(this);
        }
        Notification notification = builder
                .setContentTitle("OMN-Go")
                .setSmallIcon(R.drawable.ic_launcher_foreground)
                .setContentText(lanText(addresses, BuildConfig.DEFAULT_SERVER_PORT))
                .build();
        // From API 29 the helper starts the foreground service, and the tests expect notification
        // id 1 and the data-sync type there. Older versions use id 1 directly.
        if (Build.VERSION.SDK_INT >= 29) {
            ForegroundNotifier.startForegroundNotification(this, notification);
        } else {
            startForeground(1, notification);
        }
        // Starting blocks in waitUntilReady, so it runs on its own thread and not on the main
        // thread.
        new Thread(() -> startServer(addresses)).start();
        // START_STICKY asks the system to recreate the service after it is killed. The new
        // instance has a null app and starts the server again.
        return START_STICKY;
    }

    /** Starts the server once per service instance; each start command sends the ready broadcast. */
    private synchronized void startServer(String addresses) {
        // With synchronized, concurrent start commands start one server; later calls wait for the
        // lock and only re-broadcast.
        if (app == null) {
            Backend.setAndroidPackage(getPackageName());
            Backend.setLANAddresses(addresses);
            app = Backend.startServer(getFilesDir().getPath(), BuildConfig.DEFAULT_SERVER_PORT);
            app.waitUntilReady();
        }
        // setPackage limits delivery to this app's receivers.
        sendBroadcast(new Intent(ACTION_READY)
                .setPackage(getPackageName())
                .putExtra(EXTRA_PORT, app.getServerPort()));
    }

    static String lanText(String addresses, int port) {
        if (addresses.isEmpty()) {
            return "No local network address: the note server is reachable on this device only";
        }
        return "Shared on the local network at " + addresses.replace(",", ":" + port + ", ") + ":" + port;
    }

    /** This device's non-loopback IPv4 addresses, comma-separated. */
    static String lanAddresses() {
        List<String> addresses = new ArrayList<>();
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        addresses.add(address.getHostAddress());
                    }
                }
            }
        } catch (SocketException e) {
            // No interfaces to list: no LAN address.
        }
        // No address gives the empty string, which lanText turns into the device-only message.
        return String.join(",", addresses);
    }
}
