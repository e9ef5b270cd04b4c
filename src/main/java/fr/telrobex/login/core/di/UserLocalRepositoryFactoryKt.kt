/*
 * Builds a UserLocalRepository backed by the user DAO of the LoginDatabase instance obtained from
 * the application context.
 */
@file:JvmName("UserLocalRepositoryFactoryKt")

package fr.telrobex.login.core.di

import android.content.Context

import fr.telrobex.login.core.data.libs.room.LoginDatabase
import fr.telrobex.login.core.data.register.local.UserLocalRepository
import fr.telrobex.login.core.data.register.local.UserLocalRepositoryImpl

/**
 * Créer une instance de [UserLocalRepository].
 */
fun userLocalRepositoryFactory(context: Context): UserLocalRepository {
    val loginDatabase = LoginDatabase.getInstance(context.applicationContext)
    return UserLocalRepositoryImpl(loginDatabase.userDao())
}
