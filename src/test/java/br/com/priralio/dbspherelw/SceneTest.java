/*
 * Tests the asset and file side under Robolectric without a device: the corner layout ObjLoader
 * builds, the private file round trip, the file name in the error for a missing asset, and the
 * vertical motion expected from Elem.update.
 */
package br.com.priralio.dbspherelw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SceneTest {
    FileIO fileIO = new AndroidFileio(RuntimeEnvironment.getApplication());

    @Test
    public void objLoaderJoinsEachCornersPositionTexCoordAndNormal() {
        // The second face's second corner, "4/1/2", is corner 4 counting from 0: position 4
        // (1,1,0), texture 1 (0,0), normal 2 (0,1,0), the array asserted below.
        final String obj = "v 0 0 0\nv 1 0 0\nv 0 1 0\nv 1 1 0\nvt 0 0\nvt 1 0\nvt 0.5 1\n"
                + "vn 0 0 1\nvn 0 1 0\nf 1/1/1 2/2/1 3/3/1\nf 2/3/2 4/1/2 3/2/1\n";
        FileIO objIO = new AndroidFileio(RuntimeEnvironment.getApplication()) {
            @Override
            public InputStream readAsset(String file) {
                return new ByteArrayInputStream(obj.getBytes());
            }
        };
        // A null GL is enough, as the Vertices3 constructor only stores it.
        Vertices3 modelo = ObjLoader.load(objIO, "teste.obj", null);
        assertEquals(6, modelo.getNumVertices());
        float[] canto = new float[Vertices3.FLOATS_PER_VERTEX];
        modelo.vertices.position(4 * Vertices3.FLOATS_PER_VERTEX);
        modelo.vertices.get(canto);
        assertArrayEquals(new float[] {1, 1, 0, 0, 0, 0, 1, 0}, canto, 0f);
    }

    @Test
    public void privateFileReadsBackWhatWasWritten() throws IOException {
        try (OutputStream out = fileIO.writeFile("nota.txt")) {
            out.write("chuva".getBytes());
        }
        try (InputStream in = fileIO.readFile("nota.txt")) {
            assertEquals("chuva", new String(in.readAllBytes()));
        }
    }

    @Test
    public void missingAssetIsAnIOExceptionAndStopsTheLoadNamingIt() {
        assertThrows(IOException.class, () -> fileIO.readAsset("nada.png"));
        // Texture fails while reading the asset, before any GL call, so a null GL is enough here
        // too.
        RuntimeException e = assertThrows(RuntimeException.class, () -> new Texture(null, "nada.png", fileIO));
        assertTrue(e.getMessage().contains("nada.png"));
        e = assertThrows(RuntimeException.class, () -> ObjLoader.load(fileIO, "nada.obj", null));
        assertTrue(e.getMessage().contains("nada.obj"));
    }

    @Test
    public void elemFallsWrapsBelowMinusThreeAndTurnsBackAboveFour() {
        Elem elem = new Elem();
        elem.y = 1f;
        elem.dirY = -0.5f;
        // The expected 0.75 is 1 + (-0.5 × 0.5).
        elem.update(0.5f, 0);
        assertEquals(0.75f, elem.y, 1e-6f);

        elem.y = -2.9f;
        // -2.9 - 0.25 = -3.15 passes below -3, and y must come out at exactly 3.
        elem.update(0.5f, 0);
        assertEquals(3f, elem.y, 0f);

        elem.y = 3.9f;
        elem.dirY = 0.5f;
        // 3.9 + 0.25 = 4.15 passes 4, so y must stop at 4 and dirY flip sign.
        elem.update(0.5f, 0);
        assertEquals(4f, elem.y, 0f);
        assertEquals(-0.5f, elem.dirY, 0f);
    }
}
