/*
 * Assembles the dependencies that a FavoriteProgramsSectionViewHolder needs and hands it a
 * FavoriteProgramsInHomeTabViewModel. The Builder collects modules and a TrackingComponent, and
 * build() passes them to the private implementation. On each inject call, the implementation
 * builds a full chain: a Retrofit-backed playlist repository, a tree of item transformers feeding
 * a ProxySectionTransformer, the user repository and tracking use case looked up elsewhere, and a
 * dispatcher. All of these go into a FavoriteProgramsViewModelFactory, which the home-tab module
 * turns into the view model. None of the private methods keeps its result, so every injection gets
 * newly built objects, apart from whatever the Koin lookups return.
 */
package fr.telrobex.yatta.presentation.internal.di.components;

import fr.telrobex.yatta.domain.user.repository.UserInfoRepository;

import org.koin.java.KoinJavaComponent;
import fr.telrobex.common.data.transformers.JsonItemTypeMapper;
import fr.telrobex.yatta.domain.video.utils.LabelStampUtils;
import fr.telrobex.yatta.domain.article.JsonArticleTransformer;
import fr.telrobex.yatta.domain.section.mapper.PartnerTransformer;
import fr.telrobex.yatta.domain.section.mapper.PartnerSectionTransformer;
import fr.telrobex.common.provider.DefaultDispatcherProvider;

import com.telrobex.manager.SharedPreferencesManager;

import dagger.internal.Preconditions;

import fr.telrobex.common.data.repositories.PlaylistApiService;
import fr.telrobex.common.data.repositories.PlaylistRepositoryImpl;
import fr.telrobex.common.data.transformers.JsonImageTransformer;
import fr.telrobex.common.data.transformers.JsonPlaylistEditorializedChecker;
import fr.telrobex.common.data.transformers.JsonPlaylistTypeTransformer;
import fr.telrobex.common.data.transformers.JsonSectionTransformer;
import fr.telrobex.common.provider.TimeProvider;
import fr.telrobex.yatta.data.user.factory.LocalUserDatastore;
import fr.telrobex.common.data.repositories.user.Base64Helper;
import fr.telrobex.yatta.data.user.repository.UserInfoRepositoryImplWithNewLogin;
import fr.telrobex.yatta.domain.channel.utils.RegionTransformer;
import fr.telrobex.yatta.domain.section.mapper.ArticleTransformer;
import fr.telrobex.yatta.domain.section.mapper.CategoryTransformer;
import fr.telrobex.yatta.domain.section.mapper.ChannelTransformer;
import fr.telrobex.yatta.domain.section.mapper.CollectionTransformer;
import fr.telrobex.yatta.domain.section.mapper.CompositeTransformer;
import fr.telrobex.yatta.domain.section.mapper.EventTransformer;
import fr.telrobex.yatta.domain.section.mapper.IntegralTransformer;
import fr.telrobex.yatta.domain.section.mapper.ItemTransformerUtils;
import fr.telrobex.yatta.domain.section.mapper.LinkTypeTransformer;
import fr.telrobex.yatta.domain.section.mapper.PlaylistTypeTransformer;
import fr.telrobex.yatta.domain.section.mapper.ProgramTransformer;
import fr.telrobex.yatta.domain.section.mapper.ProgressCalculator;
import fr.telrobex.yatta.domain.section.mapper.ProxyItemTransformer;
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer;
import fr.telrobex.yatta.domain.section.mapper.SubCategoryTransformer;
import fr.telrobex.yatta.domain.section.mapper.TagTransformer;
import fr.telrobex.yatta.domain.section.mapper.UnitaireTransformer;
import fr.telrobex.yatta.presentation.internal.di.modules.FavoriteProgramsInHomeTabModule;
import fr.telrobex.yatta.presentation.internal.di.modules.FavoriteProgramsInHomeTabModule_ProvideViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.FavoriteProgramsViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.LoginUtilsModule;
import fr.telrobex.yatta.presentation.internal.di.modules.LoginUtilsModule_ProvideLoginUtils$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.PlaylistRepositoryModule;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.RemoteConfigModule;
import fr.telrobex.yatta.presentation.internal.di.modules.RemoteConfigModule_ProvideRemoteConfig$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.presenter.program.FavoriteProgramsInHomeTabViewModel;
import fr.telrobex.yatta.presentation.view.viewholders.sections.FavoriteProgramsSectionViewHolder;
import fr.telrobex.yatta.presentation.view.viewholders.sections.FavoriteProgramsSectionViewHolder_MembersInjector;

import retrofit2.Retrofit;

public final class DaggerFavoriteProgramsInHomeTabComponent {
  /**
   * Returns a new Builder on every call, so separate callers never share module state.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * The caller must supply the home-tab module and the tracking component. The other four modules
   * have no setter here, so build() always creates them with their no-argument constructors.
   */
  public static final class Builder {
    private FavoriteProgramsInHomeTabModule favoriteProgramsInHomeTabModule;

    private RemoteConfigModule remoteConfigModule;

    private PlaylistRepositoryModule playlistRepositoryModule;

    private LoginUtilsModule loginUtilsModule;

    private ProxyModule proxyModule;

    private TrackingComponent trackingComponent;

    private Builder() {
    }

    public Builder favoriteProgramsInHomeTabModule(
        FavoriteProgramsInHomeTabModule favoriteProgramsInHomeTabModule) {
      // A null argument fails here with a NullPointerException from checkNotNull, rather than
      // later in build().
      this.favoriteProgramsInHomeTabModule = Preconditions.checkNotNull(favoriteProgramsInHomeTabModule);
      return this;
    }

    public Builder trackingComponent(TrackingComponent trackingComponent) {
      this.trackingComponent = Preconditions.checkNotNull(trackingComponent);
      return this;
    }

    public FavoriteProgramsInHomeTabComponent build() {
      // Throws IllegalStateException if favoriteProgramsInHomeTabModule(...) was never called. The
      // same check is applied to trackingComponent below, after the defaults are filled in.
      Preconditions.checkBuilderRequirement(favoriteProgramsInHomeTabModule, FavoriteProgramsInHomeTabModule.class);
      if (remoteConfigModule == null) {
        this.remoteConfigModule = new RemoteConfigModule();
      }
      if (playlistRepositoryModule == null) {
        this.playlistRepositoryModule = new PlaylistRepositoryModule();
      }
      if (loginUtilsModule == null) {
        this.loginUtilsModule = new LoginUtilsModule();
      }
      if (proxyModule == null) {
        this.proxyModule = new ProxyModule();
      }
      Preconditions.checkBuilderRequirement(trackingComponent, TrackingComponent.class);
      // The module and component instances stored in the builder are handed to the implementation
      // as they are. Calling build() twice on one builder therefore gives two components that
      // share the same module objects.
      return new FavoriteProgramsInHomeTabComponentImpl(favoriteProgramsInHomeTabModule, remoteConfigModule, playlistRepositoryModule, loginUtilsModule, proxyModule, trackingComponent);
    }
  }

  /**
   * Holds only the modules and the tracking component. Every provision method below builds its
   * object again from these, so no intermediate object is cached between calls.
   */
  private static final class FavoriteProgramsInHomeTabComponentImpl implements FavoriteProgramsInHomeTabComponent {
    private final FavoriteProgramsInHomeTabModule favoriteProgramsInHomeTabModule;

    private final TrackingComponent trackingComponent;

    private final LoginUtilsModule loginUtilsModule;

    private final PlaylistRepositoryModule playlistRepositoryModule;

    private final RemoteConfigModule remoteConfigModule;

    private final ProxyModule proxyModule;

    private final FavoriteProgramsInHomeTabComponentImpl favoriteProgramsInHomeTabComponentImpl = this;

    private FavoriteProgramsInHomeTabComponentImpl(
        FavoriteProgramsInHomeTabModule favoriteProgramsInHomeTabModuleParam,
        RemoteConfigModule remoteConfigModuleParam,
        PlaylistRepositoryModule playlistRepositoryModuleParam,
        LoginUtilsModule loginUtilsModuleParam,
        ProxyModule proxyModuleParam, TrackingComponent trackingComponentParam) {
      this.favoriteProgramsInHomeTabModule = favoriteProgramsInHomeTabModuleParam;
      this.trackingComponent = trackingComponentParam;
      this.loginUtilsModule = loginUtilsModuleParam;
      this.playlistRepositoryModule = playlistRepositoryModuleParam;
      this.proxyModule = proxyModuleParam;
      this.remoteConfigModule = remoteConfigModuleParam;
    }

    private SharedPreferencesManager sharedPreferencesManager() {
      // Taken from the global Koin container rather than from a Dagger module. Koin must be
      // started and have a SharedPreferencesManager definition before this runs.
      return KoinJavaComponent.<SharedPreferencesManager>get(SharedPreferencesManager.class);
    }

    private LocalUserDatastore localUserDatastore() {
      // Fails with a NullPointerException if the tracking component returns a null Context.
      return new LocalUserDatastore(sharedPreferencesManager(), Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    private UserInfoRepositoryImplWithNewLogin userInfoRepositoryImplWithNewLogin() {
      // The Koin binding for UserInfoRepository is cast to the concrete class. If Koin is set up
      // with a different implementation, this throws ClassCastException when the view model
      // factory is built.
      return (UserInfoRepositoryImplWithNewLogin) KoinJavaComponent.<UserInfoRepository>get(UserInfoRepository.class);
    }

    private Retrofit retrofit() {
      // Each call asks the proxy module for a Retrofit instance, using the Context from the
      // tracking component. A null Context fails here.
      return ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory.provideRetrofit$app_prodFtvRelease(proxyModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    private PlaylistApiService playlistApiService() {
      // The playlist API service is created from a newly provided Retrofit on each call.
      return playlistRepositoryModule.provideApiService(retrofit());
    }

    private JsonSectionTransformer jsonSectionTransformer() {
      // Each JSON helper is built directly with no arguments, so this transformer needs nothing
      // from the modules.
      return new JsonSectionTransformer(new JsonPlaylistTypeTransformer(), new JsonImageTransformer(), new JsonPlaylistEditorializedChecker(), new JsonItemTypeMapper());
    }

    private PlaylistRepositoryImpl playlistRepositoryImpl() {
      // The repository combines the remote API, the JSON section mapping, the platform value from
      // the proxy module and its own new DefaultDispatcherProvider.
      return new PlaylistRepositoryImpl(playlistApiService(), jsonSectionTransformer(), ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory.providePlatformForProxy$app_prodFtvRelease(proxyModule), new DefaultDispatcherProvider());
    }

    private ItemTransformerUtils itemTransformerUtils() {
      // Needs the app Resources from the tracking component, and fails with a NullPointerException
      // if they are null. Each transformer below calls this and gets its own instance.
      return new ItemTransformerUtils(Preconditions.checkNotNullFromComponent(trackingComponent.resources()));
    }

    private ProgressCalculator progressCalculator() {
      return new ProgressCalculator(new TimeProvider());
    }

    /**
     * IntegralTransformer and UnitaireTransformer each receive a separate ProgressCalculator, each
     * with its own TimeProvider.
     */
    private IntegralTransformer integralTransformer() {
      // LabelStampUtils and JsonArticleTransformer come from Koin, while the item utilities and
      // progress calculator are built here. unitaireTransformer() below uses the same four kinds
      // of arguments.
      return new IntegralTransformer(KoinJavaComponent.<LabelStampUtils>get(LabelStampUtils.class), itemTransformerUtils(), KoinJavaComponent.<JsonArticleTransformer>get(JsonArticleTransformer.class), progressCalculator());
    }

    private UnitaireTransformer unitaireTransformer() {
      return new UnitaireTransformer(KoinJavaComponent.<LabelStampUtils>get(LabelStampUtils.class), itemTransformerUtils(), KoinJavaComponent.<JsonArticleTransformer>get(JsonArticleTransformer.class), progressCalculator());
    }

    private ProgramTransformer programTransformer() {
      return new ProgramTransformer(itemTransformerUtils());
    }

    private ChannelTransformer channelTransformer() {
      return new ChannelTransformer(itemTransformerUtils());
    }

    private EventTransformer eventTransformer() {
      return new EventTransformer(itemTransformerUtils());
    }

    private CategoryTransformer categoryTransformer() {
      return new CategoryTransformer(itemTransformerUtils());
    }

    private SubCategoryTransformer subCategoryTransformer() {
      return new SubCategoryTransformer(itemTransformerUtils());
    }

    private CollectionTransformer collectionTransformer() {
      return new CollectionTransformer(itemTransformerUtils());
    }

    private CompositeTransformer compositeTransformer() {
      return new CompositeTransformer(itemTransformerUtils());
    }

    private ProxyItemTransformer proxyItemTransformer() {
      // One call builds the whole per-type transformer set. ItemTransformerUtils is built 10
      // times: once each for integral, unitaire, program, channel, partner, event, category,
      // sub-category, collection and composite. ProgressCalculator is built twice. The region,
      // article, tag and partner-section transformers take no arguments.
      return new ProxyItemTransformer(new RegionTransformer(), integralTransformer(), unitaireTransformer(), programTransformer(), channelTransformer(), new PartnerTransformer(itemTransformerUtils()), eventTransformer(), categoryTransformer(), subCategoryTransformer(), collectionTransformer(), compositeTransformer(), new ArticleTransformer(), new TagTransformer(), new PartnerSectionTransformer());
    }

    private ProxySectionTransformer proxySectionTransformer() {
      // Wraps the item transformer with the playlist-type and link-type mappers, so a section and
      // its items are mapped by one object.
      return new ProxySectionTransformer(new PlaylistTypeTransformer(), new LinkTypeTransformer(), proxyItemTransformer());
    }

    private FavoriteProgramsViewModelFactory favoriteProgramsViewModelFactory() {
      // Joins the data sources, the mapping, the event-sending use case from the tracking
      // component and the proxy module's dispatcher. A null use case fails with a
      // NullPointerException.
      return new FavoriteProgramsViewModelFactory(userInfoRepositoryImplWithNewLogin(), playlistRepositoryImpl(), proxySectionTransformer(), Preconditions.checkNotNullFromComponent(trackingComponent.sendEventUseCase()), ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory.provideDispatcher$app_prodFtvRelease(proxyModule));
    }

    private FavoriteProgramsInHomeTabViewModel favoriteProgramsInHomeTabViewModel() {
      // The home-tab module decides how the factory becomes a view model. This component only
      // passes it a newly built factory.
      return FavoriteProgramsInHomeTabModule_ProvideViewModelFactory.provideViewModel(favoriteProgramsInHomeTabModule, favoriteProgramsViewModelFactory());
    }

    @Override
    public void inject(FavoriteProgramsSectionViewHolder view) {
      // Each call rebuilds the chain above, so two view holders injected in turn each get their
      // own factory and the view model that the module provides for it.
      injectFavoriteProgramsSectionViewHolder(view);
    }

    private FavoriteProgramsSectionViewHolder injectFavoriteProgramsSectionViewHolder(
        FavoriteProgramsSectionViewHolder instance) {
      // Assigns the view model to the view holder through its members injector. The returned
      // instance is the same object that was passed in.
      FavoriteProgramsSectionViewHolder_MembersInjector.injectViewModel(instance, favoriteProgramsInHomeTabViewModel());
      return instance;
    }
  }
}
