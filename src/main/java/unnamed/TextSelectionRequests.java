/*
 * Starts a TextSelection.Request.Builder for text, with the selection from startIndex inclusive to
 * endIndex exclusive.
 */
package unnamed;

import android.view.textclassifier.TextSelection;

public final class TextSelectionRequests {

    public static TextSelection.Request.Builder newRequestBuilder(
            CharSequence text, int startIndex, int endIndex) {
        return new TextSelection.Request.Builder(text, startIndex, endIndex);
    }
}
