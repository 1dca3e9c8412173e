package app.flashlight.screen;

import android.view.View;

/**
 * Closes the mode-picker dialog without saving a selection.
 * Attached to the close button inside the dialog layout.
 */
public final class DialogDismissClickListener implements View.OnClickListener {
    public final FlashlightFragment fragment;

    public DialogDismissClickListener(FlashlightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // flashMode keeps the unsaved pick, but the next dialog open and flash tap both reload it
        // from prefs.
        fragment.dialog.dismiss();
    }
}
