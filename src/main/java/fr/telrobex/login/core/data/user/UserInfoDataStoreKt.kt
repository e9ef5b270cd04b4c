/*
 * Builds a UserInfoDataStore whose reads go through the user DAO of the LoginDatabase instance
 * obtained from the application context.
 */
@file:JvmName("UserInfoDataStoreKt")

package fr.telrobex.login.core.data.user

import android.content.Context

import fr.telrobex.login.core.data.libs.room.LoginDatabase

/**
 * Créer une instance de [UserInfoDataStore].
 */
fun createUserInfoDataStore(context: Context): UserInfoDataStore {
    val loginDatabase = LoginDatabase.getInstance(context.applicationContext)
    return UserInfoDataStoreImpl(loginDatabase.userDao())
}
