/*
 * Builds the dependencies for the account screen's view model and hands them to it through the
 * AndroidX saved-state factory contract. The token, user and tracking repositories are created
 * once, in field initializers, when the factory is constructed, so every view model this instance
 * creates shares the same objects. The context is used only while those initializers run and is
 * not kept as a field.
 */
package fr.telrobex.login.app.di

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import fr.telrobex.login.app.view.MyAccountViewModel
import fr.telrobex.login.core.TrackingPianoFactory
import fr.telrobex.login.core.data.libs.retrofit.getRetrofitWithCacheNotEnabled
import fr.telrobex.login.core.data.register.local.TokenRepository
import fr.telrobex.login.core.data.register.web.UserApiService
import fr.telrobex.login.core.data.register.web.UserRepository
import fr.telrobex.login.core.data.register.web.UserRepositoryImpl
import fr.telrobex.login.core.data.security.JWTUtils
import fr.telrobex.login.core.data.transformer.PianoMapper
import fr.telrobex.login.core.di.tokenRepositoryFactory
import fr.telrobex.login.core.di.userLocalRepositoryFactory
import fr.telrobex.login.core.tracking.TrackingRepository
import fr.telrobex.login.core.tracking.TrackingRepositoryImpl
import fr.telrobex.login.core.transformer.RoomTokenTransformer

class MyAccountViewModelFactory(
    owner: SavedStateRegistryOwner,
    context: Context,
    defaultArgs: Bundle? = null
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    private val tokenRepository: TokenRepository = tokenRepositoryFactory(context)
    private val userRepository: UserRepository =
        UserRepositoryImpl(
            getRetrofitWithCacheNotEnabled(context).create(UserApiService::class.java),
            RoomTokenTransformer(JWTUtils())
        )
    private val trackingRepository: TrackingRepository = TrackingRepositoryImpl(
        userLocalRepository = userLocalRepositoryFactory(context),
        trackingPianoRepository = TrackingPianoFactory.getInstance(context),
        pianoMapper = PianoMapper()
    )

    /**
     * Called by the view model provider when no instance exists yet for the key. Key, modelClass
     * and handle are all ignored, so every call returns a new MyAccountViewModel, and the
     * unchecked cast holds only when the caller asked for that class.
     */
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        @Suppress("UNCHECKED_CAST")
        return MyAccountViewModel(tokenRepository, userRepository, trackingRepository) as T
    }
}
