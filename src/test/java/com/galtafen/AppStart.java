/*
 * Runs the app rather than checking it: launches the manifest's launcher activity, then keeps
 * launching each activity the current one starts until none arrives within 5 seconds, printing
 * every class name. The last screen's decor view is drawn into an ARGB_8888 bitmap and written as
 * a PNG under target; native graphics mode makes the drawing produce real pixels.
 */
package com.galtafen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start (README): runs the launcher activity in Robolectric, follows the activities the app
 * starts until it waits for the user, prints the screen that is up and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Host.start();
        Activity screen = Host.launch(Host.launcherIntent());
        System.out.println("Started: " + screen.getClass().getName());
        // Each wait lasts up to 5000 ms, so a screen that starts its successor later than that
        // ends the loop early.
        for (Intent next = Host.nextStarted(5000); next != null; next = Host.nextStarted(5000)) {
            screen = Host.launch(next);
            System.out.println("Started: " + screen.getClass().getName());
        }
        View view = screen.getWindow().getDecorView();
        // createBitmap throws for a zero width or height, so the decor view must already be laid
        // out by setup().
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // FileOutputStream does not create folders, so target must already exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen up: " + screen.getClass().getName() + " (target/screen.png)");
    }
}
