package app.flashlight.screen;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Toast;

import androidx.databinding.ViewDataBinding;

import com.blink.flash.alert.oncallandsms.R;
import com.demo.flashlightalert.CameraScreen;
import com.demo.flashlightalert.ColorScreenFlash;

import databinding.DialogFlashFragLytBinding;
import databinding.FragmentFlashlightBinding;
import launcher.ActivityLauncher;
import locale.LocaleHelper;
import permissions.PermissionUtil;
import torch.TorchOffHelper;
import torch.TorchOnHelper;
import utils.Prefs;
import utils.ScreenScaler;

/**
 * The Flashlight screen.
 *
 * Supports three modes – Torch, Sos, and Music – each with its own toggle logic.
 * Also hosts a compass view driven by the orientation sensor, a colour-screen-flash
 * quick-launch, and a camera-preview quick-launch button.
 */
public class FlashlightFragment extends androidx.fragment.app.Fragment implements SensorEventListener {

    /* ─────────────────────────── constants ─────────────────────────── */

    // Minimum required buffer size for 44100 Hz audio recording (mono, 16-bit PCM).
    // Initialised statically once; the value never changes at runtime.
    public static final int minBufferSize = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);

    /* ─────────────────────────── view binding & managers ─────────────────────────── */

    public FragmentFlashlightBinding binding;  // Data binding for fragment_flashlight.xml
    public CameraManager cameraManager;    // Android CameraManager used to toggle the torch
    public String cameraId;                // ID of the first camera in the camera list
    public AudioRecord audioRecord;        // Handles microphone input for the Music mode

    /* ─────────────────────────── compass / sensor fields ─────────────────────────── */

    public Sensor compassSensor;           // TYPE_ORIENTATION sensor reference
    public SensorManager sensorManager;    // System service used to register/unregister sensor listeners
    public Dialog dialog;           // The dialog that allows the user to pick the flash mode
    public int flashMode;                  // Currently selected flash mode (1 = Torch, 2 = Sos, 3 = Music)
    public float lastAzimuth = 0;          // Last applied rotation angle of the compass views in degrees

    /* ─────────────────────────── music mode fields ─────────────────────────── */

    public boolean torchOn;                // Whether the torch is currently on
    public boolean recording;              // Whether microphone recording is currently active
    public Handler samplingHandler; // Schedules periodic amplitude sampling in Music mode

    /* ─────────────────────────── sos mode fields ─────────────────────────── */

    // True while the Sos pattern is running
    public boolean strobing;
    // Counter that increments each tick of the Sos pattern; odd = flash on, even = flash off
    public int strobeCount = 0;
    // Handler responsible for posting each successive step of the Sos pattern
    public Handler strobeHandler = new Handler();
    // Runnable that advances one step in the Sos on/off pattern and re-posts itself
    public Runnable strobeTick = new Runnable() {
        @Override
        public final void run() {
            advanceStrobe();
        }
    };

    /**
     * Advances the Sos flash pattern by one step.
     * Odd ticks turn the torch on and keep it on for 200 ms.
     * Even ticks turn the torch off and keep it off for 100 ms.
     */
    public final void advanceStrobe() {
        strobeCount++;
        // Once strobing is cleared, the next tick returns without re-posting, which ends the
        // chain.
        if (!strobing) {
            if (strobing) {
                strobing = false;
                strobeHandler.removeCallbacks(strobeTick);
                turnOffTorch();
            }
            return;
        }
        // The counter is reset to 0 before the first call, so tick 1 is on. One cycle is 200 ms on
        // plus 100 ms off, which is 300 ms.
        if (strobeCount % 2 == 1) {
            // Below API 23 nothing lights, but the tick is still re-posted, so the pattern keeps
            // running.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    TorchOnHelper.turnOn(cameraManager, cameraId);
                    torchOn = true;
                } catch (CameraAccessException e) {
                    e.printStackTrace();
                }
            }
            // Posting strobeTick calls advanceStrobe again. removeCallbacks(strobeTick) cancels
            // the pending step.
            strobeHandler.postDelayed(strobeTick, 200L);
        } else {
            turnOffTorch();
            strobeHandler.postDelayed(strobeTick, 100L);
        }
    }

    /**
     * Immediately turns the torch off via the Camera2 API (API 23+).
     * Logs the exception and leaves torchOn unchanged on failure.
     */
    public final void turnOffTorch() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                TorchOffHelper.turnOff(cameraManager, cameraId);
                torchOn = false;
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the new compass heading and rotates the compass views to it.
     * @param event the sensor event carrying the heading
     */
    @Override
    public final void onSensorChanged(SensorEvent event) {
        // values[0] of the orientation sensor is the azimuth in degrees. Rounding turns, for
        // example, 123.6 into 124.0.
        float azimuth = Math.round(event.values[0]); // readings from sensor and round it
        // Displaying the compass readings in textViews
        binding.degreeText.setText(Float.toString(azimuth) + "\u00b0");
        binding.headingText.setText(Float.toString(azimuth) + "\u00b0");

        // create a rotation animation
        Animation rotateAnimation = new RotateAnimation(lastAzimuth, -azimuth,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        rotateAnimation.setDuration(210L);

        // keep the final rotation after the animation ends
        rotateAnimation.setFillAfter(true);

        // start the animation
        binding.compassNeedle.startAnimation(rotateAnimation);
        // Both views share one animation instance, so they stay aligned.
        binding.compassPointer.startAnimation(rotateAnimation);
        // Stored negated to match this animation's end angle, which becomes the next start angle.
        lastAzimuth = -azimuth;
    }

    /* ─────────────────────────── lifecycle ─────────────────────────── */

    /**
     * Only calls the superclass; no additional setup.
     *
     * @param savedInstanceState Passed on to the superclass.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /* ─────────────────────────── view creation ─────────────────────────── */

    /**
     * Inflates the layout with the fragment's own layout inflater, initialises the CameraManager
     * with the first camera, registers the compass sensor, wires up all click listeners,
     * and scales every view so the UI looks consistent across screen sizes.
     *
     * @param inflater  Not used; the fragment's own layout inflater is used instead.
     * @param container The parent ViewGroup to attach the view to (not attached immediately).
     * @param savedInstanceState Not used.
     * @return The root view of the fragment.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (FragmentFlashlightBinding) ViewDataBinding.inflateInternal(getLayoutInflater(), R.layout.fragment_flashlight, container, null);
        LocaleHelper.applyLocale(getContext(), LocaleHelper.getSavedLanguage(getContext())).getResources();
        cameraManager = (CameraManager) getContext().getSystemService(Context.CAMERA_SERVICE);
        try {
            // If listing fails, cameraId stays null, and the Music-mode task skips the torch while
            // it is null.
            cameraId = cameraManager.getCameraIdList()[0];
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        // If this sensor is absent, no listener is registered and the heading views are not
        // updated.
        compassSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        if (compassSensor != null) {
            // Each update at this rate starts a new rotation animation.
            sensorManager.registerListener(this, compassSensor,SensorManager.SENSOR_DELAY_GAME);
        } else {
            Toast.makeText(getContext(), "Device have no compass!", Toast.LENGTH_SHORT).show();
        }
        binding.cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent intent = new Intent(getContext(),CameraScreen.class);
                ActivityLauncher.launch(getContext(),intent);
            }
        });
        binding.colorScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent intent = new Intent(getContext(),ColorScreenFlash.class);
                ActivityLauncher.launch(getContext(),intent);
            }
        });
        binding.modeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // A new dialog and binding are built on each tap. The field holds the latest
                // dialog, which the confirm and close listeners dismiss.
                dialog = new Dialog(getContext());
                // Feature 1 is Window.FEATURE_NO_TITLE. Window features must be requested before
                // setContentView.
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                // Transparent so only the layout's own background is visible.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                DialogFlashFragLytBinding dlgBinding = (DialogFlashFragLytBinding) ViewDataBinding.inflateInternal(getLayoutInflater(),
                        R.layout.dialog_flash_frag_lyt, null, null);
                dialog.setContentView(dlgBinding.mRoot);
                dialog.setCancelable(true);
                // Reloading from prefs discards any unsaved pick from an earlier dialog. Default 1
                // is Torch.
                flashMode = Prefs.getInt(getContext(), "flash_frag", 1);
                // Every card is reset first, so exactly one shows pressed after the branch below.
                dlgBinding.torchImage.setImageResource(R.drawable.torch_unpress);
                dlgBinding.sosImage.setImageResource(R.drawable.sos_unpress);
                dlgBinding.musicImage.setImageResource(R.drawable.music_unpress);

                // Set the selected one as pressed.
                if (flashMode == 1) {
                    dlgBinding.torchImage.setImageResource(R.drawable.torch_press);
                } else if (flashMode == 2) {
                    dlgBinding.sosImage.setImageResource(R.drawable.sos_press);
                } else {
                    // Any stored value other than 1 or 2 shows Music as pressed.
                    dlgBinding.musicImage.setImageResource(R.drawable.music_press);
                }

                // Mode cards
                dlgBinding.torchCard.setOnClickListener(new TorchModeClickListener(FlashlightFragment.this, dlgBinding));
                dlgBinding.sosCard.setOnClickListener(new SosModeClickListener(FlashlightFragment.this, dlgBinding));
                dlgBinding.musicCard.setOnClickListener(new MusicModeClickListener(FlashlightFragment.this, dlgBinding));

                // Confirm button saves the selected mode
                dlgBinding.okButton.setOnClickListener(new ModeConfirmClickListener(FlashlightFragment.this));

                // Close button of the dialog
                dlgBinding.closeButton.setOnClickListener(new DialogDismissClickListener(FlashlightFragment.this));

                // Scale all dialog views for multiple screen sizes before showing the dialog
                ScreenScaler.init(getContext());
                ScreenScaler.setSize(dlgBinding.dialogBackground, 840, 549);
                ScreenScaler.setSize(dlgBinding.closeButton, 32, 32);
                ScreenScaler.setSize(dlgBinding.okButton, 198, 84);
                ScreenScaler.setSize(dlgBinding.torchImage, 180, 181);
                ScreenScaler.setSize(dlgBinding.sosImage, 180, 181);
                ScreenScaler.setSize(dlgBinding.musicImage, 180, 181);
                dialog.show();
            }
        });
        binding.overlayCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                binding.flashPanel.setVisibility(View.VISIBLE);
                binding.overlayPanel.setVisibility(View.GONE);
            }
        });
        binding.flashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (!torchOn) {
                    binding.flashButton.setImageResource(R.drawable.flash_on_big);
                } else {
                    binding.flashButton.setImageResource(R.drawable.flash_off_big);
                }
                // Read on every tap, so only a confirmed dialog choice changes what the button
                // does.
                flashMode = Prefs.getInt(getContext(), "flash_frag", 1);

                // Torch mode
                if (flashMode == 1) {
                    // Tapping while the torch is on only turns it off.
                    if (torchOn) {
                        turnOffTorch();
                        torchOn = false;
                        binding.flashButton.setImageResource(R.drawable.flash_off_big);
                        return;
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        try {
                            TorchOnHelper.turnOn(cameraManager, cameraId);
                            torchOn = true;
                        } catch (CameraAccessException e) {
                            e.printStackTrace();
                        }
                    }
                    binding.flashButton.setImageResource(torchOn ? R.drawable.flash_on_big : R.drawable.flash_off_big);
                } else if (flashMode == 2) {
                    // Sos mode
                    if (strobing) {
                        if (strobing) {
                            strobing = false;
                            strobeHandler.removeCallbacks(strobeTick);
                            turnOffTorch();
                        }
                        binding.flashButton.setImageResource(R.drawable.flash_off_big);
                        return;
                    }
                    if (!strobing) {
                        strobing = true;
                        // Resetting the counter makes the first tick odd, so each run starts with
                        // the torch on.
                        strobeCount = 0;
                        // Runs the first step now. Later steps follow through strobeHandler.
                        advanceStrobe();
                    }
                    binding.flashButton.setImageResource(R.drawable.flash_on_big);
                } else if (flashMode == 3) {
                    // Music mode
                    if (recording) {
                        recording = false;
                        audioRecord.stop();
                        audioRecord.release();
                        turnOffTorch();
                        binding.flashButton.setImageResource(R.drawable.flash_off_big);
                        return;
                    }
                    // If check returns anything other than 0, nothing is recorded and recording
                    // stays false.
                    if (PermissionUtil.check(getContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                        // Rate, channel and format match the arguments used for minBufferSize, so
                        // that size fits this recorder.
                        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize);
                        recording = true;
                        audioRecord.startRecording();
                        // Holds minBufferSize elements, the count each read in
                        // AmplitudeSamplingTask asks for.
                        short[] buffer = new short[minBufferSize];
                        // Stopping relies on the recording flag rather than on removing callbacks
                        // from this handler.
                        samplingHandler = new Handler();
                        // The first sample is taken 100 ms after recording starts.
                        samplingHandler.postDelayed(new AmplitudeSamplingTask(FlashlightFragment.this, buffer), 100L);
                        binding.flashButton.setImageResource(R.drawable.flash_on_big);
                    }
                }
            }
        });

        // Scale all main UI views for multiple screen sizes
        ScreenScaler.init(getContext());
        ScreenScaler.setSize(binding.flashBackground, 576, 576);
        ScreenScaler.setSize(binding.compassPointer, 48, 338);
        ScreenScaler.setSize(binding.centerImage, 186, 186);
        ScreenScaler.setSize(binding.flashButton, 576, 576);
        ScreenScaler.setSize(binding.overlayCloseButton, 84, 84);
        ScreenScaler.setSize(binding.compassNeedle, 16, 110);
        ScreenScaler.setSize(binding.cameraIcon, 120, 120);
        ScreenScaler.setSize(binding.colorScreenIcon, 120, 120);
        ScreenScaler.setSize(binding.modeIcon, 120, 120);
        return binding.mRoot;
    }

    /* ─────────────────────────── sensor accuracy ─────────────────────────── */

    /**
     * Called by the system when the accuracy of the registered sensor changes.
     * Not needed for the compass, so the implementation is intentionally empty.
     *
     * @param sensor   The sensor whose accuracy changed.
     * @param accuracy The new accuracy.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor,int accuracy){
    }

    /* ─────────────────────────── sensor registration ─────────────────────────── */

    /**
     * Stops the sensor listener.
     */
    @Override
    public final void onPause(){
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    /**
     * Registers the sensor listener again so heading updates resume.
     */
    @Override
    public final void onResume(){
        super.onResume();
        sensorManager.registerListener(this, compassSensor,SensorManager.SENSOR_DELAY_GAME);
    }
}
