package androidx.fragment.app;

/**
 * Stand-in for the androidx fragment base class: the framework's Fragment under the androidx name,
 * which gives the app's code the lifecycle calls, getContext() and getLayoutInflater() it uses.
 */
public class Fragment extends android.app.Fragment {
}
