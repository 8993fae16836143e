/*
 * Shows the note server's pages in a WebView and connects them to Android. onCreate turns on
 * JavaScript and DOM storage and registers a receiver for ServerService's ready broadcast, then
 * starts the service. When the broadcast arrives with the port, onServerReady loads either the URL
 * the launching intent carried or the server's root on 127.0.0.1. The page's alert, confirm and
 * prompt calls, its intent: links and its calls to the Android object each open a dialog. The
 * static handlers answer the page, start an app or pin a shortcut from those dialogs' input. The
 * receiver is registered before the service starts and is unregistered in onDestroy.
 */
package net.brinenia.omngo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import java.net.URISyntaxException;
import net.brinenia.omngo.backend.Backend;

/**
 * The app's one screen: a WebView on the note server that ServerService runs.
 */
public class MainActivity extends Activity {
    /**
     * Package-private, and the tests read it as activity.webView. It is set once in onCreate and
     * used again by onServerReady.
     */
    WebView webView;
    /**
     * A single receiver instance lives as long as the activity, so onDestroy unregisters the same
     * object that onCreate registered.
     */
    private final BroadcastReceiver readyReceiver = new ReadyReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        // Without JavaScript the page could neither reach the Android object added below nor raise
        // the dialogs that PageChromeClient handles.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebChromeClient(new PageChromeClient());
        webView.setWebViewClient(new PageClient());
        // Scripts see PageInterface as window.Android, and only its @JavascriptInterface methods
        // are callable from the page.
        webView.addJavascriptInterface(new PageInterface(), "Android");
        setContentView(webView);

        // The receiver is registered before the service is started, so a ready broadcast sent as
        // soon as the server is up finds a listener.
        IntentFilter filter = new IntentFilter(ServerService.ACTION_READY);
        if (Build.VERSION.SDK_INT >= 33) {
            NotificationHelper.registerNotExportedReceiver(this, readyReceiver, filter);
        } else {
            registerReceiver(readyReceiver, filter);
        }
        Intent service = new Intent(this, ServerService.class);
        // From API 26 a service started from the app must be started with startForegroundService,
        // and it must then call startForeground, which ServerService.onStartCommand does.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationHelper.startForegroundService(this, service);
        } else {
            startService(service);
        }
    }

    @Override
    protected void onDestroy() {
        // After this call a late ready broadcast no longer reaches onServerReady or the destroyed
        // WebView.
        unregisterReceiver(readyReceiver);
        super.onDestroy();
    }

    /** Loads the page that opened the app (a pinned shortcut's), else the server's start page. */
    void onServerReady(long port) {
        // When the backend reports refreshed assets, the WebView's cached copies of the old ones
        // are dropped, disk files included because of the true argument.
        if (Backend.assetsRefreshed()) {
            webView.clearCache(true);
        }
        String url = getIntent().getDataString();
        webView.loadUrl(url != null ? url : "http://127.0.0.1:" + port + "/");
    }

    /**
     * Starts the intent parsed from an intent: link. The tests show it running when OK is pressed
     * in PageClient's dialog.
     */
    public static void onIntentDialogClick(MainActivity activity, Intent intent, DialogInterface dialog, int which) {
        activity.startActivity(intent);
    }

    /**
     * Each dialog path answers the JsResult with one confirm or cancel. A result left unanswered
     * would keep the page's alert, confirm or prompt call waiting.
     */
    public static void onAlertPositive(JsResult result, DialogInterface dialog, int which) {
        result.confirm();
    }

    public static void onAlertCancel(JsResult result, DialogInterface dialog) {
        result.cancel();
    }

    public static void onConfirmPositive(JsResult result, DialogInterface dialog, int which) {
        result.confirm();
    }

    public static void onConfirmNegative(JsResult result, DialogInterface dialog, int which) {
        result.cancel();
    }

    public static void onConfirmCancel(JsResult result, DialogInterface dialog) {
        result.cancel();
    }

    /**
     * The page receives whatever the field holds when OK is clicked, edits included. An empty
     * field gives an empty string, not null.
     */
    public static void onPromptPositive(JsPromptResult result, EditText editText, DialogInterface dialog, int which) {
        result.confirm(editText.getText().toString());
    }

    public static void onPromptNegative(JsPromptResult result, DialogInterface dialog, int which) {
        result.cancel();
    }

    public static void onPromptCancel(JsPromptResult result, DialogInterface dialog) {
        result.cancel();
    }

    /**
     * An empty name pins nothing. So does an Android version before API 26, which cannot pin
     * shortcuts; in both cases the method returns silently.
     */
    public static void onEditTextDialogClick(ShortcutNameDialog self, EditText editText, DialogInterface dialog, int which) {
        String name = editText.getText().toString();
        if (name.isEmpty() || Build.VERSION.SDK_INT < 26) {
            return;
        }
        MainActivity activity = self.activity;
        // The shortcut's intent targets this activity with the page URL as data, and onServerReady
        // later loads that URL instead of the server root.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(self.url), activity, MainActivity.class);
        ShortcutInfo shortcut = ShortcutBuilderFactory.createShortcutBuilder(activity, self.url)
                .setShortLabel(name)
                .setIcon(Icon.createWithResource(activity, R.drawable.ic_launcher_shortcut_foreground))
                .setIntent(intent)
                .build();
        NotificationHelper.requestPinnedShortcut(activity.getSystemService(ShortcutManager.class), shortcut, null);
    }

    final class ReadyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the port extra falls back to BuildConfig.DEFAULT_SERVER_PORT.
            onServerReady(intent.getLongExtra(ServerService.EXTRA_PORT, BuildConfig.DEFAULT_SERVER_PORT));
        }
    }

    /**
     * The WebView's chrome client: the page's alert, confirm and prompt as dialogs. OK confirms,
     * Cancel and Back cancel.
     */
    final class PageChromeClient extends WebChromeClient {
        /**
         * Returning true tells the WebView that the app shows the dialog and will answer result
         * itself, so the WebView shows none of its own.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            new AlertDialog.Builder(MainActivity.this)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, new JsResultClickListener(result, 0))
                    .setOnCancelListener(new JsResultCancelListener(result, 0))
                    .show();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            new AlertDialog.Builder(MainActivity.this)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, new JsResultClickListener(result, 1))
                    .setNegativeButton(android.R.string.cancel, new JsResultClickListener(result, 2))
                    .setOnCancelListener(new JsResultCancelListener(result, 1))
                    .show();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // The field starts with the page's default value. The same EditText is handed to the
            // OK listener, which reads its text only when clicked.
            EditText editText = new EditText(MainActivity.this);
            editText.setText(defaultValue);
            new AlertDialog.Builder(MainActivity.this)
                    .setMessage(message)
                    .setView(editText)
                    .setPositiveButton(android.R.string.ok, new DialogClickListener(result, editText, 1))
                    .setNegativeButton(android.R.string.cancel, new JsResultClickListener(result, 3))
                    .setOnCancelListener(new JsResultCancelListener(result, 2))
                    .show();
            return true;
        }
    }

    /** Asks for the name of a launcher shortcut to a page of the note server, and pins it. */
    static final class ShortcutNameDialog implements Runnable {
        /**
         * These fields are kept so that the OK handler can build the shortcut after the dialog is
         * shown. title only seeds the name field.
         */
        final MainActivity activity;
        final String url;
        final String title;

        ShortcutNameDialog(MainActivity activity, String url, String title) {
            this.activity = activity;
            this.url = url;
            this.title = title;
        }

        @Override
        public void run() {
            EditText editText = new EditText(activity);
            editText.setText(title);
            new AlertDialog.Builder(activity)
                    .setTitle("Shortcut name")
                    .setView(editText)
                    .setPositiveButton(android.R.string.ok, new DialogClickListener(this, editText, 0))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }
    }

    /** Asks before an intent: link opens another app. */
    final class PageClient extends WebViewClient {
        /**
         * Only intent: URLs are taken over. Any other URL returns false and loads in the WebView
         * as usual.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!url.startsWith("intent:")) {
                return false;
            }
            try {
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                new AlertDialog.Builder(MainActivity.this)
                        .setMessage("Open this link in another app?")
                        .setPositiveButton(android.R.string.ok, new DialogClickListener(MainActivity.this, intent, 2))
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
            } catch (URISyntaxException e) {
                // A malformed link opens nothing.
            }
            // Returns true for every intent: URL, malformed ones included, so the WebView never
            // tries to load such a URL itself.
            return true;
        }
    }

    /** The page's calls into the app. */
    final class PageInterface {
        @JavascriptInterface
        public void pinShortcut(String url, String title) {
            // JavascriptInterface methods are called on the WebView's bridge thread, so dialogs
            // and window changes are posted to the UI thread.
            runOnUiThread(new ShortcutNameDialog(MainActivity.this, url, title));
        }

        @JavascriptInterface
        public void setFullscreen(String mode) {
            runOnUiThread(() -> {
                // Below API 30 there is no WindowInsetsController, and the call changes nothing.
                if (Build.VERSION.SDK_INT < 30) {
                    return;
                }
                WindowInsetsController controller = getWindow().getInsetsController();
                // mode is matched against the backend's constants. Any other string, null
                // included, leaves the bars as they are.
                if (Backend.FullscreenOff.equals(mode)) {
                    controller.show(WindowInsets.Type.systemBars());
                } else if (Backend.FullscreenOn.equals(mode)) {
                    controller.hide(WindowInsets.Type.systemBars());
                } else if (Backend.FullscreenImmersive.equals(mode)) {
                    controller.hide(WindowInsets.Type.systemBars());
                    // Immersive mode also sets how hidden bars come back; the tests expect a swipe
                    // to show them transiently.
                    WindowInsetsHelper.applySystemBarsBehavior(controller);
                }
            });
        }
    }
}
