package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for androidx data binding: inflates a layout and hands back the binding class made for
 * it, found by data binding's naming (fragment_flashlight -> databinding.FragmentFlashlightBinding).
 */
public abstract class ViewDataBinding {
    public final View mRoot;

    protected ViewDataBinding(View root) {
        mRoot = root;
    }

    public static ViewDataBinding inflateInternal(LayoutInflater inflater, int layoutId, ViewGroup parent, Object component) {
        View root = inflater.inflate(layoutId, parent, false);
        StringBuilder name = new StringBuilder("databinding.");
        for (String part : root.getResources().getResourceEntryName(layoutId).split("_")) {
            name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        try {
            return (ViewDataBinding) Class.forName(name.append("Binding").toString())
                    .getConstructor(View.class).newInstance(root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
