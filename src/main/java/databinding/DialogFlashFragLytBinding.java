/*
 * Holds the views of the mode-picker dialog, each looked up once by id from the inflated root. The
 * fragment and its click listeners then reach them as fields. Torch, sos and music each get a
 * clickable card and an image that shows whether that mode is picked.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.blink.flash.alert.oncallandsms.R;

/**
 * Binding for dialog_flash_frag_lyt.xml, the mode picker: one field for each view the fragment and
 * its listeners use.
 */
public final class DialogFlashFragLytBinding extends ViewDataBinding {
    public final View dialogBackground;
    public final View closeButton;
    public final View okButton;
    public final View torchCard;
    public final ImageView torchImage;
    public final View sosCard;
    public final ImageView sosImage;
    public final View musicCard;
    public final ImageView musicImage;

    /**
     * An id absent from the layout leaves its field null.
     */
    public DialogFlashFragLytBinding(View root) {
        super(root);
        dialogBackground = root.findViewById(R.id.dialog_background);
        closeButton = root.findViewById(R.id.close_button);
        okButton = root.findViewById(R.id.ok_button);
        torchCard = root.findViewById(R.id.torch_card);
        torchImage = root.findViewById(R.id.torch_image);
        sosCard = root.findViewById(R.id.sos_card);
        sosImage = root.findViewById(R.id.sos_image);
        musicCard = root.findViewById(R.id.music_card);
        musicImage = root.findViewById(R.id.music_image);
    }
}
