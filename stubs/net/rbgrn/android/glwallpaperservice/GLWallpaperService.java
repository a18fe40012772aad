/*
 * Stand-in for the GLWallpaperService library, which no package registry serves: a WallpaperService
 * whose GLEngine hands the surface's events to a Renderer and, while visible in
 * RENDERMODE_CONTINUOUSLY, draws a frame about every 16 ms on the engine's thread.
 * The GL10 it hands the renderer stands in for the device's GPU, which these machines lack: a proxy
 * that logs each call with its arguments (tag "GL"), hands out a new name for each glGenTextures
 * and returns 0 or null otherwise. Nothing reaches a screen.
 */
package net.rbgrn.android.glwallpaperservice;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import javax.microedition.khronos.opengles.GL10;

public abstract class GLWallpaperService extends WallpaperService {

    public interface Renderer extends GLSurfaceView.Renderer {
    }

    public class GLEngine extends Engine {
        private final Handler handler = new Handler(Looper.myLooper());
        private Renderer renderer;
        private int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;
        private GL10 gl;
        private boolean visible;

        private final Runnable frame = new Runnable() {
            public void run() {
                renderer.onDrawFrame(gl);
                schedule();
            }
        };

        public void setRenderer(Renderer renderer) {
            this.renderer = renderer;
        }

        public void setRenderMode(int renderMode) {
            this.renderMode = renderMode;
            schedule();
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            gl = newGL();
            // The config argument is always null in this stub, whereas the library hands the
            // renderer the EGL config it chose.
            renderer.onSurfaceCreated(gl, null);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            renderer.onSurfaceChanged(gl, width, height);
            schedule();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            this.visible = visible;
            schedule();
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            gl = null;
            schedule();
            super.onSurfaceDestroyed(holder);
        }

        @Override
        public void onDestroy() {
            visible = false;
            schedule();
            super.onDestroy();
        }

        // The next frame is posted only while there is something to draw on and it is seen.
        private void schedule() {
            handler.removeCallbacks(frame);
            if (visible && gl != null && renderMode == GLSurfaceView.RENDERMODE_CONTINUOUSLY) {
                handler.postDelayed(frame, 16);
            }
        }
    }

    private static GL10 newGL() {
        final int[] lastName = {0};
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("glGenTextures")) {
                        int[] names = (int[]) args[1];
                        for (int i = 0; i < (Integer) args[0]; i++) {
                            names[(Integer) args[2] + i] = ++lastName[0];
                        }
                    }
                    Log.d("GL", method.getName() + (args == null ? "[]" : Arrays.deepToString(args)));
                    return method.getReturnType() == int.class ? 0 : null;
                });
    }
}
