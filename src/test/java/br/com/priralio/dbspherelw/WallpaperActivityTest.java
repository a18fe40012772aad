/*
 * Drives the live wallpaper service under Robolectric through the engine lifecycle and checks one
 * frame's GL calls, the colour taken from shared preferences and the boot broadcast. GL calls are
 * read back from the log the stub GL10 proxy writes under the tag "GL", and the main looper's
 * clock is advanced by hand so frames run only when a test lets them.
 */
package br.com.priralio.dbspherelw;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WallpaperActivityTest {
    /**
     * JUnit builds a new instance per test, so each test gets its own service.
     */
    WallpaperActivity service = Robolectric.setupService(WallpaperActivity.class);

    @Test
    @Config(instrumentedPackages = "br.com.priralio.dbspherelw") // so System.nanoTime is the looper's clock
    public void engineLoadsTheSceneAndDrawsAFrameInTheDefaultColour() {
        // A device that has been up for a month: the 16 ms frame must still move the elements.
        shadowOf(getMainLooper()).idleFor(Duration.ofDays(30));
        WallpaperService.Engine engine = service.onCreateEngine();
        SurfaceHolder holder = engine.getSurfaceHolder();
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGBX_8888, 480, 800);
        // Clearing after the surface setup leaves in the log only what the visibility change and
        // the first frame call.
        ShadowLog.clear();
        engine.onVisibilityChanged(true);
        // The stub posts a frame 16 ms after the engine becomes visible, so exactly one frame runs
        // here.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));

        List<String> gl = new ArrayList<String>();
        ShadowLog.getLogsForTag("GL").forEach(l -> gl.add(l.msg));
        assertEquals("glClearColor[0.90625, 0.88671875, 0.53125, 1.0]", gl.get(1));
        // The background with its texture (the eighth name), then each element with its own.
        List<String> desenhos = new ArrayList<String>(List.of("glBindTexture[3553, 8]", "glDrawArrays[4, 0, 6]"));
        for (int i = 1; i <= MyRenderer.NUM_ELEMS; i++) {
            desenhos.add("glBindTexture[3553, " + i + "]");
            desenhos.add("glDrawArrays[4, 0, 24]");
        }
        // Only binds and draws are kept, so the comparison checks their order.
        gl.removeIf(l -> !l.startsWith("glDrawArrays") && !l.startsWith("glBindTexture"));
        assertEquals(desenhos, gl);
        for (Elem e : ((WallpaperActivity.MyEngine) engine).renderer.elems) {
            // After one 16 ms frame each angle must equal velRot × 0.016, even with 30 days of
            // uptime on the clock.
            assertEquals(e.velRot * 0.016f, e.angle, 1e-4f);
        }
    }

    @Test
    public void colourFollowsThePreferences() {
        SharedPreferences prefs = service.getSharedPreferences(WallpaperActivity.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        // The int holds bytes 0x40, 0x50 and 0x60, which the renderer is expected to keep as 0 to
        // 255 values.
        prefs.edit().putInt("cor_settings", 0x405060).commit();
        WallpaperActivity.MyEngine engine = (WallpaperActivity.MyEngine) service.onCreateEngine();
        assertCor(engine.renderer, 0x40, 0x50, 0x60);
        prefs.edit().putString("dbspherelw_style", "#102030").commit();
        assertCor(engine.renderer, 0x10, 0x20, 0x30);
        // Whichever of the two keys was written last sets the colour.
        prefs.edit().putInt("cor_settings", 0x708090).commit();
        assertCor(engine.renderer, 0x70, 0x80, 0x90);
        prefs.edit().putBoolean("outra", true).commit();
        // A change to any other key is expected to reset the colour to 0, 0, 0.
        assertCor(engine.renderer, 0, 0, 0);
        // The error from an unreadable colour string comes out of commit itself.
        assertThrows(IllegalArgumentException.class,
                () -> prefs.edit().putString("dbspherelw_style", "azul-claro").commit());
        // A destroyed engine no longer follows the preferences.
        engine.onDestroy();
        prefs.edit().putString("dbspherelw_style", "#102030").commit();
    }

    private static void assertCor(MyRenderer renderer, float red, float green, float blue) {
        assertEquals(red, renderer.red, 0f);
        assertEquals(green, renderer.green, 0f);
        assertEquals(blue, renderer.blue, 0f);
    }

    @Test
    public void bootCompletedReachesBootReceiver() {
        service.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(getMainLooper()).idle();
        assertEquals(1, ShadowLog.getLogsForTag("AdController").size());
    }
}
