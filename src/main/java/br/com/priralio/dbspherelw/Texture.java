/*
 * Decodes an image asset to a Bitmap, uploads it to a new GL texture name with linear filtering,
 * and keeps that name so bind() can make it current before drawing.
 */
package br.com.priralio.dbspherelw;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

/**
 * A PNG asset uploaded as a GL texture.
 */
public class Texture {
    GL10 gl;
    int textureId;

    public Texture(GL10 gl, String fileName, FileIO fileIO) {
        this.gl = gl;
        Bitmap bitmap;
        try (InputStream in = fileIO.readAsset(fileName)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            throw new RuntimeException("Não foi possível carregar a textura " + fileName, e);
        }
        int[] ids = new int[1];
        gl.glGenTextures(1, ids, 0);
        textureId = ids[0];
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        // Unbinding leaves no texture current, so callers must call bind() before drawing; the
        // Bitmap is recycled next because the upload has already copied its pixels into GL.
        gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
        bitmap.recycle();
    }

    public void bind() {
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
    }
}
