package net.brinenia.omngo;

import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.JsPromptResult;
import android.widget.EditText;

/**
 * Dialog click listener that forwards to the callback selected by {@code kind}.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Object payload;
    public final Object target;
    public final int kind;

    /**
     * kind fixes the required types: 0 needs a MainActivity.ShortcutNameDialog target and EditText
     * payload, 1 a JsPromptResult and EditText, any other value a MainActivity and Intent; a
     * mismatch throws ClassCastException on click.
     */
    public DialogClickListener(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0: {
                MainActivity.onEditTextDialogClick((MainActivity.ShortcutNameDialog)this.target, (EditText)this.payload, dialog, which);
                return;
            }

            case 1: {
                MainActivity.onPromptPositive((JsPromptResult)this.target, (EditText)this.payload, dialog, which);
                return;
            }

            default: {
                MainActivity.onIntentDialogClick((MainActivity)this.target, (Intent)this.payload, dialog, which);
                return;
            }
        }
    }
}
