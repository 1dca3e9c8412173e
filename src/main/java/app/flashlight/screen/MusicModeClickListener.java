package app.flashlight.screen;

import android.view.View;

import com.blink.flash.alert.oncallandsms.R;

import databinding.DialogFlashFragLytBinding;

/**
 * Handles selecting the Music mode in the mode-picker dialog.
 * Switches all three card images so Music shows pressed and Torch and Sos show unpressed.
 */
public final class MusicModeClickListener implements View.OnClickListener {
    public final FlashlightFragment fragment;
    public final DialogFlashFragLytBinding dialogBinding;

    public MusicModeClickListener(FlashlightFragment fragment, DialogFlashFragLytBinding dialogBinding) {
        this.fragment = fragment;
        this.dialogBinding = dialogBinding;
    }

    @Override
    public final void onClick(View view) {
        // Mode 3 is Music. The flash button treats only 3 as Music, while the dialog shows any
        // value other than 1 or 2 as Music.
        fragment.flashMode = 3;
        dialogBinding.torchImage.setImageResource(R.drawable.torch_unpress);
        dialogBinding.sosImage.setImageResource(R.drawable.sos_unpress);
        dialogBinding.musicImage.setImageResource(R.drawable.music_press);
    }
}
