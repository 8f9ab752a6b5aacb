/*
 * Returns the text of the first clipboard item when the clipboard setting in AppComponent is
 * enabled, and null otherwise. Each missing step gives null: no manager, no primary clip, no
 * items, no first item or no text. A RuntimeException from any step is swallowed and also gives
 * null.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public final class ClipboardReader {

    public static AppLogger LOG = new AppLogger(ClipboardReader.class.getName());
    public Context context;
    public AppComponent settings;

    public ClipboardReader(AppComponent settings, Context context) {
        this.context = context;
        this.settings = settings;
    }

    public final String readClipboardText() {
        try {
            // A null settings, clipboardSetting or context throws NullPointerException, which the
            // catch turns into a null result.
            if (settings.clipboardSetting.isEnabled()) {
                // "clipboard" is the value of Context.CLIPBOARD_SERVICE.
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService("clipboard");
                String clipText = null;

                if (clipboardManager != null && clipboardManager.hasPrimaryClip()) {
                    ClipData clipData = clipboardManager.getPrimaryClip();
                    if (clipData != null && clipData.getItemCount() > 0) {
                        // Only the first item is read; any further items are ignored.
                        ClipData.Item item = clipData.getItemAt(0);
                        if (item != null) {
                            CharSequence charSequence = item.getText();
                            if (charSequence != null) {
                                // toString turns styled text into plain text and drops its
                                // formatting.
                                clipText = charSequence.toString();
                            }
                        }
                    }
                }


                return clipText;
            }
        } catch (RuntimeException e) {
            // clipboard access failures are ignored
        }

        return null;
    }

}
