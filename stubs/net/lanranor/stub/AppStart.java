/*
 * Launches the app on the sample content, prints its shown non-empty texts and saves
 * target/start.png, then clicks each drawer item matching a label from the open property and does
 * the same, non-word characters in file names becoming underscores.
 */
package net.lanranor.stub;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import net.lanranor.R;

/**
 * The app's start on this machine: the stub API server with the sample content, MainActivity under
 * Robolectric, its sync; then the texts on screen are printed and the window is saved as
 * target/start.png. -Dopen=Label,Label opens those drawer items in turn, each with its own picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppHost host = new AppHost("stubs/sample-content.json");
        host.launch();
        show(host, "start");
        for (String label : System.getProperty("open", "").split(",")) {
            if (label.isEmpty()) {
                continue;
            }
            ListView menu = (ListView) host.activity.findViewById(R.id.drawer_list);
            for (int i = 0; i < menu.getCount(); i++) {
                if (menu.getItemAtPosition(i).toString().equals(label)) {
                    menu.performItemClick(null, i, i);
                }
            }
            AppHost.idle();
            show(host, label);
        }
    }

    private static void show(AppHost host, String name) throws Exception {
        View window = host.activity.getWindow().getDecorView();
        System.out.println("== " + name);
        print(window);
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File file = new File("target", name.replaceAll("\\W", "_") + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture: " + file);
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
