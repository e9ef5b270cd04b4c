/*
 * Builds the reset-password view model. The factory creates its collaborators once, when it is
 * constructed. Property initializers run in declaration order, which is why the repository follows
 * the API service it wraps. Each create call passes those same instances, plus the three coroutine
 * dispatchers, into a new ResetPasswordViewModel.
 */
package fr.telrobex.login.tv.di

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import fr.telrobex.login.core.TrackingPianoFactory
import fr.telrobex.login.core.data.libs.retrofit.getRetrofitWithCacheNotEnabled
import fr.telrobex.login.core.data.register.web.ResetPasswordApiService
import fr.telrobex.login.core.data.register.web.ResetPasswordRepository
import fr.telrobex.login.core.data.register.web.ResetPasswordRepositoryImpl
import fr.telrobex.login.core.data.transformer.PianoMapper
import fr.telrobex.login.core.di.userLocalRepositoryFactory
import fr.telrobex.login.core.tracking.TrackingRepository
import fr.telrobex.login.core.tracking.TrackingRepositoryImpl
import fr.telrobex.login.core.utils.validation.EmailFieldVerification
import fr.telrobex.login.tv.navigation.LoginNavigation
import fr.telrobex.login.tv.view.resetPassword.ResetPasswordViewModel
import kotlin.reflect.KClass
import kotlinx.coroutines.Dispatchers

internal class ResetPasswordViewModelFactory(context: Context) : ViewModelProvider.Factory {
    /**
     * Tracking is assembled from the user local repository, the Piano tracker obtained for this
     * context and a fresh PianoMapper.
     */
    private val trackingRepository: TrackingRepository =
        TrackingRepositoryImpl(
            userLocalRepositoryFactory(context),
            TrackingPianoFactory.getInstance(context),
            PianoMapper()
        )
    /**
     * Retrofit generates the ResetPasswordApiService implementation from the instance returned by
     * getRetrofitWithCacheNotEnabled.
     */
    private val resetPasswordApiService: ResetPasswordApiService =
        getRetrofitWithCacheNotEnabled(context).create(ResetPasswordApiService::class.java)
    /**
     * Must stay below resetPasswordApiService, because Kotlin rejects an initializer that reads a
     * property declared after it.
     */
    private val resetPasswordRepository: ResetPasswordRepository = ResetPasswordRepositoryImpl(resetPasswordApiService)
    private val emailFieldVerification = EmailFieldVerification()
    /**
     * LoginNavigationModule is read once, when the factory is built, and every view model from
     * this factory gets that same instance.
     */
    private val loginNavigation: LoginNavigation = LoginNavigationModule.loginNavigation

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
        // The arguments are positional, so the Main, IO, Default dispatcher order must match the
        // ResetPasswordViewModel constructor.
        return ResetPasswordViewModel(
            loginNavigation,
            resetPasswordRepository,
            emailFieldVerification,
            trackingRepository,
            Dispatchers.Main,
            Dispatchers.IO,
            Dispatchers.Default
        ) as T
    }
}
