/*
 * Supplies OnBoardingFragment with an onboarding view model and a consent-management (CMP)
 * wrapper. Builder requires an OnboardingModule and a TrackingComponent, creates CmpModule and
 * ProxyModule by default, and hands all four to OnboardingComponentImpl. On each inject call, the
 * implementation builds a new view model factory from the tracking event use case and the proxy
 * dispatcher, and a new DidomiWrapper from Koin lookups, then writes both into the fragment.
 */
package fr.telrobex.yatta.presentation.internal.di.components;

import org.koin.java.KoinJavaComponent;
import fr.telrobex.cmp.DidomiProvider;
import fr.telrobex.cmp.Platform;

import com.telrobex.manager.SharedPreferencesManager;

import dagger.internal.Preconditions;

import fr.telrobex.cmp.CmpWrapper;
import fr.telrobex.cmp.didomi.DidomiInitializer;
import fr.telrobex.cmp.didomi.DidomiWrapper;
import fr.telrobex.yatta.presentation.internal.di.modules.CmpModule;
import fr.telrobex.yatta.presentation.internal.di.modules.CmpModule_ProvideCmpWrapper$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.OnBoardingViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.OnboardingModule;
import fr.telrobex.yatta.presentation.internal.di.modules.OnboardingModule_ProvideViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.presenter.onboarding.OnBoardingViewModel;
import fr.telrobex.yatta.presentation.view.fragment.home.OnBoardingFragment;
import fr.telrobex.yatta.presentation.view.fragment.home.OnBoardingFragment_MembersInjector;

public final class DaggerOnboardingComponent {
  public static Builder builder() {
    return new Builder();
  }

  /**
   * CmpModule and ProxyModule have no setters, so build() always creates default instances for
   * them.
   */
  public static final class Builder {
    private OnboardingModule onboardingModule;

    private CmpModule cmpModule;

    private ProxyModule proxyModule;

    private TrackingComponent trackingComponent;

    private Builder() {
    }

    /**
     * A missing OnboardingModule or TrackingComponent throws IllegalStateException. A second
     * build() reuses the default modules stored during the first call.
     */
    public fr.telrobex.yatta.presentation.internal.di.components.OnboardingComponent build() {
      Preconditions.checkBuilderRequirement(onboardingModule, OnboardingModule.class);
      if (cmpModule == null) {
        this.cmpModule = new CmpModule();
      }
      if (proxyModule == null) {
        this.proxyModule = new ProxyModule();
      }
      if (trackingComponent == null) {
        throw new IllegalStateException(TrackingComponent.class.getCanonicalName() + " must be set");
      }
      return new OnboardingComponentImpl(onboardingModule, cmpModule, proxyModule, trackingComponent);
    }

    /**
     * Null fails here with NullPointerException rather than being reported later by build().
     */
    public Builder onboardingModule(OnboardingModule onboardingModule) {
      this.onboardingModule = Preconditions.checkNotNull(onboardingModule);
      return this;
    }

    public Builder trackingComponent(TrackingComponent trackingComponent) {
      this.trackingComponent = Preconditions.checkNotNull(trackingComponent);
      return this;
    }
  }

  /**
   * Caches nothing, so each injection creates a new view model factory, view model and CMP
   * wrapper.
   */
  private static final class OnboardingComponentImpl implements OnboardingComponent {
    private final OnboardingComponentImpl onboardingComponentImpl = this;

    private final OnboardingModule onboardingModule;

    private final ProxyModule proxyModule;

    private final CmpModule cmpModule;

    private final TrackingComponent trackingComponent;

    private OnboardingComponentImpl(OnboardingModule onboardingModuleParam,
        CmpModule cmpModuleParam, ProxyModule proxyModuleParam,
        TrackingComponent trackingComponentParam) {
      this.onboardingModule = onboardingModuleParam;
      this.proxyModule = proxyModuleParam;
      this.cmpModule = cmpModuleParam;
      this.trackingComponent = trackingComponentParam;
    }

    private OnBoardingViewModelFactory onBoardingViewModelFactory() {
      // Throws NullPointerException if TrackingComponent.sendEventUseCase() returns null. The
      // dispatcher comes from the default ProxyModule.
      return new OnBoardingViewModelFactory(Preconditions.checkNotNullFromComponent(trackingComponent.sendEventUseCase()), ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory.provideDispatcher$app_prodFtvRelease(proxyModule));
    }

    private OnBoardingViewModel onBoardingViewModel() {
      return OnboardingModule_ProvideViewModelFactory.provideViewModel(onboardingModule, onBoardingViewModelFactory());
    }

    private SharedPreferencesManager sharedPreferencesManager() {
      return KoinJavaComponent.<SharedPreferencesManager>get(SharedPreferencesManager.class);
    }

    private DidomiWrapper didomiWrapper() {
      // Koin must already hold DidomiProvider and SharedPreferencesManager bindings, or these
      // lookups fail. The platform is fixed to MOBILE.
      return new DidomiWrapper(KoinJavaComponent.<DidomiProvider>get(DidomiProvider.class), sharedPreferencesManager(), Platform.MOBILE);
    }

    private CmpWrapper cmpWrapper() {
      return CmpModule_ProvideCmpWrapper$app_prodFtvReleaseFactory.provideCmpWrapper$app_prodFtvRelease(cmpModule, didomiWrapper());
    }

    @Override
    public void inject(OnBoardingFragment onBoardingFragment) {
      injectOnBoardingFragment(onBoardingFragment);
    }

    /**
     * Sets the view model first and then the CMP wrapper, each built new for this call.
     */
    private OnBoardingFragment injectOnBoardingFragment(OnBoardingFragment instance) {
      OnBoardingFragment_MembersInjector.injectOnBoardingViewModel(instance, onBoardingViewModel());
      OnBoardingFragment_MembersInjector.injectCmpWrapper(instance, cmpWrapper());
      return instance;
    }
  }
}
