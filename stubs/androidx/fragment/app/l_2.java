package androidx.fragment.app;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the androidx fragment base class, under the name the app's code uses.
 * It extends the framework's Fragment and routes its lifecycle to the names the app overrides.
 */
public class l_2 extends Fragment {
    public LayoutInflater O;  // the cached layout inflater
    public boolean H;         // set by each lifecycle call, as the framework's own mCalled

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        r(savedInstanceState);
    }

    public void r(Bundle savedInstanceState) {
        H = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return s(inflater, container, savedInstanceState);
    }

    public View s(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onPause() {
        super.onPause();
        x();
    }

    public void x() {
        H = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        y();
    }

    public void y() {
        H = true;
    }

    public Context g() {
        return getContext();
    }

    public LayoutInflater w(Bundle savedInstanceState) {
        return onGetLayoutInflater(savedInstanceState);
    }
}
