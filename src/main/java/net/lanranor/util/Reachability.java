/*
 * Reports whether an active network exists and is connected; no active network gives false, which
 * TimelineTest uses to make a refresh stop at once.
 */
package net.lanranor.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import net.lanranor.AppgradeApplication;

public class Reachability {

    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) AppgradeApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
