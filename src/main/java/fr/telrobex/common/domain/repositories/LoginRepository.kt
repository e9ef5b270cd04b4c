package fr.telrobex.common.domain.repositories

import androidx.annotation.AnyThread
import fr.telrobex.login.core.data.login.LoginUser

interface LoginRepository {

    /**
     * Returns null when no logged-in user is available.
     */
    @AnyThread
    suspend fun getLoginUserAsync(): LoginUser?
}
