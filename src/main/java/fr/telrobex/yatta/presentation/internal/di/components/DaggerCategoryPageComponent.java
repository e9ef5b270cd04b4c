/*
 * Builds the objects a CategoryPageFragment needs and sets a PageViewModel on it. The builder
 * requires a CategoryPageModule and a TrackingComponent and creates the other four modules itself.
 * On inject, the implementation assembles a CategoryPageViewModelFactory from these parts: the
 * page module's category id and deep-link URL, a repository from Koin, a tree of section and item
 * transformers, the send-event use case, the proxy dispatcher and an interstitial screen tracker.
 * The page module turns that factory into the view model. Koin also supplies the label-stamp
 * utilities, the article transformer and the Airship wrapper. Every item transformer is given its
 * own ItemTransformerUtils built from the tracking component's resources.
 */
package fr.telrobex.yatta.presentation.internal.di.components;

import fr.telrobex.yatta.data.internal.receiver.UAirshipWrapper;

import org.koin.java.KoinJavaComponent;
import fr.telrobex.common.data.transformers.JsonItemTypeMapper;
import fr.telrobex.common.data.transformers.JsonActionTransformer;
import fr.telrobex.yatta.domain.video.utils.LabelStampUtils;
import fr.telrobex.yatta.domain.article.JsonArticleTransformer;
import fr.telrobex.yatta.domain.section.mapper.PartnerTransformer;
import fr.telrobex.yatta.domain.section.mapper.PartnerSectionTransformer;

import dagger.internal.Preconditions;

import fr.telrobex.common.data.repositories.CategoryApiService;
import fr.telrobex.common.domain.repositories.CategoryRepository;
import fr.telrobex.common.data.transformers.JsonImageTransformer;
import fr.telrobex.common.data.transformers.JsonPageTransformer;
import fr.telrobex.common.data.transformers.JsonPlaylistEditorializedChecker;
import fr.telrobex.common.data.transformers.JsonPlaylistTypeTransformer;
import fr.telrobex.common.data.transformers.JsonSectionTransformer;
import fr.telrobex.common.provider.TimeProvider;
import fr.telrobex.yatta.data.tracking.UAirshipInterstitialScreenTracker;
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
import fr.telrobex.yatta.presentation.internal.di.modules.AirshipModule;
import fr.telrobex.yatta.presentation.internal.di.modules.AirshipModule_ProvideUAirship$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.CategoryPageModule;
import fr.telrobex.yatta.presentation.internal.di.modules.CategoryPageModule_ProvideCategoryIdFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.CategoryPageModule_ProvideViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.CategoryPageViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.CategoryRepositoryModule;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.RemoteConfigModule;
import fr.telrobex.yatta.presentation.internal.di.modules.RemoteConfigModule_ProvideRemoteConfig$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.presenter.page.PageViewModel;
import fr.telrobex.yatta.presentation.view.fragment.category.CategoryPageFragment;
import fr.telrobex.yatta.presentation.view.fragment.page.PageFragment_MembersInjector;

import retrofit2.Retrofit;

public final class DaggerCategoryPageComponent {
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Stores its six inputs once; each provider method creates its objects again on every call, with
   * no caching.
   */
  private static final class CategoryPageComponentImpl implements CategoryPageComponent {
    private final CategoryPageComponentImpl categoryPageComponentImpl = this;

    private final CategoryPageModule categoryPageModule;

    private final CategoryRepositoryModule categoryRepositoryModule;

    private final ProxyModule proxyModule;

    private final TrackingComponent trackingComponent;

    private final RemoteConfigModule remoteConfigModule;

    private final AirshipModule airshipModule;

    /**
     * Only assigns fields, so lookups through Koin or the tracking component happen at inject time
     * and fail there, not in build().
     */
    private CategoryPageComponentImpl(CategoryPageModule categoryPageModuleParam,
        RemoteConfigModule remoteConfigModuleParam, AirshipModule airshipModuleParam,
        CategoryRepositoryModule categoryRepositoryModuleParam, ProxyModule proxyModuleParam,
        TrackingComponent trackingComponentParam) {

      this.categoryPageModule = categoryPageModuleParam;
      this.categoryRepositoryModule = categoryRepositoryModuleParam;
      this.proxyModule = proxyModuleParam;
      this.trackingComponent = trackingComponentParam;
      this.remoteConfigModule = remoteConfigModuleParam;
      this.airshipModule = airshipModuleParam;


    }

    private Retrofit retrofit() {
      return ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory.provideRetrofit$app_prodFtvRelease(proxyModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    private CategoryApiService categoryApiService() {
      return categoryRepositoryModule.provideService(retrofit());
    }

    private JsonSectionTransformer jsonSectionTransformer() {
      return new JsonSectionTransformer(new JsonPlaylistTypeTransformer(), new JsonImageTransformer(), new JsonPlaylistEditorializedChecker(), new JsonItemTypeMapper());
    }

    private JsonPageTransformer jsonPageTransformer() {
      return new JsonPageTransformer(jsonSectionTransformer(), new JsonImageTransformer(), new JsonItemTypeMapper(), new JsonActionTransformer());
    }

    /**
     * Resolved from the global Koin container on each call, so Koin must hold a CategoryRepository
     * definition before inject runs.
     */
    private CategoryRepository categoryRepositoryImpl() {
      return KoinJavaComponent.<CategoryRepository>get(CategoryRepository.class);
    }

    /**
     * A single proxySectionTransformer() call reaches this method ten times: integral, unitaire,
     * program, channel, partner, event, category, subcategory, collection and composite. Each time
     * it reads resources() again and builds a separate instance, and a null resources value throws
     * through checkNotNullFromComponent.
     */
    private ItemTransformerUtils itemTransformerUtils() {
      return new ItemTransformerUtils(Preconditions.checkNotNullFromComponent(trackingComponent.resources()));
    }

    /**
     * Each call wraps a new TimeProvider. The integral and unitaire transformers therefore receive
     * two independent calculators.
     */
    private ProgressCalculator progressCalculator() {
      return new ProgressCalculator(new TimeProvider());
    }

    /**
     * Integral and unitaire transformers take the same four inputs: label-stamp utilities and the
     * article transformer from Koin, plus their own utilities and progress calculator.
     */
    private IntegralTransformer integralTransformer() {
      return new IntegralTransformer(KoinJavaComponent.<LabelStampUtils>get(LabelStampUtils.class), itemTransformerUtils(), KoinJavaComponent.<JsonArticleTransformer>get(JsonArticleTransformer.class), progressCalculator());
    }

    private UnitaireTransformer unitaireTransformer() {
      return new UnitaireTransformer(KoinJavaComponent.<LabelStampUtils>get(LabelStampUtils.class), itemTransformerUtils(), KoinJavaComponent.<JsonArticleTransformer>get(JsonArticleTransformer.class), progressCalculator());
    }

    /**
     * Program, channel, event, category, subcategory, collection and composite transformers all
     * depend only on a fresh ItemTransformerUtils.
     */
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
     * Fourteen positional arguments, so their order must match the constructor. The region,
     * article, tag and partner-section transformers need no dependencies and are created inline,
     * while the partner transformer gets its own utilities.
     */
    private ProxyItemTransformer proxyItemTransformer() {
      return new ProxyItemTransformer(new RegionTransformer(), integralTransformer(), unitaireTransformer(), programTransformer(), channelTransformer(), new PartnerTransformer(itemTransformerUtils()), eventTransformer(), categoryTransformer(), subCategoryTransformer(), collectionTransformer(), compositeTransformer(), new ArticleTransformer(), new TagTransformer(), new PartnerSectionTransformer());
    }

    /**
     * Root of the transformer tree given to the view model factory: it pairs playlist-type and
     * link-type transformers with the item transformer built above.
     */
    private ProxySectionTransformer proxySectionTransformer() {
      return new ProxySectionTransformer(new PlaylistTypeTransformer(), new LinkTypeTransformer(), proxyItemTransformer());
    }

    /**
     * The tracker wraps an Airship wrapper resolved from Koin on each call.
     */
    private UAirshipInterstitialScreenTracker uAirshipInterstitialScreenTracker() {
      return new UAirshipInterstitialScreenTracker(KoinJavaComponent.<UAirshipWrapper>get(UAirshipWrapper.class));
    }

    /**
     * Seven arguments. The category id comes through the module's factory class, while the
     * deep-link URL is read directly from the page module given to the builder. The rest are the
     * Koin repository, the transformer tree, the non-null send-event use case, the proxy
     * dispatcher and the interstitial tracker.
     */
    private CategoryPageViewModelFactory categoryPageViewModelFactory() {
      return new CategoryPageViewModelFactory(CategoryPageModule_ProvideCategoryIdFactory.provideCategoryId(categoryPageModule), categoryPageModule.provideDeepLinkUrl(), categoryRepositoryImpl(), proxySectionTransformer(), Preconditions.checkNotNullFromComponent(trackingComponent.sendEventUseCase()), ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory.provideDispatcher$app_prodFtvRelease(proxyModule), uAirshipInterstitialScreenTracker());
    }

    /**
     * The page module decides how the factory becomes a PageViewModel; this method only supplies a
     * new factory.
     */
    private PageViewModel pageViewModel() {
      return CategoryPageModule_ProvideViewModelFactory.provideViewModel(categoryPageModule, categoryPageViewModelFactory());
    }

    /**
     * Sole public entry point; each call rebuilds the whole transformer tree and factory before
     * setting the view model.
     */
    @Override
    public void inject(CategoryPageFragment target) {
      injectCategoryPageFragment(target);
    }

    /**
     * Uses PageFragment's members injector rather than one for category pages, then returns the
     * same instance it received.
     */
    private CategoryPageFragment injectCategoryPageFragment(CategoryPageFragment instance) {
      PageFragment_MembersInjector.injectViewModel(instance, pageViewModel());return instance;
    }
  }

  /**
   * Setters exist only for the page module and tracking component; the other four fields have
   * none, so build() always creates them.
   */
  public static final class Builder {
    private CategoryPageModule categoryPageModule;

    private CategoryRepositoryModule categoryRepositoryModule;

    private ProxyModule proxyModule;

    private TrackingComponent trackingComponent;

    private RemoteConfigModule remoteConfigModule;

    private AirshipModule airshipModule;

    private Builder() {
    }

    /**
     * checkNotNull rejects null at this call site; never calling the setter fails later in
     * build().
     */
    public Builder categoryPageModule(CategoryPageModule categoryPageModule) {
      this.categoryPageModule = Preconditions.checkNotNull(categoryPageModule);
      return this;
    }

    public Builder trackingComponent(TrackingComponent trackingComponent) {
      this.trackingComponent = Preconditions.checkNotNull(trackingComponent);
      return this;
    }

    /**
     * The page module is checked before any default is created and the tracking component last. So
     * with both missing, the exception names CategoryPageModule.
     */
    public CategoryPageComponent build() {
      Preconditions.checkBuilderRequirement(categoryPageModule, CategoryPageModule.class);
      // These four branches always run, since nothing else can set these fields, giving each built
      // component its own module instances.
      if (remoteConfigModule == null) {
        this.remoteConfigModule = new RemoteConfigModule();
      }
      if (airshipModule == null) {
        this.airshipModule = new AirshipModule();
      }
      if (categoryRepositoryModule == null) {
        this.categoryRepositoryModule = new CategoryRepositoryModule();
      }
      if (proxyModule == null) {
        this.proxyModule = new ProxyModule();
      }
      Preconditions.checkBuilderRequirement(trackingComponent, TrackingComponent.class);
      // Arguments follow the constructor's parameter order, which differs from the order the
      // fields are declared in.
      return new CategoryPageComponentImpl(categoryPageModule, remoteConfigModule, airshipModule, categoryRepositoryModule, proxyModule, trackingComponent);
    }
  }
}
