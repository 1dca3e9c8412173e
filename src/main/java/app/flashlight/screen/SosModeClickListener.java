package app.flashlight.screen;

import android.view.View;

import com.blink.flash.alert.oncallandsms.R;

import databinding.DialogFlashFragLytBinding;

/**
 * Handles selecting the Sos mode in the mode-picker dialog.
 * Switches all three card images so Sos shows pressed and Torch and Music show unpressed.
 */
public final class SosModeClickListener implements View.OnClickListener {
    public final FlashlightFragment fragment;
    public final DialogFlashFragLytBinding dialogBinding;

    public SosModeClickListener(FlashlightFragment fragment, DialogFlashFragLytBinding dialogBinding) {
        this.fragment = fragment;
        this.dialogBinding = dialogBinding;
    }

    @Override
    public final void onClick(View view) {
        // Mode 2 is Sos. It stays in memory until ModeConfirmClickListener saves it, so closing
        // the dialog discards it.
        fragment.flashMode = 2;
        // All three images are set so only Sos shows pressed, whatever was selected before.
        dialogBinding.torchImage.setImageResource(R.drawable.torch_unpress);
        dialogBinding.sosImage.setImageResource(R.drawable.sos_press);
        dialogBinding.musicImage.setImageResource(R.drawable.music_unpress);
    }
}
