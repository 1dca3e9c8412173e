package app.flashlight.screen;

import android.view.View;

import utils.Prefs;

/**
 * Handles confirming the selected flash mode from the mode-picker dialog.
 * Saves the chosen mode and dismisses the dialog.
 */
public final class ModeConfirmClickListener implements View.OnClickListener {
    public final FlashlightFragment fragment;

    public ModeConfirmClickListener(FlashlightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The flash button reads this key on every tap, so the saved mode applies from the next
        // press.
        Prefs.putInt(fragment.getContext(), "flash_frag", fragment.flashMode);
        fragment.dialog.dismiss();
    }
}
