/*
 * Routes the cancellation of a WebView JavaScript dialog to a MainActivity handler picked by an
 * integer kind, passing along the JsResult it must settle.
 */
package net.brinenia.omngo;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;

/**
 * Dialog cancel listener for WebView JS dialogs, forwarding to the callback selected by {@code kind}.
 */
public final class JsResultCancelListener implements DialogInterface.OnCancelListener {
    public final JsResult result;
    public final int kind;

    public JsResultCancelListener(JsResult result, int kind) {
        this.kind = kind;
        this.result = result;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        switch (this.kind) {
            case 0: {
                MainActivity.onAlertCancel(this.result, dialog);
                return;
            }

            case 1: {
                MainActivity.onConfirmCancel(this.result, dialog);
                return;
            }

            // Any kind other than 0 (the alert handler) or 1 (the confirm handler) is treated as a
            // prompt, and the cast throws ClassCastException unless the result is a
            // JsPromptResult.
            default: {
                MainActivity.onPromptCancel((JsPromptResult)this.result, dialog);
            }
        }
    }
}
