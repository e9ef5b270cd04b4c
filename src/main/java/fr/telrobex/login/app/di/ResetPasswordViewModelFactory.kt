/*
 * Wires the password-reset view model with a reset repository backed by a Retrofit service, a
 * tracking repository, the field validation use case and the current login navigation. Every
 * dependency is created once when the factory is constructed and handed unchanged to each view
 * model that create returns. Both reset step fragments obtain this factory through the extension
 * functions in ResetPasswordViewModelFactoryKt.
 */
package fr.telrobex.login.app.di

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import fr.telrobex.login.app.domain.CheckFieldsValidityUseCase
import fr.telrobex.login.app.view.navigation.LoginNavigationImpl
import fr.telrobex.login.app.view.navigation.SingletonNavigation
import fr.telrobex.login.app.view.ui.reset.ResetPasswordViewModel
import fr.telrobex.login.core.TrackingPianoFactory
import fr.telrobex.login.core.data.libs.retrofit.getRetrofitWithCacheNotEnabled
import fr.telrobex.login.core.data.register.web.ResetPasswordApiService
import fr.telrobex.login.core.data.register.web.ResetPasswordRepository
import fr.telrobex.login.core.data.register.web.ResetPasswordRepositoryImpl
import fr.telrobex.login.core.data.transformer.PianoMapper
import fr.telrobex.login.core.di.userLocalRepositoryFactory
import fr.telrobex.login.core.tracking.TrackingRepository
import fr.telrobex.login.core.tracking.TrackingRepositoryImpl
import fr.telrobex.login.core.utils.validation.BirthDateFieldVerification
import fr.telrobex.login.core.utils.validation.EmailFieldVerification
import fr.telrobex.login.core.utils.validation.GenderFieldVerification
import fr.telrobex.login.core.utils.validation.PasswordFieldVerification
import fr.telrobex.login.core.utils.validation.SubscriptionVerification
import fr.telrobex.login.core.utils.validation.UsernameFieldVerification
import fr.telrobex.login.core.utils.validation.ZipCodeFieldVerification

class ResetPasswordViewModelFactory(
    owner: SavedStateRegistryOwner,
    context: Context,
    defaultArgs: Bundle? = null
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    /**
     * The reset service comes from the Retrofit instance returned by
     * getRetrofitWithCacheNotEnabled. Unlike the sign-up repositories, this repository takes no
     * token transformer.
     */
    private val resetPasswordRepository: ResetPasswordRepository =
        ResetPasswordRepositoryImpl(
            getRetrofitWithCacheNotEnabled(context).create(ResetPasswordApiService::class.java)
        )

    private val trackingRepository: TrackingRepository = TrackingRepositoryImpl(
        userLocalRepositoryFactory(context),
        TrackingPianoFactory.getInstance(context),
        PianoMapper()
    )

    /**
     * Same seven validators, in the same order, as the sign-up factory's use case.
     */
    private val checkFieldsValidityUseCase: CheckFieldsValidityUseCase = CheckFieldsValidityUseCase(
        EmailFieldVerification(),
        BirthDateFieldVerification(),
        PasswordFieldVerification(),
        ZipCodeFieldVerification(),
        GenderFieldVerification(),
        SubscriptionVerification(),
        UsernameFieldVerification()
    )

    /**
     * Captured at construction. A null here stays null for this factory even if
     * SingletonNavigation is set afterwards.
     */
    private val loginNavigation: LoginNavigationImpl? = SingletonNavigation.loginNavigation

    /**
     * Key, modelClass and handle go unused, so each call yields a ResetPasswordViewModel, and the
     * unchecked cast holds only when that class was requested.
     */
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        @Suppress("UNCHECKED_CAST")
        return ResetPasswordViewModel(
            trackingRepository,
            resetPasswordRepository,
            loginNavigation,
            checkFieldsValidityUseCase
        ) as T
    }
}
