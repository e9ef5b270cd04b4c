/*
 * Wires a fresh object graph on every inject call to give a ContentPageFragment its
 * ContentViewModel. The Builder collects the content-page module and two parent components, then
 * hands them to the component. Data flows from Retrofit through a content-page API service into
 * three repositories, and the module picks one ContentPageRepository from them; a tree of item
 * transformers feeds ProxyContentTransformer. Both of these, with a playback repository, go into
 * two view-model factories, and the module then chooses the view model. Nothing is cached, so each
 * provider call constructs new instances. Context, resources, the send-event use case and the
 * event marker cache repository come from the parent components; several helpers and repositories
 * come from the global Koin container instead.
 */
package fr.telrobex.yatta.presentation.internal.di.components;

import fr.telrobex.yatta.domain.user.repository.UserInfoRepository;

import org.koin.java.KoinJavaComponent;
import fr.telrobex.common.data.transformers.JsonItemTypeMapper;
import fr.telrobex.yatta.domain.video.utils.LabelStampUtils;
import fr.telrobex.yatta.domain.article.JsonArticleTransformer;
import fr.telrobex.yatta.domain.section.mapper.PartnerTransformer;
import fr.telrobex.yatta.domain.section.mapper.PartnerSectionTransformer;
import fr.telrobex.yatta.domain.user.repository.UserRepository;

import com.telrobex.manager.SharedPreferencesManager;

import dagger.internal.Preconditions;

import fr.telrobex.common.data.repositories.ContentPageApiService;
import fr.telrobex.common.data.repositories.ContentPageLiveRepositoryImpl;
import fr.telrobex.common.data.repositories.ContentPageRepositoryProgramImpl;
import fr.telrobex.common.data.repositories.ContentPageRepositoryVideoImpl;
import fr.telrobex.common.data.transformers.JsonImageTransformer;
import fr.telrobex.common.data.transformers.JsonPlaylistEditorializedChecker;
import fr.telrobex.common.data.transformers.JsonPlaylistTypeTransformer;
import fr.telrobex.common.data.transformers.JsonSectionTransformer;
import fr.telrobex.common.domain.repositories.ContentPageRepository;
import fr.telrobex.common.provider.TimeProvider;
import fr.telrobex.yatta.data.analytics.factory.DmpStoreRatingChecker;
import fr.telrobex.yatta.data.internal.database.YattaDatabase;
import fr.telrobex.yatta.data.internal.database.dao.ResumableVideoDao;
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
import fr.telrobex.yatta.presentation.internal.di.modules.ContentPageModule;
import fr.telrobex.yatta.presentation.internal.di.modules.ContentPageModule_ProvideContentPathFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ContentPageModule_ProvideRepositoryFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ContentPageModule_ProvideViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ContentPageViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.DatabaseModule;
import fr.telrobex.yatta.presentation.internal.di.modules.DatabaseModule_ProvideDatabase$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.DatabaseModule_ProvideResumableVideoDao$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.LoginUtilsModule;
import fr.telrobex.yatta.presentation.internal.di.modules.LoginUtilsModule_ProvideLoginUtils$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.PlaybackContentPageViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.presenter.ContentViewModel;
import fr.telrobex.yatta.presentation.view.fragment.content.ContentPageFragment;
import fr.telrobex.yatta.presentation.view.fragment.content.ContentPageFragment_MembersInjector;

import retrofit2.Retrofit;

/**
 * Callers go through builder(), then build(), then inject(fragment) on the returned component.
 */
public final class DaggerContentPageComponent {
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Holds only its modules and parent components and keeps no scoped instances, so every injection
   * rebuilds the whole graph from scratch.
   */
  private static final class ContentPageComponentImpl implements ContentPageComponent {
    private final ContentPageModule contentPageModule;

    private final TrackingComponent trackingComponent;

    private final EventMarkerCacheComponent eventMarkerCacheComponent;

    private final ContentPageComponentImpl contentPageComponentImpl = this;

    private final ProxyModule proxyModule;

    private final DatabaseModule databaseModule;

    private final LoginUtilsModule loginUtilsModule;

    /**
     * Only stores its arguments. The parameter order differs from the Builder's field order, so a
     * new dependency must be added in the same position here and in build().
     */
    private ContentPageComponentImpl(ContentPageModule contentPageModuleParam,
        DatabaseModule databaseModuleParam, ProxyModule proxyModuleParam,
        LoginUtilsModule loginUtilsModuleParam, TrackingComponent trackingComponentParam,
        EventMarkerCacheComponent eventMarkerCacheComponentParam) {
      this.contentPageModule = contentPageModuleParam;
      this.proxyModule = proxyModuleParam;
      this.trackingComponent = trackingComponentParam;
      this.databaseModule = databaseModuleParam;
      this.loginUtilsModule = loginUtilsModuleParam;
      this.eventMarkerCacheComponent = eventMarkerCacheComponentParam;
    }

    /**
     * A new Retrofit is made on every call. checkNotNullFromComponent throws NullPointerException
     * if the tracking component's context() returns null.
     */
    private Retrofit retrofit() {
      return ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory.provideRetrofit$app_prodFtvRelease(proxyModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    /**
     * Each call wraps a newly built Retrofit, so the three repositories below never share a
     * service instance.
     */
    private ContentPageApiService contentPageApiService() {
      return contentPageModule.provideService(retrofit());
    }

    /**
     * Assembles the JSON section parser from four newly constructed collaborators that take no
     * arguments.
     */
    private JsonSectionTransformer jsonSectionTransformer() {
      return new JsonSectionTransformer(new JsonPlaylistTypeTransformer(), new JsonImageTransformer(), new JsonPlaylistEditorializedChecker(), new JsonItemTypeMapper());
    }

    /**
     * The live, video and program repositories share the same three-argument recipe: their own
     * service, their own section transformer and the platform string from the proxy module.
     */
    private ContentPageLiveRepositoryImpl contentPageLiveRepositoryImpl() {
      return new ContentPageLiveRepositoryImpl(contentPageApiService(), jsonSectionTransformer(), ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory.providePlatformForProxy$app_prodFtvRelease(proxyModule));
    }

    private ContentPageRepositoryVideoImpl contentPageRepositoryVideoImpl() {
      return new ContentPageRepositoryVideoImpl(contentPageApiService(), jsonSectionTransformer(), ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory.providePlatformForProxy$app_prodFtvRelease(proxyModule));
    }

    private ContentPageRepositoryProgramImpl contentPageRepositoryProgramImpl() {
      return new ContentPageRepositoryProgramImpl(contentPageApiService(), jsonSectionTransformer(), ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory.providePlatformForProxy$app_prodFtvRelease(proxyModule));
    }

    /**
     * Java evaluates all three repository arguments before the module chooses one, so all three
     * are constructed even though only one is returned.
     */
    private ContentPageRepository contentPageRepository() {
      return ContentPageModule_ProvideRepositoryFactory.provideRepository(contentPageModule, contentPageLiveRepositoryImpl(), contentPageRepositoryVideoImpl(), contentPageRepositoryProgramImpl());
    }

    /**
     * Resources come from the tracking component, and a null value throws NullPointerException
     * here.
     */
    private ItemTransformerUtils itemTransformerUtils() {
      return new ItemTransformerUtils(Preconditions.checkNotNullFromComponent(trackingComponent.resources()));
    }

    /**
     * Each calculator gets its own new TimeProvider.
     */
    private ProgressCalculator progressCalculator() {
      return new ProgressCalculator(new TimeProvider());
    }

    /**
     * LabelStampUtils and JsonArticleTransformer are resolved from the global Koin container, so
     * Koin must be started with those bindings before inject runs, otherwise the Koin lookup
     * throws.
     */
    private IntegralTransformer integralTransformer() {
      return new IntegralTransformer(KoinJavaComponent.<LabelStampUtils>get(LabelStampUtils.class), itemTransformerUtils(), KoinJavaComponent.<JsonArticleTransformer>get(JsonArticleTransformer.class), progressCalculator());
    }

    /**
     * Same dependencies and order as integralTransformer, each resolved or built anew.
     */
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
     * Takes 14 transformers in a fixed positional order that must match the constructor.
     * ItemTransformerUtils is built 10 times per call: once each for integral, unitaire, program,
     * channel, partner, event, category, subcategory, collection and composite.
     */
    private ProxyItemTransformer proxyItemTransformer() {
      return new ProxyItemTransformer(new RegionTransformer(), integralTransformer(), unitaireTransformer(), programTransformer(), channelTransformer(), new PartnerTransformer(itemTransformerUtils()), eventTransformer(), categoryTransformer(), subCategoryTransformer(), collectionTransformer(), compositeTransformer(), new ArticleTransformer(), new TagTransformer(), new PartnerSectionTransformer());
    }

    /**
     * Called once by each view-model factory, so one injection builds two full transformer trees,
     * which means 20 ItemTransformerUtils instances.
     */
    private ProxyContentTransformer proxyContentTransformer() {
      return new ProxyContentTransformer(proxyItemTransformer());
    }

    /**
     * The database provider receives the tracking component's context, which must be non-null.
     */
    private YattaDatabase yattaDatabase() {
      return DatabaseModule_ProvideDatabase$app_prodFtvReleaseFactory.provideDatabase$app_prodFtvRelease(databaseModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    /**
     * Each call asks the module for a database again before obtaining the DAO from it.
     */
    private ResumableVideoDao resumableVideoDao() {
      return DatabaseModule_ProvideResumableVideoDao$app_prodFtvReleaseFactory.provideResumableVideoDao$app_prodFtvRelease(databaseModule, yattaDatabase());
    }

    /**
     * Resolved from Koin rather than from a Dagger module.
     */
    private SharedPreferencesManager sharedPreferencesManager() {
      return KoinJavaComponent.<SharedPreferencesManager>get(SharedPreferencesManager.class);
    }

    private LocalUserDatastore localUserDatastore() {
      return new LocalUserDatastore(sharedPreferencesManager(), Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    /**
     * Koin is asked for the UserInfoRepository interface and the result is cast down. A different
     * implementation bound in Koin throws ClassCastException here.
     */
    private UserInfoRepositoryImplWithNewLogin userInfoRepositoryImplWithNewLogin() {
      return (UserInfoRepositoryImplWithNewLogin) KoinJavaComponent.<UserInfoRepository>get(UserInfoRepository.class);
    }

    /**
     * Combines the resumable-video DAO with the user info repository; a new instance is built for
     * each factory.
     */
    private PlaybackLocalVideoRepositoryImpl playbackLocalVideoRepositoryImpl() {
      return new PlaybackLocalVideoRepositoryImpl(resumableVideoDao(), userInfoRepositoryImplWithNewLogin());
    }

    /**
     * The argument order is content path, repository, transformer, playback repository, send-event
     * use case, dispatcher, then event marker cache repository. Either parent value being null
     * throws NullPointerException.
     */
    private ContentPageViewModelFactory contentPageViewModelFactory() {
      return new ContentPageViewModelFactory(ContentPageModule_ProvideContentPathFactory.provideContentPath(contentPageModule), contentPageRepository(), proxyContentTransformer(), playbackLocalVideoRepositoryImpl(), Preconditions.checkNotNullFromComponent(trackingComponent.sendEventUseCase()), ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory.provideDispatcher$app_prodFtvRelease(proxyModule), Preconditions.checkNotNullFromComponent(eventMarkerCacheComponent.provideEventMarkerCacheRepository()));
    }

    private DmpStoreRatingChecker dmpStoreRatingChecker() {
      return new DmpStoreRatingChecker(Preconditions.checkNotNullFromComponent(trackingComponent.context()), ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory.provideDispatcher$app_prodFtvRelease(proxyModule));
    }

    /**
     * Same down-cast pattern as the user info repository; it throws ClassCastException if Koin
     * holds another UserRepository type.
     */
    private UserDataRepository userDataRepository() {
      return (UserDataRepository) KoinJavaComponent.<UserRepository>get(UserRepository.class);
    }

    /**
     * Gets its own repository, transformer and playback repository, separate from those in
     * contentPageViewModelFactory.
     */
    private PlaybackContentPageViewModelFactory playbackContentPageViewModelFactory() {
      return new PlaybackContentPageViewModelFactory(contentPageRepository(), proxyContentTransformer(), userDataRepository(), Preconditions.checkNotNullFromComponent(trackingComponent.sendEventUseCase()), playbackLocalVideoRepositoryImpl(), ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory.provideDispatcher$app_prodFtvRelease(proxyModule));
    }

    /**
     * Both factories are built before the module chooses. Each contentPageRepository call builds
     * three services, so one injection creates 6 Retrofit instances.
     */
    private ContentViewModel contentViewModel() {
      return ContentPageModule_ProvideViewModelFactory.provideViewModel(contentPageModule, contentPageViewModelFactory(), playbackContentPageViewModelFactory());
    }

    /**
     * The interface method; it delegates so that the returned instance can be ignored.
     */
    @Override
    public void inject(ContentPageFragment fragment) {
      injectContentPageFragment(fragment);
    }

    private ContentPageFragment injectContentPageFragment(ContentPageFragment instance) {
      // The view model is the only member set. It is built at injection time, so any failure in
      // the graph surfaces during inject.
      ContentPageFragment_MembersInjector.injectViewModel(instance, contentViewModel());
      return instance;
    }
  }

  /**
   * No setter assigns databaseModule, proxyModule or loginUtilsModule, so build() always creates
   * default instances of them.
   */
  public static final class Builder {
    private ContentPageModule contentPageModule;

    private DatabaseModule databaseModule;

    private ProxyModule proxyModule;

    private LoginUtilsModule loginUtilsModule;

    private TrackingComponent trackingComponent;

    private EventMarkerCacheComponent eventMarkerCacheComponent;

    private Builder() {
    }

    public Builder contentPageModule(ContentPageModule contentPageModule) {
      // checkNotNull throws NullPointerException at once on null, instead of failing later in
      // build().
      this.contentPageModule = Preconditions.checkNotNull(contentPageModule);
      return this;
    }

    public Builder trackingComponent(TrackingComponent trackingComponent) {
      this.trackingComponent = Preconditions.checkNotNull(trackingComponent);
      return this;
    }

    public Builder eventMarkerCacheComponent(EventMarkerCacheComponent eventMarkerCacheComponent) {
      this.eventMarkerCacheComponent = Preconditions.checkNotNull(eventMarkerCacheComponent);
      return this;
    }

    /**
     * Checks contentPageModule first, fills in the default modules, then checks both parent
     * components. Any missing requirement throws IllegalStateException naming its class. Each call
     * returns a new component.
     */
    public ContentPageComponent build() {
      Preconditions.checkBuilderRequirement(contentPageModule, ContentPageModule.class);
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      if (proxyModule == null) {
        this.proxyModule = new ProxyModule();
      }
      if (loginUtilsModule == null) {
        this.loginUtilsModule = new LoginUtilsModule();
      }
      Preconditions.checkBuilderRequirement(trackingComponent, TrackingComponent.class);
      Preconditions.checkBuilderRequirement(eventMarkerCacheComponent, EventMarkerCacheComponent.class);
      return new ContentPageComponentImpl(contentPageModule, databaseModule, proxyModule, loginUtilsModule, trackingComponent, eventMarkerCacheComponent);
    }
  }
}
