/*
 * Provides the base class for screens shown in a BaseActivity's content frame, giving them typed
 * access to that activity.
 */
package net.lanranor.framework.app;

import android.support.v4.app.Fragment;

/**
 * A screen shown in a BaseActivity's content frame.
 */
public class ContentFragment extends Fragment {

    public BaseActivity getBaseActivity() {
        // Returns null while the fragment is not attached, and the cast fails if the host is not a
        // BaseActivity.
        return (BaseActivity) getActivity();
    }
}
