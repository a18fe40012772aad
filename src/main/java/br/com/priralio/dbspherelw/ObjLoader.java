/*
 * Parses an OBJ model from the assets into one flat interleaved float array and wraps it in
 * Vertices3 for non-indexed drawing. Positions, texture coordinates and normals are gathered in
 * three lists as their lines appear, and each face corner then picks one of each by index.
 */
package br.com.priralio.dbspherelw;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Reads a Wavefront OBJ asset: v, vt, vn and triangle faces "f v/vt/vn" with indices from 1.
 */
public class ObjLoader {

    public static Vertices3 load(FileIO fileIO, String fileName, GL10 gl) {
        List<float[]> posicoes = new ArrayList<float[]>();
        List<float[]> texCoords = new ArrayList<float[]>();
        List<float[]> normais = new ArrayList<float[]>();
        // Three arrays per face corner, always in position, texture, normal order; they are the
        // same arrays held in the lists above until the copy below.
        List<float[]> cantos = new ArrayList<float[]>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(fileIO.readAsset(fileName)))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // An empty line splits to a single empty token, and comment or other lines match
                // no keyword, so both are skipped.
                String[] p = line.trim().split("\\s+");
                if (p[0].equals("v")) {
                    posicoes.add(floats(p, 3));
                } else if (p[0].equals("vt")) {
                    texCoords.add(floats(p, 2));
                } else if (p[0].equals("vn")) {
                    normais.add(floats(p, 3));
                } else if (p[0].equals("f")) {
                    // Only three corners are read, and each must carry all three indices pointing
                    // at lines already read: "1//1" fails in parseInt and a forward index fails in
                    // get.
                    for (int i = 1; i <= 3; i++) {
                        String[] idx = p[i].split("/");
                        cantos.add(posicoes.get(Integer.parseInt(idx[0]) - 1));
                        cantos.add(texCoords.get(Integer.parseInt(idx[1]) - 1));
                        cantos.add(normais.get(Integer.parseInt(idx[2]) - 1));
                    }
                }
            }
        } catch (IOException e) {
            // The file name goes into the message, which the tests look for.
            throw new RuntimeException("Não foi possível carregar o modelo " + fileName, e);
        }
        // Two triangles give 18 arrays, so 6 corners and 48 floats.
        float[] vertices = new float[cantos.size() / 3 * Vertices3.FLOATS_PER_VERTEX];
        int n = 0;
        for (float[] c : cantos) {
            // Copying 3, 2 and 3 floats in turn lays each corner out as the 8 floats Vertices3
            // expects.
            System.arraycopy(c, 0, vertices, n, c.length);
            n += c.length;
        }
        return new Vertices3(gl, vertices);
    }

    // The first n numbers after the line's keyword; an optional w is left out.
    private static float[] floats(String[] p, int n) {
        float[] f = new float[n];
        for (int i = 0; i < n; i++) {
            f[i] = Float.parseFloat(p[i + 1]);
        }
        return f;
    }
}
