/*
 * Declares how assets and files are opened as streams: asset and file reads return an InputStream,
 * file writes return an OutputStream, and each may throw IOException.
 */
package br.com.priralio.dbspherelw;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface FileIO {
    public abstract InputStream readAsset( String file )
            throws IOException;


    public abstract InputStream readFile( String file )
            throws IOException;


    public abstract OutputStream writeFile( String file )
            throws IOException;

}
