package net.brinenia.omngo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

/**
 * The WebView's chrome client: the page's alert, confirm and prompt as dialogs. OK confirms, Cancel
 * and Back cancel.
 */
public final class MainActivity$3 extends WebChromeClient {
    final MainActivity activity;

    MainActivity$3(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new JsResultClickListener(result, 0))
                .setOnCancelListener(new JsResultCancelListener(result, 0))
                .show();
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new JsResultClickListener(result, 1))
                .setNegativeButton(android.R.string.cancel, new JsResultClickListener(result, 2))
                .setOnCancelListener(new JsResultCancelListener(result, 1))
                .show();
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        EditText editText = new EditText(activity);
        editText.setText(defaultValue);
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setView(editText)
                .setPositiveButton(android.R.string.ok, new DialogClickListener(result, editText, 1))
                .setNegativeButton(android.R.string.cancel, new JsResultClickListener(result, 3))
                .setOnCancelListener(new JsResultCancelListener(result, 2))
                .show();
        return true;
    }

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

    public static void onPromptPositive(JsPromptResult result, EditText editText, DialogInterface dialog, int which) {
        result.confirm(editText.getText().toString());
    }

    public static void onPromptNegative(JsPromptResult result, DialogInterface dialog, int which) {
        result.cancel();
    }

    public static void onPromptCancel(JsPromptResult result, DialogInterface dialog) {
        result.cancel();
    }
}
