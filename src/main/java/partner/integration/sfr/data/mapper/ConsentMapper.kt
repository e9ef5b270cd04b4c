/*
 * Builds a consent from the cursor's current row, or null when the label or value column is null;
 * the cursor stays open.
 */
package partner.integration.sfr.data.mapper

import android.database.Cursor
import partner.integration.sfr.domain.model.Consent

class ConsentMapper {

    fun fromCursor(cursor: Cursor): Consent? {
        val label =
            if (cursor.isNull(cursor.getColumnIndex("consents_label")))
                null
            else
                cursor.getString(cursor.getColumnIndex("consents_label"))
        val value = cursor.isNull(cursor.getColumnIndex("consents_value"))
        // Only "true" in any letter case gives true; other text such as "1" gives false.
        val choice = if (value)
            null
        else cursor.getString(cursor.getColumnIndex("consents_value"))?.lowercase()?.equals("true")
        return if (label != null && choice != null) {
            Consent(label, choice)
        } else {
            null
        }
    }


}
