/*
 * Holds the flashlight screen's views, each found once by id from the inflated root and kept in a
 * final field the fragment reads; an id missing from the layout leaves its field null.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.blink.flash.alert.oncallandsms.R;

/**
 * Binding for fragment_flashlight.xml: one field for each view the fragment uses.
 */
public final class FragmentFlashlightBinding extends ViewDataBinding {
    /**
     * Both text views show the compass heading, such as 124.0° for a reading of 123.6.
     */
    public final TextView degreeText;
    public final TextView headingText;
    /**
     * The needle is the view the fragment rotates to the heading.
     */
    public final ImageView compassNeedle;
    public final ImageView compassPointer;
    public final ImageView centerImage;
    /**
     * The flash panel holds the button that switches the torch or runs the picked mode.
     */
    public final View flashPanel;
    public final ImageView flashBackground;
    public final ImageView flashButton;
    /**
     * The overlay shows at start; its close button hides it and leaves the flash panel visible.
     */
    public final View overlayPanel;
    public final View overlayCloseButton;
    public final View cameraButton;
    public final ImageView cameraIcon;
    public final View colorScreenButton;
    public final ImageView colorScreenIcon;
    public final View modeButton;
    public final ImageView modeIcon;

    public FragmentFlashlightBinding(View root) {
        super(root);
        degreeText = root.findViewById(R.id.degree_text);
        headingText = root.findViewById(R.id.heading_text);
        compassNeedle = root.findViewById(R.id.compass_needle);
        compassPointer = root.findViewById(R.id.compass_pointer);
        centerImage = root.findViewById(R.id.center_image);
        flashPanel = root.findViewById(R.id.flash_panel);
        flashBackground = root.findViewById(R.id.flash_background);
        flashButton = root.findViewById(R.id.flash_button);
        overlayPanel = root.findViewById(R.id.overlay_panel);
        overlayCloseButton = root.findViewById(R.id.overlay_close_button);
        cameraButton = root.findViewById(R.id.camera_button);
        cameraIcon = root.findViewById(R.id.camera_icon);
        colorScreenButton = root.findViewById(R.id.color_screen_button);
        colorScreenIcon = root.findViewById(R.id.color_screen_icon);
        modeButton = root.findViewById(R.id.mode_button);
        modeIcon = root.findViewById(R.id.mode_icon);
    }
}
