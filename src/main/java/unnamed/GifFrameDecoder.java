/*
 * Contract for a GIF decoder that walks its frames in sequence: advance moves the frame index,
 * getNextFrame yields a Bitmap or null, and resetFrameIndex starts over. BitmapProvider supplies
 * the bitmaps and the byte and int arrays the decoder needs, and takes them back through a
 * matching release method for each.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

public interface GifFrameDecoder {
    int getWidth();

    int getHeight();

    int getByteSize();

    int getFrameCount();

    int getCurrentFrameIndex();

    void resetFrameIndex();

    void advance();

    @NonNull
    ByteBuffer getData();

    void setBitmapConfig(@NonNull Bitmap.Config bitmapConfig);

    @Nullable
    Bitmap getNextFrame();

    void clear();

    interface BitmapProvider {
        @NonNull
        Bitmap obtainBitmap(int width, int height, @NonNull Bitmap.Config config);

        void releaseBitmap(@NonNull Bitmap bitmap);

        @NonNull
        byte[] obtainByteArray(int byteSize);

        @NonNull
        int[] obtainIntArray(int size);

        void releaseByteArray(@NonNull byte[] bytes);

        void releaseIntArray(@NonNull int[] array);
    }
}
