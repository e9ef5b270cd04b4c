/*
 * Turns an AgeSelection into a JSON string and back, field by field, under the companion's key
 * names. Both methods must use the same keys for a value to survive the round trip. Age and link
 * are required on reading; the other four fields are read through getSafely and a nullable cast.
 */
package fr.telrobex.common.data.converters

import fr.telrobex.common.domain.AgeSelection
import fr.telrobex.common.extensions.getSafely
import org.json.JSONObject

class AgeSelectionConverter {

    fun fromAgeSelection(ageSelection: AgeSelection): String {
        return JSONObject().apply {
            put(AGE_KEY, ageSelection.age)
            put(LINK_KEY, ageSelection.link)
            // With org.json, putting a null value removes the key, so null optional fields are
            // left out of the string and the reader must accept their absence.
            put(SLUG_KEY, ageSelection.slug)
            put(LABEL_KEY, ageSelection.label)
            put(SOUND_KEY, ageSelection.sound)
            put(BACKGROUND_KEY, ageSelection.background)
        }.toString()
    }

    fun toAgeSelection(ageSelectionJson: String): AgeSelection {
        return JSONObject(ageSelectionJson).run {
            AgeSelection(
                age = getInt(AGE_KEY),
                link = getString(LINK_KEY),
                slug = getSafely(SLUG_KEY) as String?,
                label = getSafely(LABEL_KEY) as String?,
                sound = getSafely(SOUND_KEY) as String?,
                background = getSafely(BACKGROUND_KEY) as String?
            )
        }
    }

    companion object {
        /**
         * These names are the stored format; renaming one stops strings written earlier from being
         * read.
         */
        const val AGE_KEY = "age"
        const val LINK_KEY = "link"
        const val SLUG_KEY = "slug"
        const val LABEL_KEY = "label"
        const val SOUND_KEY = "sound"
        const val BACKGROUND_KEY = "background"
    }

}
