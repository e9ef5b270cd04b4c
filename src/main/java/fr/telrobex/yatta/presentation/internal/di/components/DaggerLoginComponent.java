/*
 * Builds a LoginComponent from a required LoginModule and TrackingComponent, with CmpModule and
 * LoginUtilsModule created by default. The component keeps only these parts and caches nothing.
 * Its private methods chain Koin lookups, module provide calls and constructors to build a
 * LoginViewModel through LoginViewModelFactory, and each call creates fresh instances.
 * inject(LoginActivity) hands the activity to injectLoginActivity.
 */
package fr.telrobex.yatta.presentation.internal.di.components;

import fr.telrobex.yatta.domain.user.repository.UserInfoRepository;

import org.koin.java.KoinJavaComponent;
import fr.telrobex.cmp.DidomiProvider;
import fr.telrobex.cmp.Platform;

import com.telrobex.manager.SharedPreferencesManager;

import dagger.internal.Preconditions;

import fr.telrobex.cmp.CmpWrapper;
import fr.telrobex.cmp.didomi.DidomiInitializer;
import fr.telrobex.cmp.didomi.DidomiWrapper;
import fr.telrobex.yatta.data.user.factory.LocalUserDatastore;
import fr.telrobex.common.data.repositories.user.Base64Helper;
import fr.telrobex.yatta.data.user.repository.UserInfoRepositoryImplWithNewLogin;
import fr.telrobex.yatta.presentation.internal.di.modules.CmpModule;
import fr.telrobex.yatta.presentation.internal.di.modules.CmpModule_ProvideCmpWrapper$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.LoginModule;
import fr.telrobex.yatta.presentation.internal.di.modules.LoginModule_ProvideAirShipFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.LoginModule_ProvideDispatcherFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.LoginModule_ProvideViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.LoginUtilsModule;
import fr.telrobex.yatta.presentation.internal.di.modules.LoginUtilsModule_ProvideLoginUtils$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.LoginViewModelFactory;
import fr.telrobex.yatta.presentation.presenter.login.LoginViewModel;
import fr.telrobex.yatta.presentation.view.activity.LoginActivity;

public final class DaggerLoginComponent {
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Only loginModule and trackingComponent have setters, and both throw NullPointerException on
   * null. cmpModule and loginUtilsModule can't be set, so build always gives them new default
   * instances.
   */
  public static final class Builder {
    private LoginModule loginModule;

    private TrackingComponent trackingComponent;

    private CmpModule cmpModule;

    private LoginUtilsModule loginUtilsModule;

    private Builder() {
    }

    public Builder loginModule(LoginModule loginModule) {
      this.loginModule = Preconditions.checkNotNull(loginModule);
      return this;
    }

    public Builder trackingComponent(TrackingComponent trackingComponent) {
      this.trackingComponent = Preconditions.checkNotNull(trackingComponent);
      return this;
    }

    /**
     * The defaults are filled first and then the two required parts are checked. If loginModule or
     * trackingComponent was never set, checkBuilderRequirement throws IllegalStateException and no
     * component is returned.
     */
    public LoginComponent build() {
      if (cmpModule == null) {
        this.cmpModule = new CmpModule();
      }
      if (loginUtilsModule == null) {
        this.loginUtilsModule = new LoginUtilsModule();
      }
      Preconditions.checkBuilderRequirement(loginModule, LoginModule.class);
      Preconditions.checkBuilderRequirement(trackingComponent, TrackingComponent.class);
      return new LoginComponentImpl(cmpModule, loginUtilsModule, loginModule, trackingComponent);
    }
  }

  /**
   * Holds no built objects, so every private provider below creates a new instance on each call.
   * For example, each cmpWrapper() call makes its own DidomiWrapper.
   */
  private static final class LoginComponentImpl implements LoginComponent {
    private final TrackingComponent trackingComponent;

    private final CmpModule cmpModule;

    private final LoginModule loginModule;

    private final LoginUtilsModule loginUtilsModule;

    private final LoginComponentImpl loginComponentImpl = this;

    private LoginComponentImpl(CmpModule cmpModuleParam, LoginUtilsModule loginUtilsModuleParam,
        LoginModule loginModuleParam, TrackingComponent trackingComponentParam) {
      this.loginModule = loginModuleParam;
      this.cmpModule = cmpModuleParam;
      this.trackingComponent = trackingComponentParam;
      this.loginUtilsModule = loginUtilsModuleParam;
    }

    private SharedPreferencesManager sharedPreferencesManager() {
      return KoinJavaComponent.<SharedPreferencesManager>get(SharedPreferencesManager.class);
    }

    private DidomiWrapper didomiWrapper() {
      return new DidomiWrapper(KoinJavaComponent.<DidomiProvider>get(DidomiProvider.class), sharedPreferencesManager(), Platform.MOBILE);
    }

    private CmpWrapper cmpWrapper() {
      return CmpModule_ProvideCmpWrapper$app_prodFtvReleaseFactory.provideCmpWrapper$app_prodFtvRelease(cmpModule, didomiWrapper());
    }

    /**
     * The Context comes from TrackingComponent. checkNotNullFromComponent throws
     * NullPointerException if that component returns null.
     */
    private LocalUserDatastore localUserDatastore() {
      return new LocalUserDatastore(sharedPreferencesManager(), Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    /**
     * Koin is asked for the UserInfoRepository interface and the result is cast. The Koin binding
     * must therefore be a UserInfoRepositoryImplWithNewLogin, or this line throws
     * ClassCastException.
     */
    private UserInfoRepositoryImplWithNewLogin userInfoRepositoryImplWithNewLogin() {
      return (UserInfoRepositoryImplWithNewLogin) KoinJavaComponent.<UserInfoRepository>get(UserInfoRepository.class);
    }

    /**
     * Gathers the factory's four inputs: a new CmpWrapper, the Koin user repository, and the
     * AirShip and dispatcher values that loginModule provides.
     */
    private LoginViewModelFactory loginViewModelFactory() {
      return new LoginViewModelFactory(cmpWrapper(), userInfoRepositoryImplWithNewLogin(), LoginModule_ProvideAirShipFactory.provideAirShip(loginModule), LoginModule_ProvideDispatcherFactory.provideDispatcher(loginModule));
    }

    private LoginViewModel loginViewModel() {
      return LoginModule_ProvideViewModelFactory.provideViewModel(loginModule, loginViewModelFactory());
    }

    @Override
    public void inject(LoginActivity activity) {
      injectLoginActivity(activity);
    }

    /**
     * Nothing is set: the built LoginActivity has no injected member (its view model is its own
     * private LoginEventViewModel).
     */
    private LoginActivity injectLoginActivity(LoginActivity instance) {
      return instance;
    }
  }
}
