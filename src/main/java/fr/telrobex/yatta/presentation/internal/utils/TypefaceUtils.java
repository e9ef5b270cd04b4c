package fr.telrobex.yatta.presentation.internal.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import androidx.core.content.res.ResourcesCompat;

import fr.telrobex.yatta.R;

import java.util.Hashtable;

/**
 * Helper for getting typeface from resources and cache them in order to avoid re-instanciate them several times.
 * Returns <code>null</code> if can't retrieve typeface from typeface resource.
 */

public final class TypefaceUtils {

    /**
     * Indexed by style: 0 is the regular face and 1 the bold one.
     */
    private static final int[] FONTS = new int[]{
            R.font.ftvbrown_regular,
            R.font.ftvbrown_bold,
    };

    private static final Hashtable<Integer, Typeface> CACHE = new Hashtable<>();

    /**
     * Lazy loads and returns typeface
     *
     * @param context the app's context
     * @param style   the style
     * @return a typeface for the style provided
     */
    public static Typeface get(Context context, int style) {
        // Holding the lock across check, load and put means concurrent callers load each style at
        // most once.
        synchronized (CACHE) {
            if (!CACHE.containsKey(style)) {
                try {

                    Typeface t = ResourcesCompat.getFont(context, FONTS[style]);
                    // Hashtable rejects null values. A null font throws here, is logged, returns
                    // null and stays uncached, so the next call retries.
                    CACHE.put(style, t);

                } catch (Exception e) {
                    Log.e("TypefaceUtils", "Could not get typeface '" + FONTS[style] + "' because " + e.getMessage());
                    return null;
                }
            }

            return CACHE.get(style);
        }
    }
}
