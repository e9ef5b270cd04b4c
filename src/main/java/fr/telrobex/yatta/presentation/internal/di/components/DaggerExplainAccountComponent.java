/*
 * Builds the view model and the consent wrapper that ExplainAccountActivity receives, anew for
 * each inject call. The Builder collects the page's module and the application's
 * TrackingComponent, and build() checks both before creating the component. The shared preferences
 * manager and the consent provider are fetched from the global Koin container at inject time, so
 * Koin must already be started by then. Nothing is cached: each inject builds new instances.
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
import fr.telrobex.yatta.presentation.internal.di.modules.ExplainAccountFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ExplainAccountModule;
import fr.telrobex.yatta.presentation.internal.di.modules.ExplainAccountModule_ProvideDispatcherFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ExplainAccountModule_ProvideViewModelFactory;
import fr.telrobex.yatta.presentation.view.activity.ExplainAccountActivity;
import fr.telrobex.yatta.presentation.view.activity.ExplainAccountActivity_MembersInjector;
import fr.telrobex.yatta.presentation.view.activity.ExplainAccountViewModel;

/**
 * Object graph of ExplainAccountActivity, in the form of the generated components beside it
 * (DaggerLoginComponent): explainAccountModule and trackingComponent are required, CmpModule is
 * made in build().
 */
public final class DaggerExplainAccountComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ExplainAccountModule explainAccountModule;

    private TrackingComponent trackingComponent;

    private CmpModule cmpModule;

    private Builder() {
    }

    public Builder explainAccountModule(ExplainAccountModule explainAccountModule) {
      // A null argument throws NullPointerException here, at the setter, rather than later in
      // build().
      this.explainAccountModule = Preconditions.checkNotNull(explainAccountModule);
      return this;
    }

    public Builder trackingComponent(TrackingComponent trackingComponent) {
      this.trackingComponent = Preconditions.checkNotNull(trackingComponent);
      return this;
    }

    public ExplainAccountComponent build() {
      // The Builder has no setter for cmpModule, so the first build() always creates one; a second
      // build() on the same Builder reuses it.
      if (cmpModule == null) {
        this.cmpModule = new CmpModule();
      }
      // A missing required part throws IllegalStateException naming its class, so both setters
      // must be called before build().
      Preconditions.checkBuilderRequirement(explainAccountModule, ExplainAccountModule.class);
      Preconditions.checkBuilderRequirement(trackingComponent, TrackingComponent.class);
      return new ExplainAccountComponentImpl(cmpModule, explainAccountModule, trackingComponent);
    }
  }

  private static final class ExplainAccountComponentImpl implements ExplainAccountComponent {
    private final CmpModule cmpModule;

    private final ExplainAccountModule explainAccountModule;

    private final TrackingComponent trackingComponent;

    private ExplainAccountComponentImpl(CmpModule cmpModuleParam,
        ExplainAccountModule explainAccountModuleParam, TrackingComponent trackingComponentParam) {
      this.cmpModule = cmpModuleParam;
      this.explainAccountModule = explainAccountModuleParam;
      this.trackingComponent = trackingComponentParam;
    }

    private SharedPreferencesManager sharedPreferencesManager() {
      return KoinJavaComponent.<SharedPreferencesManager>get(SharedPreferencesManager.class);
    }

    private CmpWrapper cmpWrapper() {
      // Builds a new consent wrapper for the mobile platform on every call and hands it to
      // CmpModule's provider, which decides the CmpWrapper that is returned.
      return CmpModule_ProvideCmpWrapper$app_prodFtvReleaseFactory.provideCmpWrapper$app_prodFtvRelease(cmpModule, new DidomiWrapper(KoinJavaComponent.<DidomiProvider>get(DidomiProvider.class), sharedPreferencesManager(), Platform.MOBILE));
    }

    private ExplainAccountViewModel explainAccountViewModel() {
      // The factory gets the module's dispatcher and the tracking component's event use case; if
      // the component returns a null use case, NullPointerException is thrown before the view
      // model is requested.
      return ExplainAccountModule_ProvideViewModelFactory.provideViewModel(explainAccountModule, new ExplainAccountFactory(ExplainAccountModule_ProvideDispatcherFactory.provideDispatcher(explainAccountModule), Preconditions.checkNotNullFromComponent(trackingComponent.sendEventUseCase())));
    }

    @Override
    public void inject(ExplainAccountActivity activity) {
      // The view model is injected before the consent wrapper, and both are new for this call.
      ExplainAccountActivity_MembersInjector.injectViewModel(activity, explainAccountViewModel());
      ExplainAccountActivity_MembersInjector.injectCmpWrapper(activity, cmpWrapper());
    }
  }
}
