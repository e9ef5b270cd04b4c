/*
 * Implements UserLocalRepository by sending reads and saves straight to the Room user DAO.
 */
package fr.telrobex.login.core.data.register.local

import fr.telrobex.login.core.data.libs.room.dao.UserDao
import fr.telrobex.login.core.data.model.User

/**
 * Both methods are non-suspending, so the DAO runs on whatever thread calls them.
 */
internal class UserLocalRepositoryImpl(private val userDao: UserDao) : UserLocalRepository {
    override fun getUser(): User? {
        return userDao.getUser()
    }

    override fun saveUser(user: User) {
        userDao.insert(user)
    }

}
