/*
 * Wires the object chain behind a DeeplinkViewModel. One Retrofit per service leads to two
 * services, each wrapped in a repository; both repositories feed DefaultWebDeeplinkParser, which
 * sits inside AppLinkParser and then WebDeeplinkParser. That chain, together with a
 * NotificationDeeplinkParser, goes into a view-model factory, which the module turns into the view
 * model. The Builder needs the deeplink module and the tracking component, and always supplies a
 * default ProxyModule.
 */
package fr.telrobex.yatta.presentation.internal.di.components;

import dagger.internal.Preconditions;

import fr.telrobex.common.data.repositories.GetDeeplinkInfoRepositoryImpl;
import fr.telrobex.common.data.repositories.GetDeeplinkInfoService;
import fr.telrobex.common.data.repositories.GetLastDiffusionRepositoryImpl;
import fr.telrobex.common.data.repositories.GetLastDiffusionService;
import fr.telrobex.common.domain.repositories.GetDeeplinkInfoRepository;
import fr.telrobex.common.domain.repositories.GetLastDiffusionRepository;
import fr.telrobex.yatta.presentation.internal.di.modules.DeeplinkModule;
import fr.telrobex.yatta.presentation.internal.di.modules.DeeplinkModule_ProvideGetDeeplinkInfoRepositoryFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.DeeplinkModule_ProvideGetLastDiffusionRepositoryFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.DeeplinkModule_ProvideLastDiffusionServiceFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.DeeplinkModule_ProvideServiceFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.DeeplinkModule_ProvideViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.DeeplinkViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.presenter.deeplinks.AppLinkParser;
import fr.telrobex.yatta.presentation.presenter.deeplinks.ChannelsHelper;
import fr.telrobex.yatta.presentation.presenter.deeplinks.DeeplinkViewModel;
import fr.telrobex.yatta.presentation.presenter.deeplinks.DefaultWebDeeplinkParser;
import fr.telrobex.yatta.presentation.presenter.deeplinks.NotificationDeeplinkParser;
import fr.telrobex.yatta.presentation.presenter.deeplinks.WebDeeplinkParser;
import fr.telrobex.yatta.presentation.view.activity.DeeplinkActivity;

import retrofit2.Retrofit;

/**
 * Use builder(), then build(), then inject(activity).
 */
public final class DaggerDeeplinkComponent {
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Caches nothing. Each provider call builds fresh objects, and one view model builds the whole
   * parser chain once.
   */
  private static final class DeeplinkComponentImpl implements DeeplinkComponent {
    private final DeeplinkModule deeplinkModule;

    private final TrackingComponent trackingComponent;

    private final DeeplinkComponentImpl deeplinkComponentImpl = this;

    private final ProxyModule proxyModule;

    /**
     * The parameter order is proxy, deeplink, then tracking, and must match the call in
     * Builder.build().
     */
    private DeeplinkComponentImpl(ProxyModule proxyModuleParam, DeeplinkModule deeplinkModuleParam,
        TrackingComponent trackingComponentParam) {
      this.deeplinkModule = deeplinkModuleParam;
      this.proxyModule = proxyModuleParam;
      this.trackingComponent = trackingComponentParam;
    }

    /**
     * Both service providers call this, so one view model creates two Retrofit instances. A null
     * context from the tracking component throws NullPointerException.
     */
    private Retrofit retrofit() {
      return ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory.provideRetrofit$app_prodFtvRelease(proxyModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    /**
     * The module builds the service from the Retrofit instance passed in.
     */
    private GetDeeplinkInfoService getDeeplinkInfoService() {
      return DeeplinkModule_ProvideServiceFactory.provideService(deeplinkModule, retrofit());
    }

    /**
     * The repository gets the platform string from the proxy module together with its own service.
     */
    private GetDeeplinkInfoRepositoryImpl getDeeplinkInfoRepositoryImpl() {
      return new GetDeeplinkInfoRepositoryImpl(getDeeplinkInfoService(), ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory.providePlatformForProxy$app_prodFtvRelease(proxyModule));
    }

    /**
     * The module receives the concrete implementation and decides what the parser sees through the
     * repository interface.
     */
    private GetDeeplinkInfoRepository getDeeplinkInfoRepository() {
      return DeeplinkModule_ProvideGetDeeplinkInfoRepositoryFactory.provideGetDeeplinkInfoRepository(deeplinkModule, getDeeplinkInfoRepositoryImpl());
    }

    /**
     * Built over a second, separate Retrofit instance.
     */
    private GetLastDiffusionService getLastDiffusionService() {
      return DeeplinkModule_ProvideLastDiffusionServiceFactory.provideLastDiffusionService(deeplinkModule, retrofit());
    }

    private GetLastDiffusionRepositoryImpl getLastDiffusionRepositoryImpl() {
      return new GetLastDiffusionRepositoryImpl(getLastDiffusionService(), ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory.providePlatformForProxy$app_prodFtvRelease(proxyModule));
    }

    private GetLastDiffusionRepository getLastDiffusionRepository() {
      return DeeplinkModule_ProvideGetLastDiffusionRepositoryFactory.provideGetLastDiffusionRepository(deeplinkModule, getLastDiffusionRepositoryImpl());
    }

    /**
     * This is the only parser that touches the network-backed repositories; the outer parsers
     * reach them only through it.
     */
    private DefaultWebDeeplinkParser defaultWebDeeplinkParser() {
      return new DefaultWebDeeplinkParser(getDeeplinkInfoRepository(), getLastDiffusionRepository());
    }

    /**
     * Nesting order is web, then app link, then default parser; ChannelsHelper is constructed anew
     * with no arguments.
     */
    private AppLinkParser appLinkParser() {
      return new AppLinkParser(defaultWebDeeplinkParser(), new ChannelsHelper());
    }

    private WebDeeplinkParser webDeeplinkParser() {
      return new WebDeeplinkParser(appLinkParser());
    }

    private DeeplinkViewModelFactory deeplinkViewModelFactory() {
      // The notification parser takes no dependencies, so notification links are handled without
      // the repositories.
      return new DeeplinkViewModelFactory(new NotificationDeeplinkParser(), webDeeplinkParser());
    }

    private DeeplinkViewModel deeplinkViewModel() {
      // The module decides how the factory yields the view model.
      return DeeplinkModule_ProvideViewModelFactory.provideViewModel(deeplinkModule, deeplinkViewModelFactory());
    }

    @Override
    public void inject(DeeplinkActivity activity) {
      // Delegates to the member injector and discards the returned instance.
      injectDeeplinkActivity(activity);
    }

    /**
     * Nothing is set: the built DeeplinkActivity has no injected member (it hands its intent on to
     * StartActivity).
     */
    private DeeplinkActivity injectDeeplinkActivity(DeeplinkActivity instance) {
      return instance;
    }
  }

  /**
   * No setter exists for proxyModule, so build() always creates a new default one.
   */
  public static final class Builder {
    private DeeplinkModule deeplinkModule;

    private ProxyModule proxyModule;

    private TrackingComponent trackingComponent;

    private Builder() {
    }

    public Builder deeplinkModule(DeeplinkModule deeplinkModule) {
      // Rejects null immediately with NullPointerException.
      this.deeplinkModule = Preconditions.checkNotNull(deeplinkModule);
      return this;
    }

    public Builder trackingComponent(TrackingComponent trackingComponent) {
      this.trackingComponent = Preconditions.checkNotNull(trackingComponent);
      return this;
    }

    /**
     * The proxy default is created before the checks. A missing deeplinkModule or
     * trackingComponent throws IllegalStateException naming its class, and each call returns a new
     * component.
     */
    public DeeplinkComponent build() {
      if (proxyModule == null) {
        this.proxyModule = new ProxyModule();
      }
      Preconditions.checkBuilderRequirement(deeplinkModule, DeeplinkModule.class);
      Preconditions.checkBuilderRequirement(trackingComponent, TrackingComponent.class);
      return new DeeplinkComponentImpl(proxyModule, deeplinkModule, trackingComponent);
    }
  }
}
