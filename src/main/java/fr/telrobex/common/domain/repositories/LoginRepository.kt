package fr.telrobex.common.domain.repositories

import androidx.annotation.AnyThread
import fr.telrobex.login.core.data.login.LoginUser

interface LoginRepository {

    /**
     * The last stored login user; one that is not signed in when no one is logged in.
     */
    @AnyThread
    suspend fun getLoginUserAsync(): LoginUser
}
