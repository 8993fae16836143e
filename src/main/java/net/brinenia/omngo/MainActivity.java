package net.brinenia.omngo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import java.net.URISyntaxException;
import net.brinenia.omngo.backend.Backend;

/**
 * The app's one screen: a WebView on the note server that ServerService runs.
 */
public class MainActivity extends Activity {
    WebView webView;
    private final BroadcastReceiver readyReceiver = new ReadyReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebChromeClient(new MainActivity$3(this));
        webView.setWebViewClient(new PageClient());
        webView.addJavascriptInterface(new PageInterface(), "Android");
        setContentView(webView);

        IntentFilter filter = new IntentFilter(ServerService.ACTION_READY);
        if (Build.VERSION.SDK_INT >= 33) {
            NotificationHelper.registerNotExportedReceiver(this, readyReceiver, filter);
        } else {
            registerReceiver(readyReceiver, filter);
        }
        Intent service = new Intent(this, ServerService.class);
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationHelper.startForegroundService(this, service);
        } else {
            startService(service);
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(readyReceiver);
        super.onDestroy();
    }

    /** Loads the page that opened the app (a pinned shortcut's), else the server's start page. */
    void onServerReady(long port) {
        if (Backend.assetsRefreshed()) {
            webView.clearCache(true);
        }
        String url = getIntent().getDataString();
        webView.loadUrl(url != null ? url : "http://127.0.0.1:" + port + "/");
    }

    public static void onIntentDialogClick(MainActivity activity, Intent intent, DialogInterface dialog, int which) {
        activity.startActivity(intent);
    }

    final class ReadyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            onServerReady(intent.getLongExtra(ServerService.EXTRA_PORT, BuildConfig.DEFAULT_SERVER_PORT));
        }
    }

    /** Asks before an intent: link opens another app. */
    final class PageClient extends WebViewClient {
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
            return true;
        }
    }

    /** The page's calls into the app. */
    final class PageInterface {
        @JavascriptInterface
        public void pinShortcut(String url, String title) {
            runOnUiThread(new MainActivity$11(MainActivity.this, url, title));
        }

        @JavascriptInterface
        public void setFullscreen(String mode) {
            runOnUiThread(() -> {
                if (Build.VERSION.SDK_INT < 30) {
                    return;
                }
                WindowInsetsController controller = getWindow().getInsetsController();
                if (Backend.FullscreenOff.equals(mode)) {
                    controller.show(WindowInsets.Type.systemBars());
                } else if (Backend.FullscreenOn.equals(mode)) {
                    controller.hide(WindowInsets.Type.systemBars());
                } else if (Backend.FullscreenImmersive.equals(mode)) {
                    controller.hide(WindowInsets.Type.systemBars());
                    WindowInsetsHelper.applySystemBarsBehavior(controller);
                }
            });
        }
    }
}
