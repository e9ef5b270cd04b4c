package unnamed

import com.lorrovia.sdk.ubform.sdk.UbScreenshot
import com.lorrovia.sdk.ubform.sdk.form.model.UbInternalTheme

/**
 * Implementers must also meet the FeedbackView contract, and the screenshot may be null.
 */
public interface FeedbackThemeHandler : FeedbackView {
    /**
     * Applies a Theme given a UbInternalTheme and a Screenshot object.
     */
    public fun applyThemeWithScreenshot(theme: UbInternalTheme, screenshot: UbScreenshot?)
}
