/*
 * Decodes data into a BitmapDrawable in two steps: the wrapped Bitmap decoder does the decoding,
 * and BitmapDrawableResources.wrap ties its result to the given Resources. The check for whether
 * data can be decoded is handed to that same inner decoder, so both methods accept exactly the
 * same inputs.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;

import java.io.IOException;

public class BitmapDrawableDecoder<DataType> implements ResourceDecoder<DataType, BitmapDrawable> {
    private final ResourceDecoder<DataType, Bitmap> bitmapDecoder;
    private final Resources resources;

    /**
     * Both dependencies are checked for null here, so decode and canDecode can use them without
     * further checks.
     */
    public BitmapDrawableDecoder(@NonNull Resources resources2, @NonNull ResourceDecoder<DataType, Bitmap> resourceDecoder) {
        this.resources = (Resources) Checks.requireNonNull(resources2);
        this.bitmapDecoder = (ResourceDecoder) Checks.requireNonNull(resourceDecoder);
    }

    @Override
    public Resource3<BitmapDrawable> decode(@NonNull DataType datatype, int i, int i2, @NonNull ResourceOptions resourceOptions) throws IOException {
        // Width, height and options pass unchanged to the inner decoder, and only its result is
        // wrapped.
        return BitmapDrawableResources.wrap(this.resources, this.bitmapDecoder.decode(datatype, i, i2, resourceOptions));
    }

    @Override
    public boolean canDecode(@NonNull DataType datatype, @NonNull ResourceOptions resourceOptions) throws IOException {
        return this.bitmapDecoder.canDecode(datatype, resourceOptions);
    }
}
