/*
 * Assembles a TokenRepositoryImpl from the login database's token, user and event DAOs, a renewal
 * API built on a Retrofit instance without cache, a clock reading seconds, a login repository over
 * the same database, the shared public-id service and a Room token transformer using JWTUtils.
 */
@file:JvmName("TokenRepositoryFactoryKt")

package fr.telrobex.login.core.di

import android.content.Context

import androidx.work.WorkManager

import fr.telrobex.login.core.data.libs.retrofit.getRetrofitWithCacheNotEnabled
import fr.telrobex.login.core.data.libs.room.LoginDatabase
import fr.telrobex.login.core.data.register.local.LoginRepositoryImpl
import fr.telrobex.login.core.data.register.local.TokenRenewApiService
import fr.telrobex.login.core.data.register.local.TokenRepository
import fr.telrobex.login.core.data.register.local.TokenRepositoryImpl
import fr.telrobex.login.core.data.security.JWTUtils
import fr.telrobex.login.core.login.common.TimeUtilsImpl
import fr.telrobex.login.core.transformer.RoomTokenTransformer

/**
 * Créer une instance de [TokenRepository].
 */
fun tokenRepositoryFactory(context: Context): TokenRepository {
    val loginDatabase = LoginDatabase.getInstance(context.applicationContext)
    // Arguments are positional, so their order must follow the TokenRepositoryImpl constructor;
    // every database lookup goes through the application context, while WorkManager is obtained
    // from the caller's context.
    return TokenRepositoryImpl(
        loginDatabase.tokenDao(),
        LoginDatabase.getInstance(context.applicationContext).userDao(),
        getRetrofitWithCacheNotEnabled(context).create(TokenRenewApiService::class.java),
        TimeUtilsImpl(),
        LoginRepositoryImpl(LoginDatabase.getInstance(context.applicationContext)),
        PublicIdRepositoryFactory.getPublicIdService(WorkManager.getInstance(context)),
        LoginDatabase.getInstance(context.applicationContext).eventDao(),
        RoomTokenTransformer(JWTUtils())
    )
}
