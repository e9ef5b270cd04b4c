/*
 * Builds an EventRepository backed by the event DAO of the Room login database.
 */
package fr.telrobex.login.core.data.register.local

import android.content.Context
import fr.telrobex.login.core.data.libs.room.LoginDatabase

object EventRepositoryFactory {

    fun create(context: Context): EventRepository {
        // Uses the application context, which lives as long as the process, rather than the
        // caller's context, which may be short-lived.
        val applicationContext = context.applicationContext
        return LocalEventRepository(
            LoginDatabase.getInstance(applicationContext).eventDao()
        )
    }
}
