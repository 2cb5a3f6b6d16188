/*
 * Shows the lead hint until the user taps it. The boolean lead in the onboarding preferences
 * records that tap, and later calls return before touching the views.
 */
package net.lanranor.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

/**
 * One-time hints: each shows until the user taps it away once.
 */
public class Onboarding {

    public static void lead(Activity activity, final View hidden, View button) {
        final SharedPreferences shown = activity.getSharedPreferences("onboarding", Context.MODE_PRIVATE);
        if (shown.getBoolean("lead", false)) {
            return;
        }
        // Until the tap the flag stays false, so leaving the screen without tapping shows the hint
        // again next time.
        hidden.setVisibility(View.VISIBLE);
        hidden.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidden.setVisibility(View.GONE);
                shown.edit().putBoolean("lead", true).apply();
            }
        });
    }
}
