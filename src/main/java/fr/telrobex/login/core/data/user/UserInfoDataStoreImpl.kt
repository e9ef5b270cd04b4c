package fr.telrobex.login.core.data.user

import fr.telrobex.login.core.data.libs.room.dao.UserDao
import fr.telrobex.login.core.data.model.User

/**
 * [UserInfoDataStore] over the login database: the user is the one row the DAO holds. No file
 * defined it; written from `createUserInfoDataStore`, which builds it on `LoginDatabase.userDao()`.
 */
internal class UserInfoDataStoreImpl(private val userDao: UserDao) : UserInfoDataStore {
    override val user: User?
        get() = userDao.getUser()
}
