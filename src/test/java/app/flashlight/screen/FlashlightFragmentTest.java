/*
 * Drives MainActivity under Robolectric and checks the flashlight fragment through its binding
 * fields and shadows. open gives the device camera "0" and, if asked, an orientation sensor, then
 * builds the activity. The helpers read that camera's torch state, advance the main looper clock
 * to fire delayed posts, and read which drawable an ImageView shows. A mode is chosen by writing
 * "flash_frag" into Prefs before a tap, and each quick-launch button is checked by replaying the
 * intent it starts.
 */
package app.flashlight.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraManager;
import android.media.AudioRecord;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.blink.flash.alert.oncallandsms.R;
import com.demo.flashlightalert.CameraScreen;
import com.demo.flashlightalert.ColorScreenFlash;
import com.demo.flashlightalert.MainActivity;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SensorEventBuilder;

import utils.Prefs;

@RunWith(RobolectricTestRunner.class)
public class FlashlightFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
    private final SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
    /**
     * Set by open; launch reads the started intent from its activity, so open must run first.
     */
    private ActivityController<MainActivity> controller;
    /**
     * Stays null unless open was asked for a compass.
     */
    private Sensor compass;

    /** Gives the device one camera with a torch, and a compass if asked, then opens the app. */
    private FlashlightFragment open(boolean withCompass) {
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        if (withCompass) {
            compass = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
            shadowOf(sensors).addSensor(compass);
        }
        // setup runs create, start and resume and makes the activity visible. The fragment is
        // found in android.R.id.content because MainActivity adds it there.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return (FlashlightFragment) controller.get().getFragmentManager().findFragmentById(android.R.id.content);
    }

    private boolean torch() {
        return shadowOf(cameras).getTorchMode("0");
    }

    private static void idle(long millis) {
        // Moves the paused main looper's clock forward, running every post that falls due within
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static int shown(View image) {
        // Compares drawables by the resource id they were created from.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /** Taps a quick-launch button and starts the screen it asked for. */
    private <T extends Activity> ActivityController<T> launch(View button, Class<T> screen) {
        button.performClick();
        // Pops the intent the tap started; the new screen is built from that same intent.
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    @Test
    public void startShowsScaledScreenAndAsksForMicrophoneAndCamera() {
        FlashlightFragment fragment = open(true);
        int width = app.getResources().getDisplayMetrics().widthPixels;
        // Design sizes 576 and 338 are scaled by width/1080 with integer division, so 576 on a
        // 720-pixel screen would be 384.
        assertEquals(576 * width / 1080, fragment.binding.flashButton.getLayoutParams().width);
        assertEquals(338 * width / 1080, fragment.binding.compassPointer.getLayoutParams().height);
        assertTrue(fragment.binding.flashButton.isShown());
        // Both permissions come in one request, microphone first.
        assertEquals(Arrays.asList(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA),
                Arrays.asList(shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void overlayCloseButtonHidesOverlayAndShowsFlashPanel() {
        FlashlightFragment fragment = open(true);
        assertEquals(View.VISIBLE, fragment.binding.overlayPanel.getVisibility());
        fragment.binding.overlayCloseButton.performClick();
        assertEquals(View.GONE, fragment.binding.overlayPanel.getVisibility());
        assertEquals(View.VISIBLE, fragment.binding.flashPanel.getVisibility());
    }

    @Test
    public void torchModeTapsTurnTorchOnThenOff() {
        FlashlightFragment fragment = open(true);
        // In torch mode, the mode in force before any pick, each tap toggles the torch and swaps
        // the button drawable.
        fragment.binding.flashButton.performClick();
        assertTrue(torch());
        assertEquals(R.drawable.flash_on_big, shown(fragment.binding.flashButton));
        fragment.binding.flashButton.performClick();
        assertFalse(torch());
        assertEquals(R.drawable.flash_off_big, shown(fragment.binding.flashButton));
    }

    @Test
    public void sosModeRepeatsPatternUntilSecondTap() {
        FlashlightFragment fragment = open(true);
        // Value 2, which the picker saves for sos, is read at tap time, so writing it after open
        // still takes effect.
        Prefs.putInt(app, "flash_frag", 2);
        fragment.binding.flashButton.performClick();
        assertTrue(torch());
        // The pattern is seen on at 0, off by 200 ms and on again by 300 ms.
        idle(200);
        assertFalse(torch());
        idle(100);
        assertTrue(torch());
        fragment.binding.flashButton.performClick();
        assertFalse(torch());
        // The second tap must also drop the pending tick; idling a further second then shows that
        // nothing relights the torch.
        assertFalse(fragment.strobeHandler.hasCallbacks(fragment.strobeTick));
        idle(1000);
        assertFalse(torch());
    }

    @Test
    public void musicModeFlashesOnLoudPeaksOnlyAndStopsOnSecondTap() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // A one-element array lets the anonymous source read the current value, and every read
        // returns that single sample.
        short[] peak = {11000};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                data[offset] = peak[0];
                return 1;
            }
        });
        FlashlightFragment fragment = open(true);
        // Value 3 selects music mode, which records.
        Prefs.putInt(app, "flash_frag", 3);
        fragment.binding.flashButton.performClick();
        assertTrue(fragment.recording);
        // A peak of 11000 lights the torch within 100 ms, while 10999 turns it off and keeps it
        // off, so the cut lies between 10999 and 11000.
        idle(100);
        assertTrue(torch());
        peak[0] = 10999;
        idle(300);
        assertFalse(torch());
        idle(500);
        assertFalse(torch());
        // The second tap must stop the recorder itself, not only clear the recording flag.
        fragment.binding.flashButton.performClick();
        assertFalse(fragment.recording);
        assertEquals(AudioRecord.RECORDSTATE_STOPPED, fragment.audioRecord.getRecordingState());
    }

    @Test
    public void musicModeWithoutPermissionRecordsNothing() {
        // RECORD_AUDIO is not granted here, so the tap creates no recorder and starts no
        // recording.
        FlashlightFragment fragment = open(true);
        Prefs.putInt(app, "flash_frag", 3);
        fragment.binding.flashButton.performClick();
        assertFalse(fragment.recording);
        assertEquals(null, fragment.audioRecord);
    }

    @Test
    public void modePickerSavesPickOnOkOnlyAndFlashButtonRunsIt() {
        // The picker opens with the saved mode pressed, torch by default; tapping a card only
        // moves the pressed image.
        FlashlightFragment fragment = open(true);
        fragment.binding.modeButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(R.drawable.torch_press, shown(dialog.findViewById(R.id.torch_image)));
        assertEquals(R.drawable.sos_unpress, shown(dialog.findViewById(R.id.sos_image)));
        dialog.findViewById(R.id.sos_card).performClick();
        assertEquals(R.drawable.torch_unpress, shown(dialog.findViewById(R.id.torch_image)));
        assertEquals(R.drawable.sos_press, shown(dialog.findViewById(R.id.sos_image)));
        assertEquals(R.drawable.music_unpress, shown(dialog.findViewById(R.id.music_image)));
        // Only ok stores the pick; reading 2 shows sos was saved, since an unsaved key would read
        // as the default 1.
        dialog.findViewById(R.id.ok_button).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(2, Prefs.getInt(app, "flash_frag", 1));

        fragment.binding.modeButton.performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(R.drawable.sos_press, shown(dialog.findViewById(R.id.sos_image)));
        // Close dismisses without saving, so the music pick is dropped and sos stays.
        dialog.findViewById(R.id.music_card).performClick();
        dialog.findViewById(R.id.close_button).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(2, Prefs.getInt(app, "flash_frag", 1));

        // The flash button now runs the saved sos pattern, as strobing shows.
        fragment.binding.flashButton.performClick();
        assertTrue(fragment.strobing);
    }

    @Test
    public void compassShowsRoundedHeadingUntilPausedAndAgainAfterResume() {
        FlashlightFragment fragment = open(true);
        // A heading of 123.6 is rounded to 124 and shown with one decimal and a degree sign in
        // both text views.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(compass).setValues(new float[]{123.6f, 0, 0}).setTimestamp(1).build());
        assertEquals("124.0\u00b0", fragment.binding.degreeText.getText().toString());
        assertEquals("124.0\u00b0", fragment.binding.headingText.getText().toString());
        Animation turn = fragment.binding.compassNeedle.getAnimation();
        // On a 16 by 110 needle the centre (8, 55) maps to itself once the animation ends, so the
        // rotation pivots on the view's centre.
        turn.initialize(16, 110, 0, 0);
        turn.setStartTime(0);
        Transformation end = new Transformation();
        turn.getTransformation(1000, end);
        float[] centre = {8, 55};
        end.getMatrix().mapPoints(centre);
        assertEquals(8, centre[0], 0.01);
        assertEquals(55, centre[1], 0.01);
        // Pausing unregisters the fragment from every sensor; resuming registers it for the
        // compass again.
        controller.pause();
        assertFalse(shadowOf(sensors).hasListener(fragment));
        controller.resume();
        assertTrue(shadowOf(sensors).hasListener(fragment, compass));
    }

    @Test
    public void noCompassShowsToast() {
        // Without an orientation sensor the fragment shows this toast.
        open(false);
        assertEquals("Device have no compass!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedLanguageIsAppliedToScreenResources() {
        // commit writes synchronously, so the language is stored before the fragment starts.
        app.getSharedPreferences(Prefs.FILE, Context.MODE_PRIVATE).edit().putString("language", "fr").commit();
        FlashlightFragment fragment = open(true);
        assertEquals("fr", fragment.getContext().getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void withoutSavedLanguageDeviceLanguageStays() {
        FlashlightFragment fragment = open(true);
        // With nothing saved, the device default, en here, is kept.
        assertEquals("en", fragment.getContext().getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void seekBarMinimumIsFifty() {
        SeekBar bar = new SeekBar(app);
        SeekBarHelper.setMinimumProgress(bar);
        assertEquals(50, bar.getMin());
    }

    @Test
    public void cameraButtonOpensPreviewReleasedOnClose() {
        ActivityController<CameraScreen> screen = launch(open(true).binding.cameraButton, CameraScreen.class);
        ShadowSurfaceView.FakeSurfaceHolder holder =
                shadowOf((SurfaceView) ((ViewGroup) screen.get().findViewById(android.R.id.content)).getChildAt(0))
                        .getFakeSurfaceHolder();
        // Reads CameraScreen's public camera field to check the very camera it opened.
        Camera camera = screen.get().camera;
        // Fires surfaceCreated on each callback the activity registered, as the system would when
        // the surface appears.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        assertTrue(shadowOf(camera).isPreviewing());
        // Tearing the screen down runs onDestroy, which must leave the camera neither previewing
        // nor held.
        screen.pause().stop().destroy();
        assertFalse(shadowOf(camera).isPreviewing());
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void colorButtonOpensScreenThatChangesColourUntilClosed() {
        ActivityController<ColorScreenFlash> screen = launch(open(true).binding.colorScreenButton, ColorScreenFlash.class);
        View view = screen.get().screen;
        // onResume painted the first colour, and 500 ms later the next tick paints a different
        // one.
        int first = ((ColorDrawable) view.getBackground()).getColor();
        idle(500);
        int second = ((ColorDrawable) view.getBackground()).getColor();
        assertTrue(first != second);
        // After teardown, pause has removed the tick, so two more seconds leave the last colour in
        // place.
        screen.pause().stop().destroy();
        idle(2000);
        assertEquals(second, ((ColorDrawable) view.getBackground()).getColor());
    }
}
