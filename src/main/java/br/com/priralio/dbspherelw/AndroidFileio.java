/*
 * Hands out streams through the Android Context: read-only ones over the packaged assets, and ones
 * over the app's private files, so a name written with writeFile reads back with readFile.
 */
package br.com.priralio.dbspherelw;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * FileIO over the context's assets and its private files.
 */
public class AndroidFileio implements FileIO {
    Context context;

    public AndroidFileio(Context context) {
        this.context = context;
    }

    public InputStream readAsset(String file) throws IOException {
        return context.getAssets().open(file);
    }

    public InputStream readFile(String file) throws IOException {
        return context.openFileInput(file);
    }

    public OutputStream writeFile(String file) throws IOException {
        // MODE_PRIVATE replaces an existing file of that name rather than appending to it.
        return context.openFileOutput(file, Context.MODE_PRIVATE);
    }
}
