/*
 * Wraps a DefaultHttpDataSource built in the constructor, forwarding open, read and close to it
 * and firing the BaseDataSource transfer events around those calls. Listeners hear initializing
 * and started on open, one bytesTransferred per positive read, and ended once per open on close.
 */
package com.draribex.media3exoplayer;

import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.annotation.OptIn;
import androidx.media3.common.C;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.BaseDataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.HttpDataSource;

import com.draribex.media3exoplayer.adapters.DraribexMedia3ExoCore;

import java.io.IOException;
import java.io.InputStream;

import unnamed.ExceptionFormatter;

@UnstableApi
public class DraribexBaseDataSourceHTTPSimple extends BaseDataSource{

    int bytesRead;
    int bytesToRead;
    byte[] data;
    @Nullable DataSpec dataSpec;
    InputStream inputStream;
    DraribexMedia3ExoCore draribexCore;
    DefaultHttpDataSource dataSource;
    boolean opened;

    @OptIn(markerClass = UnstableApi.class)
    public DraribexBaseDataSourceHTTPSimple(DraribexMedia3ExoCore draribexCore)
    {
        super(true);
        this.draribexCore = draribexCore;
        // Built with default factory settings; every request of this instance goes through this
        // one delegate.
        dataSource = new DefaultHttpDataSource.Factory().createDataSource();
        System.out.println("DraribexDataSource Created");

    }

    private int readInternal(byte[] buffer, int offset, int readLength) throws IOException {

        if (readLength == 0) {
            return 0;
        }

        if (bytesToRead != C.LENGTH_UNSET) // C'EST À DIRE SI LA TAILLE DES DONNÉES EST CONNUE
        {
            long bytesRemaining = bytesToRead - bytesRead;
            if (bytesRemaining == 0) {
                return C.RESULT_END_OF_INPUT;
            }
            // With bytesToRead 500 and bytesRead 480, a request for 64 bytes is cut to 20.
            readLength = (int) Math.min(readLength, bytesRemaining);
        }

        int read = ExceptionFormatter.wrap(inputStream).read(buffer, offset, readLength);
        if (read == -1) {
            return C.RESULT_END_OF_INPUT;
        }

        bytesRead += read;
        bytesTransferred(read);
        return read;
    }


    @Nullable
    @Override
    public Uri getUri() {
        System.out.println("Getting Uri");
        return dataSpec.uri;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        this.dataSpec = dataSpec;
        transferInitializing(dataSpec);
        // Set before the delegate opens, so close() sends transferEnded even when open throws.
        opened = true;
        transferStarted(dataSpec);
        // Returns the length the delegate resolves, which can be C.LENGTH_UNSET.
        return dataSource.open(dataSpec);
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException{
        // Reads go straight to the delegate, so bytesRead and bytesToRead are not updated on this
        // path; the listeners still hear of each read.
        int read = dataSource.read(buffer, offset, readLength);
        // Skips 0 and C.RESULT_END_OF_INPUT (-1), so only bytes actually read are counted.
        if (read > 0) bytesTransferred(read);
        return read;
    }

    @Override
    public void close() throws HttpDataSource.HttpDataSourceException {
        try {
            // The delegate closes first; the finally block still ends the transfer when that close
            // throws.
            dataSource.close();
        } finally {
            // opened makes a second close silent for listeners.
            if (opened) {
                opened = false;
                transferEnded();
            }
        }
    }
}
