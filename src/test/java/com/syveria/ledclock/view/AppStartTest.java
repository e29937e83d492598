/*
 * Boots MainActivity under Robolectric's native graphics with Bluetooth LE on and the user
 * agreement already given, then draws the whole decor view into an ARGB bitmap and writes it as a
 * PNG.
 */
package com.syveria.ledclock.view;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import app.util.UserAgreementPrefs;

import com.syveria.ledclock.adv.BleTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app as a phone would (its application, then its launcher activity) and writes a
 * screenshot of the screen: mvn test -Dtest=AppStartTest
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void startsOnTheClockListAndTakesAScreenshot() throws IOException {
        BleTestSupport.phoneWithBluetoothLe();
        // The agreement is stored first so the first-run consent dialog does not cover the
        // screenshot.
        UserAgreementPrefs.setUserAgreed(RuntimeEnvironment.getApplication(), true);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/main.png");
        // FileOutputStream fails when the folder is absent, so it is created first.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
        // Only a non-empty file is checked; the image content is not compared.
        assertTrue(file.length() > 0);
    }
}
