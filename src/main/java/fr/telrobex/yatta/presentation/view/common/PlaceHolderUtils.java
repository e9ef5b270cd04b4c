/*
 * Hands every caller the same placeholder drawable, building it lazily and holding it only through
 * a soft reference so it can be reclaimed and rebuilt.
 */
package fr.telrobex.yatta.presentation.view.common;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import fr.telrobex.yatta.R;

import java.lang.ref.SoftReference;

public final class PlaceHolderUtils {
  private static SoftReference<Drawable> sPlaceholder;
  
  public static Drawable getPlaceholder(Context context) {
    // Rebuilds both on the first call, when the field is still null, and after the garbage
    // collector has cleared the referent.
    if (sPlaceholder == null || sPlaceholder.get() == null) {
      final Drawable drawable = createPlaceHolder(context);
      sPlaceholder = new SoftReference<>(drawable);
    }

    // Callers share one Drawable object, so a change made through one caller is seen by all of
    // them.
    return sPlaceholder.get();
  }

  private static Drawable createPlaceHolder(Context context) {
    return VectorDrawableCompat.create(context.getResources(),R.drawable.placeholder_15dp, null);
  }
}
