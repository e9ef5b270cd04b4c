/*
 * Serves Media3 reads from data fetched by the core's loader, acting as an HttpDataSource whose
 * request-property and header methods do nothing. open() picks one of two paths from the factory
 * config. In queued mode a background task on the executor pushes the download into a
 * QueueInputStream while reads drain it. Otherwise the whole response, optionally for a byte
 * range, is loaded into memory and read from a ByteArrayInputStream. Failures on the background
 * thread are parked in backgroundException or the task's Future and surface on the next
 * readInternal call, and close() closes the stream, cancels the task and ends the transfer once
 * per open.
 */
package com.draribex.media3exoplayer;

import static androidx.media3.common.util.Util.castNonNull;

import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.common.C;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.BaseDataSource;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSourceException;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.datasource.HttpUtil;

import com.draribex.media3exoplayer.adapters.DraribexMedia3ExoCore;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import unnamed.DownloadResult;
import unnamed.HttpException;
import unnamed.Logger4;
import unnamed.QueueInputStream;
import unnamed.DraribexLoader;

@UnstableApi
public class DraribexBaseDataSource extends BaseDataSource implements HttpDataSource {

    /**
     * Builds a new data source on each createDataSource call, each one holding the core passed in
     * here.
     */
    public static final class Factory implements DataSource.Factory
    {
        DraribexMedia3ExoCore draribexCore;

        public Factory(DraribexMedia3ExoCore draribexCore)
        {
            this.draribexCore = draribexCore;
        }

        @NonNull

        @Override
        public DataSource createDataSource()
        {
            Logger4.debug("DATASOURCE", "Creating DraribexDataSource");
            return new DraribexBaseDataSource(draribexCore);
        }
    }

    /**
     * Bytes handed out since open; checked against bytesToRead so reads stop at a known length.
     */
    int bytesRead;
    /**
     * Known total length, or C.LENGTH_UNSET in queued mode, in which case reads run until the
     * stream ends.
     */
    int bytesToRead;
    byte[] data;
    boolean opened;
    @Nullable DataSpec dataSpec;
    InputStream inputStream;
    DraribexMedia3ExoCore draribexCore;
    DataSource dataSource;
    /**
     * Cached pool, so each queued open gets a thread, reused when one is idle, for its background
     * load.
     */
    ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Written by the background load and read, then cleared, by the reading thread; volatile makes
     * that write visible across threads.
     */
    private volatile Exception backgroundException = null;
    private Future<?> loadingTask = null;
    /**
     * Server type reported by the last load; the value "aborted" makes readInternal report end of
     * input.
     */
    String serverType;

    public DraribexBaseDataSource(DraribexMedia3ExoCore draribexCore)
    {
        // true marks this source as network-backed for transfer listeners.
        super(true);
        this.draribexCore = draribexCore;
        Logger4.debug("DATASOURCE", "DraribexDataSource Created");
    }

    /**
     * Crée une HttpDataSourceException à partir d'une exception HttpException.
     */
    private HttpDataSourceException createHttpDataSourceException(HttpException e) {
        // Maps a loader HttpException to Media3's response-code exception, keeping headers and
        // body (an empty array when the body is null); a 416 carries an
        // ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE cause.
        return new InvalidResponseCodeException(
                e.responseCode,
                e.responseMessage,
                e.responseCode == 416 ?
                        new DataSourceException(PlaybackException.ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE)
                        : null,
                e.headers,
                dataSpec,
                e.body != null ? e.body : Util.EMPTY_BYTE_ARRAY);
    }

    /**
     * Checks in order: parked background error, failed task, aborted load, zero-length request,
     * known-length limit, and only then reads the stream, returning a byte count or
     * C.RESULT_END_OF_INPUT.
     */
    private int readInternal(byte[] buffer, int offset, int readLength) throws IOException {

        // Verify if HTTP request failed in background
        if (backgroundException != null) {
            Exception exception = backgroundException;
            // Cleared before acting on it, so one error is reported once and a later read moves on
            // to the task and stream checks.
            backgroundException=null; // reset
            if (exception instanceof  InvalidResponseCodeException) {
                // Check HTTP error code 416
                if (((InvalidResponseCodeException) exception).responseCode == 416) { // HTTP 416: Range Not Satisfiable
                    // A 416 from the background load means the requested start lies past the data,
                    // so it ends the input instead of failing the read.
                    return C.RESULT_END_OF_INPUT;
                }
                // Throw HttpDataSourceException
                throw (HttpDataSourceException) exception;
            } else if (exception instanceof HttpDataSourceException) {
                // Throw HttpDataSourceException
                throw (HttpDataSourceException) exception;
            }
            // Other exceptions
            else if (exception instanceof IOException) {
                throw (IOException) exception;
            } else {
                // Non-IO errors, such as an InterruptedException parked from finish(), are wrapped
                // to fit the IOException signature.
                throw new IOException("Erreur lors du chargement", exception);
            }
        }

        // Verify if the background loading task has failed
        if(loadingTask != null && loadingTask.isDone()) {
            try {
                // get() on a finished task does not block; it throws only when run() let something
                // escape, as it parks caught exceptions in backgroundException instead.
                loadingTask.get(); // get any eventual exception
            } catch (ExecutionException e) {
                Throwable cause = e.getCause();
                // Check if the wrapped cause is an HttpDataSourceException
                if (cause instanceof RuntimeException && cause.getCause() instanceof HttpDataSourceException) {
                    // Unwraps an HttpDataSourceException that arrived inside a RuntimeException so
                    // read() passes it on with its own type.
                    throw (HttpDataSourceException) cause.getCause();
                }
                // If another exception
                throw new IOException("Erreur lors du chargement", cause);
            } catch ( InterruptedException e) {
                // Restores the interrupt flag that catching InterruptedException clears.
                Thread.currentThread().interrupt();
                throw new IOException("Chargement interrompu", e);
            }
        }

        // An aborted load ends the input at once, whatever the stream still holds.
        if (serverType != null && serverType.equals("aborted")) {
            return C.RESULT_END_OF_INPUT;
        }

        if (readLength == 0) {
            // A zero-length request returns 0 before touching the stream, as the Media3 read
            // contract asks.
            return 0;
        }

        if (bytesToRead != C.LENGTH_UNSET) // C'EST À DIRE SI LA TAILLE DES DONNÉES EST CONNUE
        {
            long bytesRemaining = bytesToRead - bytesRead;
            if (bytesRemaining == 0) {
                return C.RESULT_END_OF_INPUT;
            }
            // Caps the request at what is left: with bytesToRead 1000, bytesRead 900 and
            // readLength 4096, only 100 bytes are asked for.
            readLength = (int) Math.min(readLength, bytesRemaining);
        }

        int read = castNonNull(inputStream).read(buffer, offset, readLength);
        if (read == -1) {
            if (backgroundException != null) {
                // The stream can end because the background load failed; recursing reaches the
                // first check, which throws the parked error or maps a 416 to end of input, so the
                // recursion goes only one level.
                return readInternal(buffer, offset, readLength);
            }
            inputStream.close();
            return C.RESULT_END_OF_INPUT;
        }

        bytesRead += read;
        // Reports the bytes to the transfer listeners kept by BaseDataSource.
        bytesTransferred(read);
        return read;
    }

    public DraribexMedia3ExoCore getDraribexCore() {
        return draribexCore;
    }

    @Nullable
    @Override
    public Uri getUri() {
        // Returns the URI of the most recent open; dataSpec is not cleared by close().
        return dataSpec.uri;
    }

    @Override
    public long open(DataSpec dataSpec) throws HttpDataSourceException {

        Logger4.debug("DATASOURCE", "Opening source");
        Logger4.debug("DATASOURCE", dataSpec.toString());

        this.dataSpec = dataSpec; // on récupère le DataSpec
        // Per-open state is reset so a reused instance carries no count, server type or error from
        // a previous open.
        bytesRead = 0;
        serverType = null;
        backgroundException = null;

        // La taille des données est inconnue tant que le chargement n'a pas eu lieu
        bytesToRead = C.LENGTH_UNSET;

        // ---- DÉBUT DU PROCESSUS DE TÉLÉCHARGEMENT ---
        transferInitializing(dataSpec);
        // Set before loading so close() still ends the transfer when the load below throws.
        opened = true;
        transferStarted(dataSpec);


        // ----------- MÉTHODE QUEUED ------------------------------------------------------------
        // Dans le cas où la méthode de chargement est Queued (nous utilisons là un QueueInputStream
        // pour ne pas avoir à charger l'ensemble du segment en mémoire).
        if (draribexCore.getFactory().getConfig().isQueued()) {

            // InputStream qui contient les données à jouer
            QueueInputStream queueStream = new QueueInputStream(50);
            // Reads start on this queue while the task fills it, so open() returns without waiting
            // for the download.
            inputStream = queueStream;

            // Chargement en tâche de fond
            loadingTask = executor.submit(new Runnable() {
                @Override
                public void run() {
                    Thread.currentThread().setName("QDataSource");
                    try {
                        // Chargement du segment

                        DownloadResult result = draribexCore.load(dataSpec.uri, queueStream);
                        // Written on the loader thread and read by readInternal, where "aborted"
                        // ends the input on the next read.
                        serverType = result.getServerType();
                        if(serverType.equals("aborted")) {
                            Thread.currentThread().interrupt();
                        }
                    }
                    // Les exceptions sont dans le futur récupérées quand le processeur lit --> readInternal
                    catch(HttpException e) {
                        // Converted here with this open's dataSpec so readInternal can throw it as
                        // is; a 416 becomes end of input there.
                        backgroundException = createHttpDataSourceException(e);
                    }
                    catch (Exception e) {
                        backgroundException = e;
                    } finally {
                        // finish() runs whether the load succeeded or failed, marking the end of
                        // the queued data for the reader.
                        try {
                            // On indique que le chargement est finit et on met fin au transfert
                            queueStream.finish();
                        } catch (InterruptedException e) {
                            // An interrupt during finish(), such as one from cancel(true) in
                            // close(), is parked like any other load error.
                            backgroundException = e;
                        }
                    }
                }
            });
            // Length stays unknown in queued mode, so open returns C.LENGTH_UNSET and reads run
            // until the queue ends.
            bytesToRead = C.LENGTH_UNSET;
        }
        // ----------- MÉTHODE STANDARD -----------------------------------------------------------
        else {
            try {

                DraribexLoader draribexLoader = draribexCore;
                // A range is passed when a positive length or position is requested. Position 500
                // with length 1000 sends (500, 1000), and with an unset length (500, -1), a range
                // open to the end. Position 0 with an unset length sends (-1, -1).
                DownloadResult result = draribexLoader.load(dataSpec.uri, dataSpec.length > 0 || dataSpec.position > 0 ? dataSpec.position : -1, dataSpec.length > 0 ? dataSpec.length : -1 );
                data = result.getData();
                serverType = result.getServerType();
                if (data == null) {
                    // Le serveur n'a pas renvoyé de données
                    throw new HttpDataSourceException(new IOException("Error opening data source: network issue"),
                            dataSpec, PlaybackException.ERROR_CODE_IO_UNSPECIFIED,
                            HttpDataSourceException.TYPE_OPEN);
                }
                // Le chargement s'est passe correctement
                inputStream = new ByteArrayInputStream(data);
                // A known length lets readInternal stop after exactly data.length bytes.
                bytesToRead = data.length;

                // Si le chargement à été aborted, on interrompt le thread
                if(serverType.equals("aborted")) {
                    // Sets the interrupt flag of the thread calling open; readInternal will then
                    // report end of input without reading the data.
                    Thread.currentThread().interrupt();

                }
            } catch (HttpException e) {

                // Check HTTP error code 416
                if (e.responseCode == 416) { // HTTP 416: Range Not Satisfiable
                    List<String> contentRanges = e.headers.get("Content-Range");
                    // Get HTTP Content-Range header
                    if (contentRanges != null && !contentRanges.isEmpty()) {
                        long documentSize = HttpUtil.getDocumentSize(contentRanges.get(0));
                        // Opening exactly at the end of the document counts as an empty result,
                        // not an error: position 5000 on a 5000-byte document returns the
                        // requested length, or 0 when it is unset.
                        if (dataSpec.position == documentSize) {
                            return dataSpec.length != C.LENGTH_UNSET ? dataSpec.length : 0;
                        }
                    }
                }

                // Throw HttpDataSourceException
                throw new InvalidResponseCodeException(
                        e.responseCode,
                        e.responseMessage,
                        e.responseCode == 416 ? new DataSourceException(PlaybackException.ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE)
                                : null,
                        e.headers,
                        dataSpec,
                        e.body != null ? e.body : Util.EMPTY_BYTE_ARRAY);
            } catch (Exception e) { // SOULEVE UNE EXCEPTION SI LE CHARGEMENT A ÉCHOUÉ
                // Any other failure lands here, including the missing-data exception thrown above,
                // which is logged and wrapped again as an open error.
                Logger4.error("DATASOURCE", "Error opening data source: " + e.getMessage() + " Trace:" + Log.getStackTraceString(e));
                throw new HttpDataSourceException(new IOException("Error opening data source", e), dataSpec, PlaybackException.ERROR_CODE_IO_UNSPECIFIED,
                        HttpDataSourceException.TYPE_OPEN);
            }
        }

        // The data length in standard mode, C.LENGTH_UNSET in queued mode.
        return bytesToRead;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws HttpDataSourceException {
        try {
            return readInternal(buffer, offset, readLength);
        } catch (IOException e) {
            // Read failures of any kind reach the player as a TYPE_READ HttpDataSourceException
            // tied to this open's DataSpec.
            throw HttpDataSourceException.createForIOException(e, castNonNull(dataSpec), HttpDataSourceException.TYPE_READ);
        }
    }

    @Override
    public void close() throws HttpDataSourceException {

        try {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    throw new HttpDataSourceException(
                            e,
                            castNonNull(dataSpec),
                            PlaybackException.ERROR_CODE_IO_UNSPECIFIED,
                            HttpDataSourceException.TYPE_CLOSE);
                }
            }
        } finally
        {
            // Runs even when closing the stream throws, so the task is still cancelled and the
            // transfer still ended.
            inputStream = null;
            if (loadingTask != null) {
                // cancel(true) interrupts the loader thread if the load is still running.
                loadingTask.cancel(true);
                loadingTask = null;
            }
            if (opened) { // IL Y AVAIT UNE TRANSFERT DE DONNÉES
                opened = false;
                Logger4.info("[DATASOURCE]","Sending transfer ended for url : "+getUri().toString());
                transferEnded();
            }
        }
    }

    /**
     * No headers are exposed, and the request-property methods below are empty, so properties set
     * on this source have no effect.
     */
    @NonNull
    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return Collections.emptyMap();
    }

    @Override
    public void setRequestProperty(String name, String value) {

    }

    @Override
    public void clearRequestProperty(String name) {

    }

    @Override
    public void clearAllRequestProperties() {

    }

    @Override
    public int getResponseCode() {
        // Returns 0 because no response code is kept.
        return 0;
    }

    /**
     * Server type from the last load; null until a load reports one, which in queued mode happens
     * on the background thread.
     */
    public String getServerType() {
        return serverType;
    }
}
