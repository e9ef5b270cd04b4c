/*
 * Creates an EventRepositoryImpl over LoginDatabase's event DAO, opening the database with the
 * application context, not the caller's.
 */
package unnamed

import android.content.Context
import fr.telrobex.login.core.data.libs.room.LoginDatabase

object LoginRepositoryProvider {
    fun createRepository(context: Context): EventRepository {
        val database = LoginDatabase.getInstance(context.applicationContext)
        val eventDao = database.eventDao()
        return EventRepositoryImpl(eventDao)
    }
}
