package net.brinenia.omngo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.widget.EditText;

/**
 * Asks for the name of a launcher shortcut to a page of the note server, and pins it.
 */
public final class MainActivity$11 implements Runnable {
    final MainActivity activity;
    final String url;
    final String title;

    MainActivity$11(MainActivity activity, String url, String title) {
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

    public static void onEditTextDialogClick(MainActivity$11 self, EditText editText, DialogInterface dialog, int which) {
        String name = editText.getText().toString();
        if (name.isEmpty() || Build.VERSION.SDK_INT < 26) {
            return;
        }
        MainActivity activity = self.activity;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(self.url), activity, MainActivity.class);
        ShortcutInfo shortcut = ShortcutBuilderFactory.createShortcutBuilder(activity, self.url)
                .setShortLabel(name)
                .setIcon(Icon.createWithResource(activity, R.drawable.ic_launcher_shortcut_foreground))
                .setIntent(intent)
                .build();
        NotificationHelper.requestPinnedShortcut(activity.getSystemService(ShortcutManager.class), shortcut, null);
    }
}
