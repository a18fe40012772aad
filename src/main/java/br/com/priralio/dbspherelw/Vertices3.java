/*
 * Holds a model's vertex data and points the three GL client arrays into that one buffer; bind()
 * must come before draw() and unbind() after it.
 */
package br.com.priralio.dbspherelw;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Vertices with position (3), texture coordinates (2) and normal (3), interleaved in a direct buffer.
 */
public class Vertices3 {
    static final int FLOATS_PER_VERTEX = 8;
    /**
     * Bytes from one vertex to the next: 8 floats of 4 bytes, 32.
     */
    static final int VERTEX_SIZE = FLOATS_PER_VERTEX * 4;
    GL10 gl;
    FloatBuffer vertices;

    public Vertices3(GL10 gl, float[] vertices) {
        this.gl = gl;
        this.vertices = MyRenderer.makeFloatBuffer(vertices);
    }

    public void bind() {
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        // Each pointer starts at its attribute's float offset, 0, 3 and 5, and steps the same 32
        // bytes, so one buffer serves all three arrays.
        vertices.position(0);
        gl.glVertexPointer(3, GL10.GL_FLOAT, VERTEX_SIZE, vertices);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        vertices.position(3);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, VERTEX_SIZE, vertices);
        gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);
        vertices.position(5);
        gl.glNormalPointer(GL10.GL_FLOAT, VERTEX_SIZE, vertices);
    }

    public void draw(int primitiveType, int offset, int numVertices) {
        gl.glDrawArrays(primitiveType, offset, numVertices);
    }

    public void unbind() {
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glDisableClientState(GL10.GL_NORMAL_ARRAY);
    }

    public int getNumVertices() {
        // 48 floats give 6 vertices.
        return vertices.capacity() / FLOATS_PER_VERTEX;
    }
}
