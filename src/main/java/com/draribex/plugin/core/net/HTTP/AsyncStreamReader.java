package com.draribex.plugin.core.net.HTTP;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Reads an InputStream on its own thread and hands bytes to a polling consumer through an
 * unbounded queue. finished is set only after the last chunk is queued, failure included, so
 * finished with an empty queue means no more data.
 */
public class AsyncStreamReader {
    public final BlockingQueue<byte[]> chunks = new LinkedBlockingQueue<>();
    public final AtomicBoolean finished = new AtomicBoolean(false);
    public final AtomicBoolean failed = new AtomicBoolean(false);
    public Thread readerThread;
    public Exception readError;
    private final InputStream inputStream;

    public AsyncStreamReader(InputStream inputStream, int readSize) {
        this.inputStream = inputStream;
        this.readerThread = new Thread(() -> {
            try {
                byte[] buffer = new byte[readSize];
                int bytesRead;
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    // Créer une copie exacte des bytes lus
                    byte[] chunk = new byte[bytesRead];
                    // The read buffer is reused on every pass, so each chunk gets its own copy
                    // sized to the bytes actually read.
                    System.arraycopy(buffer, 0, chunk, 0, bytesRead);
                    chunks.offer(chunk);
                }
            } catch (Exception e) {
                this.readError = e;
                failed.set(true);
            } finally {
                // Set in finally so the consumer stops waiting whether the stream ended or failed.
                finished.set(true);
                try {
                    inputStream.close();
                } catch (IOException e) {
                    // Ignorer l'erreur de fermeture
                }
            }
        });
        readerThread.start();
    }

    public void close() {
        if (readerThread != null) {
            readerThread.interrupt();
        }
        try {
            inputStream.close();
        } catch (IOException e) {
            // Ignorer l'erreur de fermeture
        }
    }

    /**
     * Returns everything queued so far as one array, or null when nothing is queued, whether or
     * not the stream has ended; use isFinished or next to tell those apart.
     */
    public byte[] getAllAvailableBytes() throws InterruptedException, IOException {
        if (failed.get()) {
            throw new IOException("Erreur lors de la lecture du stream", readError);
        }

        // Vider la queue et concatener tous les chunks disponibles
        List<byte[]> availableChunks = new ArrayList<>();
        int chunksDrained = chunks.drainTo(availableChunks);


        // Vérifier si on a fini de lire
        boolean streamFinished = finished.get();

        // Si aucun chunk n'a été récupéré et que le stream n'est pas fini
        if (chunksDrained == 0 && !streamFinished) {
            return null;
        }

        // Si aucun chunk n'a été récupéré et que le stream est fini
        if (chunksDrained == 0) {
            return null;
        }

        // Calculer la taille totale nécessaire
        int totalLength = 0;
        for (byte[] chunk : availableChunks) {
            totalLength += chunk.length;
        }

        // Créer un tableau de la taille exacte et copier les chunks
        byte[] result = new byte[totalLength];
        int position = 0;
        for (byte[] chunk : availableChunks) {
            System.arraycopy(chunk, 0, result, position, chunk.length);
            position += chunk.length;
        }

        return result;
    }

    // Méthode utilitaire pour vérifier si le stream est terminé
    public boolean isFinished() {
        return finished.get() && chunks.isEmpty();
    }

    public byte[] next() throws InterruptedException, IOException {
        if (failed.get()) {
            throw new IOException("Erreur lors de la lecture du stream", readError);
        }

        // Attendre et récupérer le prochain chunk
        while (true) {
            var bytes = getAllAvailableBytes();
            if (bytes != null) {
                return bytes;
            }

            // finished is read before the queue: once it is true no chunk can be added, so an
            // empty queue here means all data was handed out.
            if (finished.get() && chunks.isEmpty()) {
                if (failed.get()) {
                    throw new IOException("Erreur lors de la lecture du stream", readError);
                }
                // On a fini de lire et la queue est vide
                return null;
            }

            // Petite pause pour éviter de surcharger le CPU
            Thread.sleep(1); // 1ms
        }
    }
}
