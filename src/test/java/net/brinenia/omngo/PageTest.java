/*
 * Tests, under Robolectric, what MainActivity does when its page raises dialogs, follows links or
 * calls the Android object. Each test builds the activity and takes the chrome client, WebView
 * client or Android interface from the WebView's shadow. It makes one call as the page would, then
 * presses a button or Back on the latest AlertDialog and checks what the page, the activity or the
 * system received. click and back idle the main looper after each press, so work posted to the
 * main thread finishes before the assertions.
 */
package net.brinenia.omngo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import java.util.List;
import net.brinenia.omngo.backend.Backend;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** What the page asks of the app. */
@RunWith(RobolectricTestRunner.class)
public class PageTest {
    private MainActivity activity;
    private WebView webView;
    private MainActivity.PageInterface page;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = activity.webView;
        // This is the object onCreate registered as Android, so tests call it as page script
        // would, on the test's main thread.
        page = (MainActivity.PageInterface) shadowOf(webView).getJavascriptInterface("Android");
    }

    private static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void back() {
        ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static EditText field() {
        return (EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
    }

    /** Robolectric's JsResult keeps cancel() to itself: getResult() tells a confirm, wasCancelled() a cancel. */
    private static JsPromptResult result() {
        return new JsPromptResult(result -> { });
    }

    @Test
    public void pageDialogsAnswerThePage() {
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        JsResult alert = result();
        // onJsAlert must return true, or the WebView would treat the alert as unhandled.
        assertTrue(chrome.onJsAlert(webView, "", "Saved", alert));
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(alert.getResult());

        JsResult confirm = result();
        chrome.onJsConfirm(webView, "", "Delete?", confirm);
        click(AlertDialog.BUTTON_NEGATIVE);
        // Cancel on a confirm cancels the result, which the page's script reads as false.
        assertTrue(shadowOf(confirm).wasCancelled());

        JsPromptResult prompt = result();
        chrome.onJsPrompt(webView, "", "Name?", "draft", prompt);
        // The field first shows the default value. After an edit, the edited text and not the
        // default is what confirm receives.
        assertEquals("draft", field().getText().toString());
        field().setText("final");
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("final", prompt.getStringResult());
    }

    @Test
    public void backCancelsEveryPageDialog() {
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        JsResult alert = result();
        JsResult confirm = result();
        JsPromptResult prompt = result();
        chrome.onJsAlert(webView, "", "Saved", alert);
        back();
        chrome.onJsConfirm(webView, "", "Delete?", confirm);
        back();
        chrome.onJsPrompt(webView, "", "Name?", "draft", prompt);
        back();
        // Each dialog is closed with Back before the next opens, so getLatestAlertDialog always
        // refers to the dialog just shown.
        assertTrue(shadowOf(alert).wasCancelled() && shadowOf(confirm).wasCancelled() && shadowOf(prompt).wasCancelled());
    }

    @Test
    public void intentLinkAsksBeforeOpeningAnotherApp() {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // A link that parses: Cancel starts nothing, while OK starts an intent whose package and
        // data come from the link.
        String link = "intent://scan/#Intent;scheme=zxing;package=com.example.scanner;end";
        assertTrue(client.shouldOverrideUrlLoading(webView, link));
        click(AlertDialog.BUTTON_NEGATIVE);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(client.shouldOverrideUrlLoading(webView, link));
        click(AlertDialog.BUTTON_POSITIVE);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.example.scanner", started.getPackage());
        assertEquals("zxing://scan/", started.getDataString());
        // A plain http URL returns false and is left to the WebView.
        assertFalse(client.shouldOverrideUrlLoading(webView, "http://127.0.0.1:8081/notes"));

        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // This link does not parse. shouldOverrideUrlLoading still returns true, and the latest
        // dialog stays the same object, so no new dialog was shown.
        assertTrue(client.shouldOverrideUrlLoading(webView, "intent:#Intent;action"));
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void pinnedShortcutOpensItsPage() throws Exception {
        String url = "http://127.0.0.1:8081/notes/todo";
        page.pinShortcut(url, "Todo");
        // An empty name pins nothing, so the manager's pinned list stays empty.
        field().setText("");
        click(AlertDialog.BUTTON_POSITIVE);
        ShortcutManager shortcuts = activity.getSystemService(ShortcutManager.class);
        assertTrue(shortcuts.getPinnedShortcuts().isEmpty());

        page.pinShortcut(url, "Todo");
        // The second dialog again starts with the page's title, and the typed name becomes the
        // shortcut's label.
        assertEquals("Todo", field().getText().toString());
        field().setText("My todo");
        click(AlertDialog.BUTTON_POSITIVE);
        List<ShortcutInfo> pinned = shortcuts.getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals("My todo", pinned.get(0).getShortLabel().toString());

        MainActivity[] opened = new MainActivity[1];
        // Launching the app with the shortcut's intent loads the shortcut's page URL instead of
        // the server root.
        AppLauncher.launch(pinned.get(0).getIntent(), opened);
        assertEquals(url, shadowOf(opened[0].webView).getLastLoadedUrl());
    }

    @Test
    public void fullscreenModesSetTheSystemBars() {
        WindowInsetsController controller = activity.getWindow().getInsetsController();
        int bars = WindowInsets.Type.systemBars();
        page.setFullscreen(Backend.FullscreenOn);
        // The system-bar bits of getRequestedVisibleTypes are 0 when the bars are hidden and all
        // set when they are shown.
        assertEquals(0, controller.getRequestedVisibleTypes() & bars);
        page.setFullscreen(Backend.FullscreenOff);
        assertEquals(bars, controller.getRequestedVisibleTypes() & bars);
        page.setFullscreen(Backend.FullscreenImmersive);
        assertEquals(0, controller.getRequestedVisibleTypes() & bars);
        assertEquals(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE, controller.getSystemBarsBehavior());
    }
}
