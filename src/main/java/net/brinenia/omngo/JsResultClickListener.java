/*
 * Routes a button click on a WebView JavaScript dialog to one of four MainActivity handlers picked
 * by an integer kind, passing the JsResult and the clicked button.
 */
package net.brinenia.omngo;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;

/**
 * Dialog click listener for WebView JS dialogs, forwarding to the callback selected by {@code kind}.
 */
public final class JsResultClickListener implements DialogInterface.OnClickListener {
    public final JsResult result;
    public final int kind;

    public JsResultClickListener(JsResult result, int kind) {
        this.kind = kind;
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0: {
                MainActivity.onAlertPositive(this.result, dialog, which);
                return;
            }

            case 1: {
                MainActivity.onConfirmPositive(this.result, dialog, which);
                return;
            }

            case 2: {
                MainActivity.onConfirmNegative(this.result, dialog, which);
                return;
            }

            // Kinds 0, 1 and 2 cover the alert and confirm buttons, and every other value goes to
            // the prompt negative handler, whose cast throws ClassCastException unless the result
            // is a JsPromptResult.
            default: {
                MainActivity.onPromptNegative((JsPromptResult)this.result, dialog, which);
            }
        }
    }
}
