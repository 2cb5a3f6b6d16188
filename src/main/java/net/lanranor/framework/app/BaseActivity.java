/*
 * Provides an activity whose screens replace one another in a single content frame. switchContent
 * pushes the previous screen onto the back stack, and clearContent makes the next switchContent
 * start a fresh stack. The two must be called in that order for a reset.
 */
package net.lanranor.framework.app;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import net.lanranor.R;

/**
 * An activity whose content frame shows one screen (fragment) at a time, under the action bar.
 */
public class BaseActivity extends AppCompatActivity {

    private boolean mClearing;

    public void configureActionBar(String title) {
        getSupportActionBar().setTitle(title);
    }

    /** Clears the back stack: the next screen becomes the first one, in the same batch, so no cleared screen is made again. */
    public void clearContent() {
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // The flag is consumed by the next switchContent, so a clearContent with no switchContent
        // after it leaves the flag set.
        mClearing = true;
    }

    public void switchContent(Fragment fragment) {
        // With no screen shown yet, or right after a clear, the transaction is not put on the back
        // stack, so Back does not return to an empty frame or a cleared screen.
        boolean hasContent = !mClearing && getSupportFragmentManager().findFragmentById(R.id.content_frame) != null;
        mClearing = false;
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
            .replace(R.id.content_frame, fragment).setReorderingAllowed(true);
        if (hasContent) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    public void setBannerBehavior(int visibility) {
        findViewById(R.id.banner).setVisibility(visibility);
    }
}
