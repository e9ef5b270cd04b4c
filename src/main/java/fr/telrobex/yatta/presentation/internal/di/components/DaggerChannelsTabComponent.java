/*
 * Builds the object graph that gives a ChannelsTabFragment its ChannelsTabViewModel and a
 * TimeProvider. The Builder requires a ChannelsTabModule and a TrackingComponent and creates
 * default remote config, channel repository and proxy modules. At inject time, ChannelsTabModule
 * produces the view model from a ChannelsTabViewModelFactory. That factory combines a
 * ChannelRepository resolved from Koin, the tracking component's event use case, the proxy
 * dispatcher and the remote config. The component stores no provided object, so every injection
 * builds a new factory.
 */
package fr.telrobex.yatta.presentation.internal.di.components;

import org.koin.java.KoinJavaComponent;

import fr.telrobex.common.data.transformers.JsonItemTypeMapper;
import fr.telrobex.common.data.transformers.JsonActionTransformer;

import dagger.internal.Preconditions;

import fr.telrobex.common.data.repositories.ChannelApiService;
import fr.telrobex.common.domain.repositories.ChannelRepository;
import fr.telrobex.common.data.transformers.JsonImageTransformer;
import fr.telrobex.common.data.transformers.JsonPageTransformer;
import fr.telrobex.common.data.transformers.JsonPlaylistEditorializedChecker;
import fr.telrobex.common.data.transformers.JsonPlaylistTypeTransformer;
import fr.telrobex.common.data.transformers.JsonSectionTransformer;
import fr.telrobex.common.provider.TimeProvider;
import fr.telrobex.yatta.presentation.internal.di.modules.ChannelRepositoryModule;
import fr.telrobex.yatta.presentation.internal.di.modules.ChannelsTabModule;
import fr.telrobex.yatta.presentation.internal.di.modules.ChannelsTabModule_ProvideViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ChannelsTabViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.RemoteConfigModule;
import fr.telrobex.yatta.presentation.internal.di.modules.RemoteConfigModule_ProvideRemoteConfig$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.presenter.channel.ChannelsTabViewModel;
import fr.telrobex.yatta.presentation.view.fragment.home.channeltab.ChannelsTabFragment;
import fr.telrobex.yatta.presentation.view.fragment.home.channeltab.ChannelsTabFragment_MembersInjector;

import retrofit2.Retrofit;

public final class DaggerChannelsTabComponent {
  /**
   * The Builder constructor is private, so this is the only way to get a Builder.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Only channelsTabModule and trackingComponent can be set. The remote config, channel repository
   * and proxy modules have no setters, so they always take the defaults created in build().
   */
  public static final class Builder {
    private ChannelsTabModule channelsTabModule;

    private RemoteConfigModule remoteConfigModule;

    private ChannelRepositoryModule channelRepositoryModule;

    private ProxyModule proxyModule;

    private TrackingComponent trackingComponent;

    private Builder() {
    }

    public Builder channelsTabModule(ChannelsTabModule channelsTabModule) {
      // A null argument throws NullPointerException here, before build() is reached.
      this.channelsTabModule = Preconditions.checkNotNull(channelsTabModule);
      return this;
    }

    public Builder trackingComponent(TrackingComponent trackingComponent) {
      this.trackingComponent = Preconditions.checkNotNull(trackingComponent);
      return this;
    }

    public ChannelsTabComponent build() {
      // Throws IllegalStateException if channelsTabModule() was never called. trackingComponent is
      // checked the same way after the defaults are made.
      Preconditions.checkBuilderRequirement(channelsTabModule, ChannelsTabModule.class);
      if (remoteConfigModule == null) {
        this.remoteConfigModule = new RemoteConfigModule();
      }
      if (channelRepositoryModule == null) {
        this.channelRepositoryModule = new ChannelRepositoryModule();
      }
      if (proxyModule == null) {
        this.proxyModule = new ProxyModule();
      }
      Preconditions.checkBuilderRequirement(trackingComponent, TrackingComponent.class);
      // A second build() reuses the module objects stored by the first, because those fields are
      // no longer null.
      return new ChannelsTabComponentImpl(channelsTabModule, remoteConfigModule, channelRepositoryModule, proxyModule, trackingComponent);
    }
  }

  /**
   * Holds only the modules and the tracking component; nothing it provides is cached in a field.
   */
  private static final class ChannelsTabComponentImpl implements ChannelsTabComponent {
    private final ProxyModule proxyModule;

    private final RemoteConfigModule remoteConfigModule;

    private final ChannelRepositoryModule channelRepositoryModule;

    private final TrackingComponent trackingComponent;

    private final ChannelsTabModule channelsTabModule;

    private final ChannelsTabComponentImpl channelsTabComponentImpl = this;

    private ChannelsTabComponentImpl(ChannelsTabModule channelsTabModuleParam,
        RemoteConfigModule remoteConfigModuleParam,
        ChannelRepositoryModule channelRepositoryModuleParam, ProxyModule proxyModuleParam,
        TrackingComponent trackingComponentParam) {
      this.proxyModule = proxyModuleParam;
      this.remoteConfigModule = remoteConfigModuleParam;
      this.channelRepositoryModule = channelRepositoryModuleParam;
      this.trackingComponent = trackingComponentParam;
      this.channelsTabModule = channelsTabModuleParam;
    }

    private Retrofit retrofit() {
      // The tracking component's context must not be null, or checkNotNullFromComponent throws.
      return ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory.provideRetrofit$app_prodFtvRelease(proxyModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    private ChannelApiService channelApiService() {
      return channelRepositoryModule.provideService(retrofit());
    }

    private JsonSectionTransformer jsonSectionTransformer() {
      return new JsonSectionTransformer(new JsonPlaylistTypeTransformer(), new JsonImageTransformer(), new JsonPlaylistEditorializedChecker(), new JsonItemTypeMapper());
    }

    private JsonPageTransformer jsonPageTransformer() {
      return new JsonPageTransformer(jsonSectionTransformer(), new JsonImageTransformer(), new JsonItemTypeMapper(), new JsonActionTransformer());
    }

    private ChannelRepository channelRepositoryImpl() {
      // Resolved from Koin's global container, so a ChannelRepository definition must already
      // exist there when inject runs.
      return KoinJavaComponent.<ChannelRepository>get(ChannelRepository.class);
    }

    private ChannelsTabViewModelFactory channelsTabViewModelFactory() {
      // Unlike the channel page factory, this one also takes the remote config from
      // RemoteConfigModule. sendEventUseCase from the tracking component must not be null.
      return new ChannelsTabViewModelFactory(channelRepositoryImpl(), Preconditions.checkNotNullFromComponent(trackingComponent.sendEventUseCase()), ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory.provideDispatcher$app_prodFtvRelease(proxyModule), RemoteConfigModule_ProvideRemoteConfig$app_prodFtvReleaseFactory.provideRemoteConfig$app_prodFtvRelease(remoteConfigModule));
    }

    private ChannelsTabViewModel channelsTabViewModel() {
      // Builds a new factory on every call before the module turns it into the view model.
      return ChannelsTabModule_ProvideViewModelFactory.provideViewModel(channelsTabModule, channelsTabViewModelFactory());
    }

    @Override
    public void inject(ChannelsTabFragment channelsTabFragment) {
      // Each call builds a new factory and a new TimeProvider, so injecting the same fragment
      // again replaces both of its members.
      injectChannelsTabFragment(channelsTabFragment);
    }

    private ChannelsTabFragment injectChannelsTabFragment(ChannelsTabFragment instance) {
      // The view model is set first, then a new TimeProvider. Each injection gets its own
      // TimeProvider, shared with nothing else in the graph.
      ChannelsTabFragment_MembersInjector.injectViewModel(instance, channelsTabViewModel());
      ChannelsTabFragment_MembersInjector.injectTimeWrapper(instance, new TimeProvider());
      return instance;
    }
  }
}
