package unnamed

import com.urbanairship.json.JsonMap
import com.urbanairship.json.requireField

/**
 * Construction throws if "view", "position" or "size" is absent; "margin" is optional and stays
 * null when missing.
 */
internal class ViewLayoutConfig(json: JsonMap) :
    BaseViewConfig(ViewLayout.fromJson(json.requireField("view"))), Validatable {
    /**
     * Visibility is read from the whole object, and validity rests on it alone.
     */
    private val visibility = VisibilityInfo.fromJson(json)

    /**
     * The view position.
     */
    public val position: ImagePosition = ImagePosition.fromJson(json.requireField("position"))

    /**
     * The view size.
     */
    public val size: ViewSize = ViewSize.fromJson(json.requireField("size"))

    /**
     * The view margin.
     */
    public val margin: ViewMargin? = com.urbanairship.json.a.g(json, "margin")?.let(ViewMargin::fromJson)

    /**
     * Determins the content is valid.
     *
     * @return `true` if valid.
     */
    override val isValid: Boolean
        get() = visibility.isValid
}
