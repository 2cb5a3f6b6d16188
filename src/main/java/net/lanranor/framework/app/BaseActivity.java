package net.lanranor.framework.app;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import net.lanranor.R;

/**
 * An activity whose content frame shows one screen (fragment) at a time, under the action bar.
 */
public class BaseActivity extends AppCompatActivity {

    public void configureActionBar(String title) {
        getSupportActionBar().setTitle(title);
    }

    public void switchContent(Fragment fragment) {
        boolean hasContent = getSupportFragmentManager().findFragmentById(R.id.content_frame) != null;
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
            .replace(R.id.content_frame, fragment);
        if (hasContent) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    public void setBannerBehavior(int visibility) {
        findViewById(R.id.banner).setVisibility(visibility);
    }
}
