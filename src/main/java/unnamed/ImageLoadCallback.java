/*
 * Load callback for an ImageSlot. For a non-null bitmap it hides the placeholder when there is
 * one, then shows the image view with the bitmap and then notifies the slot. A null bitmap changes
 * nothing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

final class ImageLoadCallback implements LoadCallback {
    final ImageSlot owner;

    ImageLoadCallback(ImageSlot slot) {
        this.owner = slot;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        if (bitmap != null) {
            ImageSlot slot = this.owner;
            if (ImageSlot.getPlaceholder(slot) != null) {
                ImageSlot.getPlaceholder(slot).setVisibility(View.INVISIBLE);
            }
            ImageSlot.getImageView(slot).setVisibility(View.VISIBLE);
            ImageSlot.getImageView(slot).setImageBitmap(bitmap);
            // Runs only after the image view holds the bitmap and is visible.
            ImageSlot.notifyLoaded(slot);
        }
    }
}
