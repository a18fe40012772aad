/*
 * Runs the wallpaper once without a device, in the order Android would: it creates an engine,
 * gives it a 480×800 surface, makes it visible, lets frames run, sends the boot broadcast and
 * destroys the engine, with every log line printed to standard output.
 */
package br.com.priralio.dbspherelw;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: does Android's part for the wallpaper and prints the log, GL calls included.
 * Run with: mvn -q test -Dtest=WallpaperHost
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperHost {

    @Test
    public void run() {
        ShadowLog.stream = System.out;
        WallpaperActivity service = Robolectric.setupService(WallpaperActivity.class);
        WallpaperService.Engine engine = service.onCreateEngine();
        SurfaceHolder holder = engine.getSurfaceHolder();
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGBX_8888, 480, 800);
        engine.onVisibilityChanged(true);
        // 50 ms lets the frames posted at 16, 32 and 48 ms run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        service.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // onDestroy marks the engine invisible, so no further frame stays posted.
        engine.onDestroy();
    }
}
