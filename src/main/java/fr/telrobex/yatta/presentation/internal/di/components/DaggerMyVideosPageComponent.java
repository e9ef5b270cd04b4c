/*
 * Wires the dependency graph that gives MyVideosFragment its page view model. Module-provided
 * objects come through Dagger factory calls, while shared repositories and utilities are looked up
 * in Koin. A Builder collects the required MyVideosModule and TrackingComponent, fills the other
 * four modules with defaults and hands everything to MyVideosPageComponentImpl. On inject, the
 * component walks a chain of private provider methods that all meet in MyVideosViewModelFactory:
 * Retrofit feeds the user-videos API and repository, a tree of item transformers feeds the proxy
 * content transformer, and the database feeds the resumable-video DAO. None of the provider
 * methods keeps its result, so each injection builds a fresh graph.
 */
package fr.telrobex.yatta.presentation.internal.di.components;

import fr.telrobex.yatta.domain.user.repository.UserInfoRepository;
import fr.telrobex.yatta.domain.savedcontent.repository.SavedContentRepository;

import org.koin.java.KoinJavaComponent;
import fr.telrobex.common.data.transformers.JsonItemTypeMapper;
import fr.telrobex.yatta.domain.video.utils.LabelStampUtils;
import fr.telrobex.yatta.domain.article.JsonArticleTransformer;
import fr.telrobex.yatta.domain.section.mapper.PartnerTransformer;
import fr.telrobex.yatta.domain.section.mapper.PartnerSectionTransformer;
import fr.telrobex.yatta.domain.user.repository.UserRepository;

import com.telrobex.manager.SharedPreferencesManager;

import dagger.internal.Preconditions;

import fr.telrobex.common.data.repositories.UserVideosApiService;
import fr.telrobex.common.data.repositories.UserVideosRepositoryImpl;
import fr.telrobex.common.data.transformers.JsonImageTransformer;
import fr.telrobex.common.data.transformers.JsonPlaylistEditorializedChecker;
import fr.telrobex.common.data.transformers.JsonPlaylistTypeTransformer;
import fr.telrobex.common.data.transformers.JsonSectionTransformer;
import fr.telrobex.common.provider.TimeProvider;
import fr.telrobex.yatta.data.analytics.factory.DmpStoreRatingChecker;
import fr.telrobex.yatta.data.internal.api.TransactionApiService;
import fr.telrobex.yatta.data.internal.database.YattaDatabase;
import fr.telrobex.yatta.data.internal.database.dao.BookmarkDao;
import fr.telrobex.yatta.data.internal.database.dao.ResumableVideoDao;
import fr.telrobex.yatta.data.savedcontent.SavedContentDataRepository;
import fr.telrobex.yatta.data.savedcontent.UAirShipTagManagement;
import fr.telrobex.yatta.data.savedcontent.factory.CloudSavedContentDataStore;
import fr.telrobex.yatta.data.savedcontent.factory.LocalSavedContentDataStore;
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
import fr.telrobex.yatta.domain.section.mapper.ProgramTransformer;
import fr.telrobex.yatta.domain.section.mapper.ProgressCalculator;
import fr.telrobex.yatta.domain.section.mapper.ProxyContentTransformer;
import fr.telrobex.yatta.domain.section.mapper.ProxyItemTransformer;
import fr.telrobex.yatta.domain.section.mapper.SubCategoryTransformer;
import fr.telrobex.yatta.domain.section.mapper.TagTransformer;
import fr.telrobex.yatta.domain.section.mapper.UnitaireTransformer;
import fr.telrobex.yatta.domain.seeks.PlaybackLocalVideoRepositoryImpl;
import fr.telrobex.yatta.presentation.internal.di.modules.DatabaseModule;
import fr.telrobex.yatta.presentation.internal.di.modules.DatabaseModule_ProvideDatabase$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.DatabaseModule_ProvideFavoriteVideoDao$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.DatabaseModule_ProvideResumableVideoDao$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.LoginUtilsModule;
import fr.telrobex.yatta.presentation.internal.di.modules.LoginUtilsModule_ProvideLoginUtils$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.MyVideosModule;
import fr.telrobex.yatta.presentation.internal.di.modules.MyVideosModule_ProvideSectionTypeFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.MyVideosModule_ProvideViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.MyVideosViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.NonProxyApiModule;
import fr.telrobex.yatta.presentation.internal.di.modules.NonProxyApiModule_ProvideTransactiontApiServiceFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.presenter.DownloadTrackingHelper;
import fr.telrobex.yatta.presentation.presenter.content.MyVideosPageViewModel;
import fr.telrobex.yatta.presentation.view.fragment.account.sections.MyVideosFragment;
import fr.telrobex.yatta.presentation.view.fragment.account.sections.MyVideosFragment_MembersInjector;

import retrofit2.Retrofit;

/**
 * Exposes only the static builder(); a usable component is obtained from Builder.build().
 */
public final class DaggerMyVideosPageComponent {
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Holds the modules and the TrackingComponent passed from build() and resolves every dependency
   * on demand. Context, resources and sendEventUseCase come from TrackingComponent, each wrapped
   * in checkNotNullFromComponent, so a null there fails with NullPointerException at the point of
   * use.
   */
  private static final class MyVideosPageComponentImpl implements MyVideosPageComponent {
    private final TrackingComponent trackingComponent;

    private final LoginUtilsModule loginUtilsModule;

    private final MyVideosModule myVideosModule;

    private final ProxyModule proxyModule;

    private final MyVideosPageComponentImpl myVideosPageComponentImpl = this;

    private final DatabaseModule databaseModule;

    private final NonProxyApiModule nonProxyApiModule;

    /**
     * Only stores references and builds nothing, so a module that cannot supply its object fails
     * on the first injection, not in build().
     */
    private MyVideosPageComponentImpl(MyVideosModule myVideosModuleParam,
        DatabaseModule databaseModuleParam, ProxyModule proxyModuleParam,
        LoginUtilsModule loginUtilsModuleParam, NonProxyApiModule nonProxyApiModuleParam,
        TrackingComponent trackingComponentParam) {

      this.myVideosModule = myVideosModuleParam;
      this.proxyModule = proxyModuleParam;
      this.trackingComponent = trackingComponentParam;
      this.loginUtilsModule = loginUtilsModuleParam;
      this.databaseModule = databaseModuleParam;
      this.nonProxyApiModule = nonProxyApiModuleParam;
    }

    /**
     * Built anew from ProxyModule and the tracking context on every call; within one injection it
     * is reached once, through userVideosApiService.
     */
    private Retrofit retrofit() {
      return ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory.provideRetrofit$app_prodFtvRelease(proxyModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    private UserVideosApiService userVideosApiService() {
      return myVideosModule.provideService(retrofit());
    }

    /**
     * All four collaborators are constructed directly with no arguments, so this transformer
     * depends on no module and no Koin binding.
     */
    private JsonSectionTransformer jsonSectionTransformer() {
      return new JsonSectionTransformer(new JsonPlaylistTypeTransformer(), new JsonImageTransformer(), new JsonPlaylistEditorializedChecker(), new JsonItemTypeMapper());
    }

    /**
     * Combines the API service, the section JSON transformer and the proxy platform value from
     * ProxyModule; this is the repository handed to MyVideosViewModelFactory.
     */
    private UserVideosRepositoryImpl userVideosRepositoryImpl() {
      return new UserVideosRepositoryImpl(userVideosApiService(), jsonSectionTransformer(), ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory.providePlatformForProxy$app_prodFtvRelease(proxyModule));
    }

    /**
     * Resolved from Koin's global context rather than from a Dagger module, so Koin must already
     * be started when this runs, or the lookup fails.
     */
    private SharedPreferencesManager sharedPreferencesManager() {
      return KoinJavaComponent.<SharedPreferencesManager>get(SharedPreferencesManager.class);
    }

    private LocalUserDatastore localUserDatastore() {
      return new LocalUserDatastore(sharedPreferencesManager(), Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    /**
     * The Koin binding for UserInfoRepository must be a UserInfoRepositoryImplWithNewLogin, or
     * this cast throws ClassCastException. It is called twice per injection, once for the view
     * model factory and once for PlaybackLocalVideoRepositoryImpl. Whether both receive the same
     * object depends on how Koin defines it.
     */
    private UserInfoRepositoryImplWithNewLogin userInfoRepositoryImplWithNewLogin() {
      return (UserInfoRepositoryImplWithNewLogin) KoinJavaComponent.<UserInfoRepository>get(UserInfoRepository.class);
    }

    /**
     * Needs the Android resources from TrackingComponent. One injection creates ten of these, one
     * for each transformer inside proxyItemTransformer that takes one, because nothing is shared
     * between calls.
     */
    private ItemTransformerUtils itemTransformerUtils() {
      return new ItemTransformerUtils(Preconditions.checkNotNullFromComponent(trackingComponent.resources()));
    }

    private ProgressCalculator progressCalculator() {
      // Integral and unitaire transformers each receive a separate calculator with its own
      // TimeProvider.
      return new ProgressCalculator(new TimeProvider());
    }

    /**
     * LabelStampUtils and JsonArticleTransformer come from Koin, while the item utilities and the
     * progress calculator are built here; unitaireTransformer below takes the same four kinds of
     * argument.
     */
    private IntegralTransformer integralTransformer() {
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

    /**
     * Passes fourteen transformers to ProxyItemTransformer. The region, article, tag and
     * partner-section transformers are constructed without arguments. PartnerTransformer gets its
     * own ItemTransformerUtils, and the rest come from the provider methods above.
     */
    private ProxyItemTransformer proxyItemTransformer() {
      return new ProxyItemTransformer(new RegionTransformer(), integralTransformer(), unitaireTransformer(), programTransformer(), channelTransformer(), new PartnerTransformer(itemTransformerUtils()), eventTransformer(), categoryTransformer(), subCategoryTransformer(), collectionTransformer(), compositeTransformer(), new ArticleTransformer(), new TagTransformer(), new PartnerSectionTransformer());
    }

    private ProxyContentTransformer proxyContentTransformer() {
      return new ProxyContentTransformer(proxyItemTransformer());
    }

    /**
     * Asks DatabaseModule for the database with the tracking context on every call. Both DAO
     * providers below call it, so how often a database object is created depends on
     * DatabaseModule, not on this component.
     */
    private YattaDatabase yattaDatabase() {
      return DatabaseModule_ProvideDatabase$app_prodFtvReleaseFactory.provideDatabase$app_prodFtvRelease(databaseModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    /**
     * Reached once per injection, through PlaybackLocalVideoRepositoryImpl, which pairs it with
     * the user info repository.
     */
    private ResumableVideoDao resumableVideoDao() {
      return DatabaseModule_ProvideResumableVideoDao$app_prodFtvReleaseFactory.provideResumableVideoDao$app_prodFtvRelease(databaseModule, yattaDatabase());
    }

    private BookmarkDao bookmarkDao() {
      return DatabaseModule_ProvideFavoriteVideoDao$app_prodFtvReleaseFactory.provideFavoriteVideoDao$app_prodFtvRelease(databaseModule, yattaDatabase());
    }

    private LocalSavedContentDataStore localSavedContentDataStore() {
      return new LocalSavedContentDataStore(resumableVideoDao(), bookmarkDao());
    }

    private TransactionApiService transactionApiService() {
      return NonProxyApiModule_ProvideTransactiontApiServiceFactory.provideTransactiontApiService(nonProxyApiModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    private CloudSavedContentDataStore cloudSavedContentDataStore() {
      return new CloudSavedContentDataStore(transactionApiService());
    }

    private DmpStoreRatingChecker dmpStoreRatingChecker() {
      return new DmpStoreRatingChecker(Preconditions.checkNotNullFromComponent(trackingComponent.context()), ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory.provideDispatcher$app_prodFtvRelease(proxyModule));
    }

    private UserDataRepository userDataRepository() {
      return (UserDataRepository) KoinJavaComponent.<UserRepository>get(UserRepository.class);
    }

    /**
     * Cast from the Koin SavedContentRepository binding; any other implementation registered there
     * throws ClassCastException here.
     */
    private SavedContentDataRepository savedContentDataRepository() {
      return (SavedContentDataRepository) KoinJavaComponent.<SavedContentRepository>get(SavedContentRepository.class);
    }

    private PlaybackLocalVideoRepositoryImpl playbackLocalVideoRepositoryImpl() {
      return new PlaybackLocalVideoRepositoryImpl(resumableVideoDao(), userInfoRepositoryImplWithNewLogin());
    }

    /**
     * Assembles the factory from nine arguments, in this order: the section type from
     * MyVideosModule, the user-videos repository, user info, the content transformer, the
     * send-event use case from TrackingComponent, saved content, the playback repository, the
     * ProxyModule dispatcher and a new DownloadTrackingHelper.
     */
    private MyVideosViewModelFactory myVideosViewModelFactory() {
      return new MyVideosViewModelFactory(MyVideosModule_ProvideSectionTypeFactory.provideSectionType(myVideosModule), userVideosRepositoryImpl(), userInfoRepositoryImplWithNewLogin(), proxyContentTransformer(), Preconditions.checkNotNullFromComponent(trackingComponent.sendEventUseCase()), savedContentDataRepository(), playbackLocalVideoRepositoryImpl(), ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory.provideDispatcher$app_prodFtvRelease(proxyModule), new DownloadTrackingHelper());
    }

    /**
     * MyVideosModule turns the factory into the view model, so whether an instance is reused is
     * decided there, not in this component.
     */
    private MyVideosPageViewModel myVideosPageViewModel() {
      return MyVideosModule_ProvideViewModelFactory.provideViewModel(myVideosModule, myVideosViewModelFactory());
    }

    /**
     * Every call rebuilds the whole provider chain, so injecting two fragments builds two separate
     * sets of repositories and transformers.
     */
    @Override
    public void inject(MyVideosFragment fragment) {
      injectMyVideosFragment(fragment);
    }

    /**
     * Sets the view model through MyVideosFragment_MembersInjector and returns the same fragment
     * it was given.
     */
    private MyVideosFragment injectMyVideosFragment(MyVideosFragment instance) {
      MyVideosFragment_MembersInjector.injectViewModel(instance, myVideosPageViewModel());
      return instance;
    }
  }

  /**
   * Only MyVideosModule and TrackingComponent have setters, so the other four modules always come
   * from their no-argument constructors in build().
   */
  public static final class Builder {
    private MyVideosModule myVideosModule;

    private LoginUtilsModule loginUtilsModule;

    private DatabaseModule databaseModule;

    private TrackingComponent trackingComponent;

    private ProxyModule proxyModule;

    private NonProxyApiModule nonProxyApiModule;

    private Builder() {
    }

    public Builder myVideosModule(MyVideosModule myVideosModule) {
      // Rejects null at once with NullPointerException, so a null module is caught at the setter
      // rather than later in build().
      this.myVideosModule = Preconditions.checkNotNull(myVideosModule);
      return this;
    }

    public Builder trackingComponent(TrackingComponent trackingComponent) {
      this.trackingComponent = Preconditions.checkNotNull(trackingComponent);
      return this;
    }

    /**
     * Throws IllegalStateException if myVideosModule or trackingComponent was never set. Defaults
     * are stored back into the builder fields, so calling build() twice hands the same module
     * instances to both components.
     */
    public MyVideosPageComponent build() {
      Preconditions.checkBuilderRequirement(myVideosModule, MyVideosModule.class);
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      if (proxyModule == null) {
        this.proxyModule = new ProxyModule();
      }
      if (loginUtilsModule == null) {
        this.loginUtilsModule = new LoginUtilsModule();
      }
      if (nonProxyApiModule == null) {
        this.nonProxyApiModule = new NonProxyApiModule();
      }
      Preconditions.checkBuilderRequirement(trackingComponent, TrackingComponent.class);
      return new MyVideosPageComponentImpl(myVideosModule, databaseModule, proxyModule, loginUtilsModule, nonProxyApiModule, trackingComponent);
    }
  }
}
