/*
 * Creates a Tracker from an Android context and a configuration.
 */
package fr.telrobex.maxwell

import android.content.Context
import fr.telrobex.maxwell.models.Configuration

interface TrackerFactory {

    fun create(context: Context, configuration: Configuration): Tracker
}
