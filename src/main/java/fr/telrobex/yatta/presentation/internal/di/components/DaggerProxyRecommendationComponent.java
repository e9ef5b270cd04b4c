/*
 * Wires recommendation section view holders to their view models by building a whole object graph
 * on every injection. The Builder takes a required ProxyRecommendationModule and
 * TrackingComponent, makes default instances of the other four modules, and passes all seven to
 * ProxyRecommendationComponentImpl. Each inject call builds a RecommendationViewModelFactory from
 * repositories, JSON and section transformers and API services. Some of these are looked up in the
 * Koin container, and some are built from the tracking component's context and resources. The
 * factory goes to the recommendation module, which returns the view model set on the holder. The
 * component keeps no scoped instances, so each provider method builds or looks up its value on
 * every call.
 */
package fr.telrobex.yatta.presentation.internal.di.components;

import fr.telrobex.yatta.domain.user.repository.UserInfoRepository;

import fr.telrobex.yatta.presentation.view.environment.Environment;

import org.koin.java.KoinJavaComponent;
import fr.telrobex.common.data.transformers.JsonItemTypeMapper;
import fr.telrobex.yatta.domain.video.utils.LabelStampUtils;
import fr.telrobex.yatta.domain.article.JsonArticleTransformer;
import fr.telrobex.yatta.domain.section.mapper.PartnerTransformer;
import fr.telrobex.yatta.domain.section.mapper.PartnerSectionTransformer;
import fr.telrobex.yatta.domain.user.repository.UserRepository;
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
import fr.telrobex.yatta.data.analytics.factory.DmpStoreRatingChecker;
import fr.telrobex.yatta.data.internal.api.RecommendationNodeApiService;
import fr.telrobex.yatta.data.recommendation.mapper.RecommendationRepositoryImpl;
import fr.telrobex.yatta.data.user.factory.LocalUserDatastore;
import fr.telrobex.common.data.repositories.user.Base64Helper;
import fr.telrobex.yatta.data.user.repository.UserDataRepository;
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
import fr.telrobex.yatta.presentation.internal.di.modules.LoginUtilsModule;
import fr.telrobex.yatta.presentation.internal.di.modules.LoginUtilsModule_ProvideLoginUtils$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.PlaylistRepositoryModule;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyRecommendationModule;
import fr.telrobex.yatta.presentation.internal.di.modules.RecommendationViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.RemoteConfigModule;
import fr.telrobex.yatta.presentation.internal.di.modules.RemoteConfigModule_ProvideRemoteConfig$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.UserRepositoryModule;
import fr.telrobex.yatta.presentation.internal.di.modules.UserRepositoryModule_ProvideRecommendationNodeApiServiceFactory;
import fr.telrobex.yatta.presentation.presenter.video.PlaylistViewModel;
import fr.telrobex.yatta.presentation.presenter.video.RecommendationViewModel;
import fr.telrobex.yatta.presentation.view.viewholders.sections.ProxyPlaylistSectionViewHolder_MembersInjector;
import fr.telrobex.yatta.presentation.view.viewholders.sections.ProxyRecommendationsSectionAndDeleteViewHolder;
import fr.telrobex.yatta.presentation.view.viewholders.sections.ProxyRecommendationsSectionAndDeleteViewHolder_MembersInjector;
import fr.telrobex.yatta.presentation.view.viewholders.sections.ProxyRecommendationsSectionViewHolder;

import retrofit2.Retrofit;

/**
 * Only the static builder is exposed here; the component handed back is the private
 * ProxyRecommendationComponentImpl below.
 */
public final class DaggerProxyRecommendationComponent {
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Only two setters exist, so the remote config, playlist repository, user repository, login
   * utils and proxy modules are always filled with default-constructed instances in build.
   */
  public static final class Builder {
    private ProxyRecommendationModule proxyRecommendationModule;

    private RemoteConfigModule remoteConfigModule;

    private PlaylistRepositoryModule playlistRepositoryModule;

    private UserRepositoryModule userRepositoryModule;

    private LoginUtilsModule loginUtilsModule;

    private ProxyModule proxyModule;

    private TrackingComponent trackingComponent;

    private Builder() {
    }

    public Builder proxyRecommendationModule(ProxyRecommendationModule proxyRecommendationModule) {
      // A null argument fails here with a NullPointerException, rather than later as a missing
      // requirement in build.
      this.proxyRecommendationModule = Preconditions.checkNotNull(proxyRecommendationModule);
      return this;
    }

    public Builder trackingComponent(TrackingComponent trackingComponent) {
      // Same null check as the module setter; the tracking component supplies the context and
      // resources that many providers below need.
      this.trackingComponent = Preconditions.checkNotNull(trackingComponent);
      return this;
    }

    public ProxyRecommendationComponent build() {
      // Throws an IllegalStateException if the recommendation module was never set. It is checked
      // before the default modules are created.
      Preconditions.checkBuilderRequirement(proxyRecommendationModule, ProxyRecommendationModule.class);
      // The four null checks here and below are always true in practice, because no setter can
      // assign these fields.
      if (remoteConfigModule == null) {
        this.remoteConfigModule = new RemoteConfigModule();
      }
      if (playlistRepositoryModule == null) {
        this.playlistRepositoryModule = new PlaylistRepositoryModule();
      }
      if (userRepositoryModule == null) {
        this.userRepositoryModule = new UserRepositoryModule();
      }
      if (loginUtilsModule == null) {
        this.loginUtilsModule = new LoginUtilsModule();
      }
      if (proxyModule == null) {
        this.proxyModule = new ProxyModule();
      }
      // The tracking component is checked only after the defaults are built, so a missing one
      // still aborts build with an IllegalStateException.
      Preconditions.checkBuilderRequirement(trackingComponent, TrackingComponent.class);
      // Each build call returns a new, independent component over the given module and tracking
      // component instances.
      return new ProxyRecommendationComponentImpl(proxyRecommendationModule, remoteConfigModule, playlistRepositoryModule, userRepositoryModule, loginUtilsModule, proxyModule, trackingComponent);
    }
  }

  private static final class ProxyRecommendationComponentImpl implements ProxyRecommendationComponent {
    private final PlaylistRepositoryModule playlistRepositoryModule;

    private final ProxyRecommendationModule proxyRecommendationModule;

    private final ProxyRecommendationComponentImpl proxyRecommendationComponentImpl = this;

    private final ProxyModule proxyModule;

    private final LoginUtilsModule loginUtilsModule;

    private final UserRepositoryModule userRepositoryModule;

    private final TrackingComponent trackingComponent;

    private final RemoteConfigModule remoteConfigModule;

    /**
     * Only stores references; no dependency is created until an inject method runs.
     */
    private ProxyRecommendationComponentImpl(ProxyRecommendationModule proxyRecommendationModuleParam, RemoteConfigModule remoteConfigModuleParam, PlaylistRepositoryModule playlistRepositoryModuleParam, UserRepositoryModule userRepositoryModuleParam, LoginUtilsModule loginUtilsModuleParam, ProxyModule proxyModuleParam, TrackingComponent trackingComponentParam) {

      this.proxyRecommendationModule = proxyRecommendationModuleParam;
      this.trackingComponent = trackingComponentParam;
      this.loginUtilsModule = loginUtilsModuleParam;
      this.proxyModule = proxyModuleParam;
      this.playlistRepositoryModule = playlistRepositoryModuleParam;
      this.remoteConfigModule = remoteConfigModuleParam;
      this.userRepositoryModule = userRepositoryModuleParam;


    }

    /**
     * Needs a started Koin container; the lookup happens each time this provider is called.
     */
    private SharedPreferencesManager sharedPreferencesManager() {
      return KoinJavaComponent.<SharedPreferencesManager>get(SharedPreferencesManager.class);
    }

    private LocalUserDatastore localUserDatastore() {
      return new LocalUserDatastore(sharedPreferencesManager(), Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    private UserInfoRepositoryImplWithNewLogin userInfoRepositoryImplWithNewLogin() {
      return (UserInfoRepositoryImplWithNewLogin) KoinJavaComponent.<UserInfoRepository>get(UserInfoRepository.class);
    }

    private DmpStoreRatingChecker dmpStoreRatingChecker() {
      return new DmpStoreRatingChecker(Preconditions.checkNotNullFromComponent(trackingComponent.context()), ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory.provideDispatcher$app_prodFtvRelease(proxyModule));
    }

    private UserDataRepository userDataRepository() {
      // The cast assumes Koin binds UserRepository to a UserDataRepository; any other binding
      // fails with a ClassCastException during injection.
      return (UserDataRepository) KoinJavaComponent.<UserRepository>get(UserRepository.class);
    }

    private Retrofit retrofit() {
      // checkNotNullFromComponent throws a NullPointerException if the tracking component returns
      // a null context. The same check guards every use of context() and resources() here.
      return ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory.provideRetrofit$app_prodFtvRelease(proxyModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    private PlaylistApiService playlistApiService() {
      // The playlist API is created on the Retrofit instance returned just above, so each call
      // asks the proxy module for a Retrofit again.
      return playlistRepositoryModule.provideApiService(retrofit());
    }

    private JsonSectionTransformer jsonSectionTransformer() {
      // Assembles the JSON section transformer from four newly constructed helpers on every call.
      return new JsonSectionTransformer(new JsonPlaylistTypeTransformer(), new JsonImageTransformer(), new JsonPlaylistEditorializedChecker(), new JsonItemTypeMapper());
    }

    private PlaylistRepositoryImpl playlistRepositoryImpl() {
      // The repository combines the playlist API, the JSON section transformer, the platform value
      // supplied by the proxy module and a new DefaultDispatcherProvider.
      return new PlaylistRepositoryImpl(playlistApiService(), jsonSectionTransformer(), ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory.providePlatformForProxy$app_prodFtvRelease(proxyModule), new DefaultDispatcherProvider());
    }

    private ItemTransformerUtils itemTransformerUtils() {
      // Called once per item transformer that needs it. One proxyItemTransformer build therefore
      // creates ten ItemTransformerUtils, each reading resources from the tracking component.
      return new ItemTransformerUtils(Preconditions.checkNotNullFromComponent(trackingComponent.resources()));
    }

    private ProgressCalculator progressCalculator() {
      // Each caller gets its own calculator and TimeProvider; the integral and unitaire
      // transformers do not share one.
      return new ProgressCalculator(new TimeProvider());
    }

    private IntegralTransformer integralTransformer() {
      // The integral and unitaire transformers take the same four dependencies. LabelStampUtils
      // and JsonArticleTransformer come from Koin, and the other two are built locally.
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
      // Receives fourteen positional arguments, one transformer per item kind; the order must
      // match the ProxyItemTransformer constructor. Partner, article, tag, region and partner
      // section transformers are constructed inline rather than through a provider method.
      return new ProxyItemTransformer(new RegionTransformer(), integralTransformer(), unitaireTransformer(), programTransformer(), channelTransformer(), new PartnerTransformer(itemTransformerUtils()), eventTransformer(), categoryTransformer(), subCategoryTransformer(), collectionTransformer(), compositeTransformer(), new ArticleTransformer(), new TagTransformer(), new PartnerSectionTransformer());
    }

    private ProxySectionTransformer proxySectionTransformer() {
      // Section transformation wraps item transformation, so every section conversion goes through
      // the full item transformer graph built above.
      return new ProxySectionTransformer(new PlaylistTypeTransformer(), new LinkTypeTransformer(), proxyItemTransformer());
    }

    private RecommendationNodeApiService recommendationNodeApiService() {
      // The recommendation node API comes from the user repository module and is built against the
      // tracking component's context.
      return UserRepositoryModule_ProvideRecommendationNodeApiServiceFactory.provideRecommendationNodeApiService(userRepositoryModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    private RecommendationRepositoryImpl recommendationRepositoryImpl() {
      // The auth token is read from the Koin Environment once, when the repository is constructed,
      // and stays fixed for that instance.
      return new RecommendationRepositoryImpl(KoinJavaComponent.<Environment>get(Environment.class).getWsRecoNodeAuthToken(), recommendationNodeApiService());
    }

    private RecommendationViewModelFactory recommendationViewModelFactory() {
      // Each call builds the user repository lookup, the playlist repository, the section
      // transformer, the recommendation repository and a dispatcher from the proxy module. One
      // injection therefore rebuilds the entire graph.
      return new RecommendationViewModelFactory(userDataRepository(), playlistRepositoryImpl(), proxySectionTransformer(), recommendationRepositoryImpl(), ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory.provideDispatcher$app_prodFtvRelease(proxyModule));
    }

    private RecommendationViewModel recommendationViewModel() {
      // The delete-capable holder's view model comes from the module's
      // provideRecommendationViewModel, fed with a factory built just for it.
      return proxyRecommendationModule.provideRecommendationViewModel(recommendationViewModelFactory());
    }

    private PlaylistViewModel playlistViewModel() {
      // The plain holder's view model uses the same factory type but goes through the module's
      // provideViewModel, so the module decides the concrete type.
      return proxyRecommendationModule.provideViewModel(recommendationViewModelFactory());
    }

    @Override
    public void inject(ProxyRecommendationsSectionAndDeleteViewHolder proxyRecommendationsSectionAndDeleteViewHolder) {
      // Delegates to the private injector; its returned instance is ignored because injection
      // changes the holder in place.
      injectProxyRecommendationsSectionAndDeleteViewHolder(proxyRecommendationsSectionAndDeleteViewHolder);
    }

    @Override
    public void inject(ProxyRecommendationsSectionViewHolder proxyRecommendationsSectionViewHolder) {
      // The plain recommendations holder is injected with a PlaylistViewModel rather than a
      // RecommendationViewModel.
      injectProxyRecommendationsSectionViewHolder(proxyRecommendationsSectionViewHolder);
    }

    private ProxyRecommendationsSectionAndDeleteViewHolder injectProxyRecommendationsSectionAndDeleteViewHolder(ProxyRecommendationsSectionAndDeleteViewHolder instance) {
      // Sets the holder's view model field through its own members injector, using a view model
      // built fresh for this call.
      ProxyRecommendationsSectionAndDeleteViewHolder_MembersInjector.injectViewModel(instance, recommendationViewModel());
      return instance;
    }

    private ProxyRecommendationsSectionViewHolder injectProxyRecommendationsSectionViewHolder(ProxyRecommendationsSectionViewHolder instance) {
      // Uses the members injector of ProxyPlaylistSectionViewHolder, so the field set is the one
      // that injector handles, not one specific to this holder type.
      ProxyPlaylistSectionViewHolder_MembersInjector.injectViewModel(instance, playlistViewModel());
      return instance;
    }
  }
}
