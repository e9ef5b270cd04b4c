/*
 * Converts an AgeSelection to a flat JSON string and back, with both directions sharing the
 * companion's key constants.
 */
package fr.telrobex.common.data.repositories.local.converters

import fr.telrobex.common.domain.AgeSelection
import fr.telrobex.common.extensions.getSafely
import org.json.JSONObject

class AgeSelectionConverter {

    fun fromAgeSelection(ageSelection: AgeSelection) : String = JSONObject().run {
        // put with a null value removes the key, so null optional fields are left out of the
        // string.
        put(AGE_KEY, ageSelection.age)
        put(LINK_KEY, ageSelection.link)
        put(SLUG_KEY, ageSelection.slug)
        put(LABEL_KEY, ageSelection.label)
        put(SOUND_KEY, ageSelection.sound)
        put(BACKGROUND_KEY, ageSelection.background)
        toString()
    }

    fun toAgeSelection(ageSelectionJson : String) : AgeSelection = JSONObject(ageSelectionJson).run {
        // Age and link are required: getInt and getString throw JSONException if the key is
        // missing.
        val age = getInt(AGE_KEY)
        val link = getString(LINK_KEY)
        // as? turns any non-String value into null.
        val slug = getSafely(SLUG_KEY) as? String
        val label = getSafely(LABEL_KEY) as? String
        val sound = getSafely(SOUND_KEY) as? String
        val background = getSafely(BACKGROUND_KEY) as? String
        AgeSelection(age, link, slug, label, sound, background)
    }

    companion object {
        const val AGE_KEY = "age"
        const val BACKGROUND_KEY = "background"
        const val LABEL_KEY = "label"
        const val LINK_KEY = "link"
        const val SLUG_KEY = "slug"
        const val SOUND_KEY = "sound"
    }
}
