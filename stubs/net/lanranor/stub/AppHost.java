package net.lanranor.stub;

import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import net.lanranor.R;
import net.lanranor.appgrade.main.MainActivity;
import net.lanranor.contentmanager.EventContentManager;

/**
 * The host's part under Robolectric: serves a content file from the stub API server at the app's
 * API address, launches MainActivity and runs the services that the app starts, as Android would.
 */
public class AppHost {

    private static ApiServer sServer;

    public final ApiServer server;
    public MainActivity activity;

    public AppHost(String contentFile) throws IOException {
        if (sServer == null) {
            Context app = RuntimeEnvironment.getApplication();
            sServer = new ApiServer(Uri.parse(app.getString(R.string.api_base_url)).getPort());
        }
        sServer.load(contentFile);
        server = sServer;
    }

    /** Launches the app, runs its first sync and shows what follows. */
    public MainActivity launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        runSync();
        return activity;
    }

    /** Runs the content service that the app last started, until its "UPDATE_DONE". */
    public void runSync() {
        final Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        awaitBroadcast("UPDATE_DONE", () -> Robolectric.buildService(EventContentManager.class, intent).create().startCommand(0, 1));
    }

    /** Runs the action, then lets the main thread work until the app broadcasts that action. */
    public static void awaitBroadcast(String action, Runnable trigger) {
        final AtomicBoolean received = new AtomicBoolean();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.set(true);
            }
        };
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        manager.registerReceiver(receiver, new IntentFilter(action));
        trigger.run();
        await(received::get);
        manager.unregisterReceiver(receiver);
    }

    /** Lets the main thread work (answers from the server arrive on it) until the condition holds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
