package fr.telrobex.login.core.data.register.local

/**
 * Local login storage, as a whole.
 */
interface LoginRepository {
    fun clearAllLoginTable()
}
