package app.flashlight.screen;

import android.view.View;

import com.blink.flash.alert.oncallandsms.R;

import databinding.DialogFlashFragLytBinding;

/**
 * Handles selecting the Torch (Normal) mode in the mode-picker dialog.
 * Switches all three card images so Torch shows pressed and Sos and Music show unpressed.
 */
public final class TorchModeClickListener implements View.OnClickListener {
    public final FlashlightFragment fragment;
    public final DialogFlashFragLytBinding dialogBinding;

    public TorchModeClickListener(FlashlightFragment fragment, DialogFlashFragLytBinding dialogBinding) {
        this.fragment = fragment;
        this.dialogBinding = dialogBinding;
    }

    @Override
    public final void onClick(View view) {
        // Only the in-memory choice changes here. It is written to prefs only when OK is pressed,
        // so closing the dialog discards it.
        fragment.flashMode = 1;
        // All three images are set so exactly one card shows pressed, whatever was selected
        // before.
        dialogBinding.torchImage.setImageResource(R.drawable.torch_press);
        dialogBinding.sosImage.setImageResource(R.drawable.sos_unpress);
        dialogBinding.musicImage.setImageResource(R.drawable.music_unpress);
    }
}
