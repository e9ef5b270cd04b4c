/*
 * Assembles the object graph that gives a SubcategoryPageFragment its SubCategoryPageViewModel.
 * The Builder collects the page module and two parent components, creates default database, login
 * and proxy modules, and passes them all to a private implementation. On inject, that
 * implementation builds the view model from the bottom up. Repositories and helpers come from
 * Koin, from the database module and from the tracking component. Item transformers are built here
 * and feed a view model factory, which the page module turns into the view model. No provider
 * method stores its result, so each call builds its dependencies again from the module and
 * component references fixed at build time.
 */
package fr.telrobex.yatta.presentation.internal.di.components;

import fr.telrobex.yatta.domain.user.repository.UserInfoRepository;

import org.koin.java.KoinJavaComponent;
import fr.telrobex.common.data.transformers.JsonItemTypeMapper;
import fr.telrobex.yatta.domain.video.utils.LabelStampUtils;
import fr.telrobex.yatta.domain.article.JsonArticleTransformer;
import fr.telrobex.yatta.domain.section.mapper.PartnerTransformer;
import fr.telrobex.yatta.domain.section.mapper.PartnerSectionTransformer;

import com.telrobex.manager.SharedPreferencesManager;

import dagger.internal.Preconditions;

import fr.telrobex.common.domain.repositories.SubcategoryPageRepository;
import fr.telrobex.common.data.repositories.subcategory.SubcategoryPageRepositoryImpl;
import fr.telrobex.common.data.transformers.JsonImageTransformer;
import fr.telrobex.common.data.transformers.JsonPlaylistEditorializedChecker;
import fr.telrobex.common.data.transformers.JsonPlaylistTypeTransformer;
import fr.telrobex.common.data.transformers.JsonSectionTransformer;
import fr.telrobex.common.provider.TimeProvider;
import fr.telrobex.yatta.data.internal.database.YattaDatabase;
import fr.telrobex.yatta.data.internal.database.dao.ResumableVideoDao;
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
import fr.telrobex.yatta.presentation.internal.di.modules.DatabaseModule_ProvideResumableVideoDao$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.LoginUtilsModule;
import fr.telrobex.yatta.presentation.internal.di.modules.LoginUtilsModule_ProvideLoginUtils$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.SubcategoryPageModule;
import fr.telrobex.yatta.presentation.internal.di.modules.SubcategoryPageModule_ProvideSubcategoryIdFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.SubcategoryPageModule_ProvideSubcategoryPageApiServiceFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.SubcategoryPageModule_ProvideViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.SubcategoryPageViewModelFactory;
import fr.telrobex.yatta.presentation.presenter.categories.subcategories.SubCategoryPageViewModel;
import fr.telrobex.yatta.presentation.view.fragment.category.SubcategoryPageFragment;
import fr.telrobex.yatta.presentation.view.fragment.category.SubcategoryPageFragment_MembersInjector;

import retrofit2.Retrofit;

public final class DaggerSubcategoryPageComponent {
  /**
   * Each call returns a new, empty Builder; the page module, tracking component and event-marker
   * component must all be set before build() succeeds.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Holds only the modules and parent components passed in at build time. Each private method is a
   * provider that constructs a new instance on every call and gets its own dependencies by calling
   * other providers, so one inject walks and rebuilds the whole chain.
   */
  private static final class SubcategoryPageComponentImpl implements SubcategoryPageComponent {
    private final SubcategoryPageModule subcategoryPageModule;

    /**
     * Supplies the Context, Resources and send-event use case; every read goes through
     * checkNotNullFromComponent, so a null from this component throws NullPointerException while
     * the graph is being built, not later in the fragment.
     */
    private final TrackingComponent trackingComponent;

    private final ProxyModule proxyModule;

    private final LoginUtilsModule loginUtilsModule;

    private final DatabaseModule databaseModule;

    private final SubcategoryPageComponentImpl subcategoryPageComponentImpl = this;

    /**
     * Reached only from Builder.build, which has already rejected a missing page module or parent
     * component and filled in the three modules, so none of these arguments is null.
     */
    private SubcategoryPageComponentImpl(SubcategoryPageModule subcategoryPageModuleParam,
        DatabaseModule databaseModuleParam, LoginUtilsModule loginUtilsModuleParam,
        ProxyModule proxyModuleParam, TrackingComponent trackingComponentParam,
        EventMarkerCacheComponent eventMarkerCacheComponentParam) {

      this.subcategoryPageModule = subcategoryPageModuleParam;
      this.trackingComponent = trackingComponentParam;
      this.proxyModule = proxyModuleParam;
      this.loginUtilsModule = loginUtilsModuleParam;
      this.databaseModule = databaseModuleParam;
    }

    /**
     * Needs the tracking component's Context; the proxy module builds the Retrofit instance from
     * it.
     */
    private Retrofit retrofit() {
      return ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory.provideRetrofit$app_prodFtvRelease(proxyModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    /**
     * Passes the Retrofit from retrofit() to the page module, which turns it into the subcategory
     * API service.
     */
    private SubcategoryPageRepositoryImpl.SubcategoryApiService subcategoryApiService() {
      return SubcategoryPageModule_ProvideSubcategoryPageApiServiceFactory.provideSubcategoryPageApiService(subcategoryPageModule, retrofit());
    }

    private JsonSectionTransformer jsonSectionTransformer() {
      return new JsonSectionTransformer(new JsonPlaylistTypeTransformer(), new JsonImageTransformer(), new JsonPlaylistEditorializedChecker(), new JsonItemTypeMapper());
    }

    /**
     * The repository is not built from this graph but looked up in Koin's global container. Koin
     * must therefore be started with a SubcategoryPageRepository definition before inject runs, or
     * the lookup fails.
     */
    private SubcategoryPageRepository subcategoryPageRepositoryImpl() {
      return KoinJavaComponent.<SubcategoryPageRepository>get(SubcategoryPageRepository.class);
    }

    /**
     * Wraps the tracking component's Resources. Each call makes a separate instance, so every item
     * transformer built below gets its own copy rather than a shared one.
     */
    private ItemTransformerUtils itemTransformerUtils() {
      return new ItemTransformerUtils(Preconditions.checkNotNullFromComponent(trackingComponent.resources()));
    }

    /**
     * Integral and unitaire transformers each receive their own calculator, each with its own new
     * TimeProvider.
     */
    private ProgressCalculator progressCalculator() {
      return new ProgressCalculator(new TimeProvider());
    }

    /**
     * LabelStampUtils and JsonArticleTransformer come from Koin, while the utils and calculator
     * are built here. UnitaireTransformer below takes the same four dependencies in the same
     * order.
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
     * Builds the complete set of per-type item transformers in one call. Region, Article, Tag and
     * PartnerSection transformers take no arguments, and PartnerTransformer is given its own
     * ItemTransformerUtils inline.
     */
    private ProxyItemTransformer proxyItemTransformer() {
      return new ProxyItemTransformer(new RegionTransformer(), integralTransformer(), unitaireTransformer(), programTransformer(), channelTransformer(), new PartnerTransformer(itemTransformerUtils()), eventTransformer(), categoryTransformer(), subCategoryTransformer(), collectionTransformer(), compositeTransformer(), new ArticleTransformer(), new TagTransformer(), new PartnerSectionTransformer());
    }

    /**
     * This wrapper around the item transformer is what the view model factory receives for turning
     * proxy content into items.
     */
    private ProxyContentTransformer proxyContentTransformer() {
      return new ProxyContentTransformer(proxyItemTransformer());
    }

    /**
     * The database module needs a non-null Context from the tracking component to provide the
     * database.
     */
    private YattaDatabase yattaDatabase() {
      return DatabaseModule_ProvideDatabase$app_prodFtvReleaseFactory.provideDatabase$app_prodFtvRelease(databaseModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    /**
     * Calls yattaDatabase() again on every request, so the database provider runs each time a DAO
     * is needed.
     */
    private ResumableVideoDao resumableVideoDao() {
      return DatabaseModule_ProvideResumableVideoDao$app_prodFtvReleaseFactory.provideResumableVideoDao$app_prodFtvRelease(databaseModule, yattaDatabase());
    }

    private SharedPreferencesManager sharedPreferencesManager() {
      return KoinJavaComponent.<SharedPreferencesManager>get(SharedPreferencesManager.class);
    }

    /**
     * Combines the Koin-supplied preferences manager with the tracking component's Context.
     */
    private LocalUserDatastore localUserDatastore() {
      return new LocalUserDatastore(sharedPreferencesManager(), Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    private UserInfoRepositoryImplWithNewLogin userInfoRepositoryImplWithNewLogin() {
      // The Koin binding for the UserInfoRepository interface is cast to the concrete class. If
      // Koin holds any other implementation, building the view model throws ClassCastException.
      return (UserInfoRepositoryImplWithNewLogin) KoinJavaComponent.<UserInfoRepository>get(UserInfoRepository.class);
    }

    private PlaybackLocalVideoRepositoryImpl playbackLocalVideoRepositoryImpl() {
      // Joins the resumable-video DAO with the user repository, so it has both the stored video
      // progress and the current user.
      return new PlaybackLocalVideoRepositoryImpl(resumableVideoDao(), userInfoRepositoryImplWithNewLogin());
    }

    private SubcategoryPageViewModelFactory subcategoryPageViewModelFactory() {
      // The arguments go in constructor order. The subcategory id comes from the page module, and
      // the platform and dispatcher come from ProxyModule. The repository comes from Koin, and the
      // send-event use case from the tracking component, where a null value throws.
      return new SubcategoryPageViewModelFactory(SubcategoryPageModule_ProvideSubcategoryIdFactory.provideSubcategoryId(subcategoryPageModule), ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory.providePlatformForProxy$app_prodFtvRelease(proxyModule), subcategoryPageRepositoryImpl(), proxyContentTransformer(), playbackLocalVideoRepositoryImpl(), Preconditions.checkNotNullFromComponent(trackingComponent.sendEventUseCase()), ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory.provideDispatcher$app_prodFtvRelease(proxyModule));
    }

    private SubCategoryPageViewModel subCategoryPageViewModel() {
      // The page module decides how the factory becomes a view model; this component only passes
      // it the factory.
      return SubcategoryPageModule_ProvideViewModelFactory.provideViewModel(subcategoryPageModule, subcategoryPageViewModelFactory());
    }

    @Override
    public void inject(SubcategoryPageFragment fragment) {
      // Each inject call builds a complete new view model graph for the given fragment.
      injectSubcategoryPageFragment(fragment);
    }

    private SubcategoryPageFragment injectSubcategoryPageFragment(SubcategoryPageFragment instance) {
      // The view model is built first, then assigned to the fragment's injected field; the
      // returned fragment is the same object that was passed in.
      SubcategoryPageFragment_MembersInjector.injectViewModel(instance, subCategoryPageViewModel());
      return instance;
    }
  }

  /**
   * Only three setters exist. DatabaseModule, LoginUtilsModule and ProxyModule cannot be supplied
   * from outside, so build creates default instances of them.
   */
  public static final class Builder {
    private SubcategoryPageModule subcategoryPageModule;

    private TrackingComponent trackingComponent;

    private DatabaseModule databaseModule;

    private LoginUtilsModule loginUtilsModule;

    private ProxyModule proxyModule;

    private EventMarkerCacheComponent eventMarkerCacheComponent;

    private Builder() {
    }

    public Builder subcategoryPageModule(SubcategoryPageModule subcategoryPageModule) {
      // Rejects null immediately with NullPointerException, so a missing value fails at the call
      // site rather than inside build.
      this.subcategoryPageModule = Preconditions.checkNotNull(subcategoryPageModule);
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

    public SubcategoryPageComponent build() {
      // The checks run in order: page module, then tracking component, then event-marker
      // component. If several are unset, the IllegalStateException names the first one checked, so
      // with both page module and tracking component missing it reports SubcategoryPageModule.
      Preconditions.checkBuilderRequirement(subcategoryPageModule, SubcategoryPageModule.class);
      // On a second build from the same Builder these fields are already set, so both components
      // share the same default module instances.
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      if (loginUtilsModule == null) {
        this.loginUtilsModule = new LoginUtilsModule();
      }
      if (proxyModule == null) {
        this.proxyModule = new ProxyModule();
      }
      Preconditions.checkBuilderRequirement(trackingComponent, TrackingComponent.class);
      Preconditions.checkBuilderRequirement(eventMarkerCacheComponent, EventMarkerCacheComponent.class);
      return new SubcategoryPageComponentImpl(subcategoryPageModule, databaseModule, loginUtilsModule, proxyModule, trackingComponent, eventMarkerCacheComponent);
    }
  }
}
