/*
 * Builds the objects behind a collection page and hands the resulting PageViewModel to a
 * CollectionPageFragment. Builder takes the required CollectionModule and TrackingComponent,
 * creates the other modules itself, and build() passes all five to CollectionComponentImpl. On
 * inject, pageViewModel() pulls a chain of private factory methods. A Retrofit made from
 * ProxyModule and the tracking context feeds the API service and repository, and nested
 * transformers, the send-event use case, the deep-link URL, the dispatcher and an interstitial
 * tracker complete the view model factory. No method caches its result, so every inject builds a
 * fresh graph.
 */
package fr.telrobex.yatta.presentation.internal.di.components;

import fr.telrobex.yatta.data.internal.receiver.UAirshipWrapper;

import org.koin.java.KoinJavaComponent;
import fr.telrobex.common.data.transformers.JsonItemTypeMapper;
import fr.telrobex.yatta.domain.video.utils.LabelStampUtils;
import fr.telrobex.yatta.domain.article.JsonArticleTransformer;
import fr.telrobex.yatta.domain.section.mapper.PartnerTransformer;
import fr.telrobex.yatta.domain.section.mapper.PartnerSectionTransformer;

import dagger.internal.Preconditions;

import fr.telrobex.common.data.repositories.CollectionPageApiService;
import fr.telrobex.common.data.repositories.CollectionPageRepositoryImpl;
import fr.telrobex.common.data.transformers.JsonImageTransformer;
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
import fr.telrobex.yatta.domain.section.mapper.ProxyContentTransformer;
import fr.telrobex.yatta.domain.section.mapper.ProxyItemTransformer;
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer;
import fr.telrobex.yatta.domain.section.mapper.SubCategoryTransformer;
import fr.telrobex.yatta.domain.section.mapper.TagTransformer;
import fr.telrobex.yatta.domain.section.mapper.UnitaireTransformer;
import fr.telrobex.yatta.presentation.internal.di.modules.AirshipModule;
import fr.telrobex.yatta.presentation.internal.di.modules.AirshipModule_ProvideUAirship$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.CollectionModule;
import fr.telrobex.yatta.presentation.internal.di.modules.CollectionModule_ProvideCollectionIdFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.CollectionModule_ProvideViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.CollectionViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.RemoteConfigModule;
import fr.telrobex.yatta.presentation.internal.di.modules.RemoteConfigModule_ProvideRemoteConfig$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.presenter.page.PageViewModel;
import fr.telrobex.yatta.presentation.view.fragment.collection.CollectionPageFragment;
import fr.telrobex.yatta.presentation.view.fragment.page.PageFragment_MembersInjector;

import retrofit2.Retrofit;

public final class DaggerCollectionComponent {
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Keeps only the five objects passed by Builder.build() and creates everything else on demand;
   * no field stores a built object, so two calls to the same factory method return two distinct
   * instances.
   */
  private static final class CollectionComponentImpl implements CollectionComponent {
    private final CollectionComponentImpl collectionComponentImpl = this;

    private final CollectionModule collectionModule;

    /**
     * Supplies the Android context, resources and send-event use case; each read goes through
     * checkNotNullFromComponent, which throws NullPointerException if the component returns null.
     */
    private final TrackingComponent trackingComponent;

    private final RemoteConfigModule remoteConfigModule;

    private final ProxyModule proxyModule;

    private final AirshipModule airshipModule;

    private CollectionComponentImpl(CollectionModule collectionModuleParam,
        AirshipModule airshipModuleParam, ProxyModule proxyModuleParam,
        RemoteConfigModule remoteConfigModuleParam, TrackingComponent trackingComponentParam) {

      this.collectionModule = collectionModuleParam;
      this.trackingComponent = trackingComponentParam;
      this.remoteConfigModule = remoteConfigModuleParam;
      this.proxyModule = proxyModuleParam;
      this.airshipModule = airshipModuleParam;
    }

    /**
     * Called once by every transformer that needs it, so each of those transformers gets its own
     * ItemTransformerUtils over the resources from the tracking component.
     */
    private ItemTransformerUtils itemTransformerUtils() {
      return new ItemTransformerUtils(Preconditions.checkNotNullFromComponent(trackingComponent.resources()));
    }

    /**
     * Each call gets its own TimeProvider, so integral and unitaire transformers never share a
     * clock object.
     */
    private ProgressCalculator progressCalculator() {
      return new ProgressCalculator(new TimeProvider());
    }

    /**
     * LabelStampUtils and JsonArticleTransformer are looked up in Koin's global container on each
     * call rather than built here, so Koin must be started with those definitions before inject
     * runs.
     */
    private IntegralTransformer integralTransformer() {
      return new IntegralTransformer(KoinJavaComponent.<LabelStampUtils>get(LabelStampUtils.class), itemTransformerUtils(), KoinJavaComponent.<JsonArticleTransformer>get(JsonArticleTransformer.class), progressCalculator());
    }

    /**
     * Takes the same four dependencies as integralTransformer(), in the same order, but from
     * separate calls, so the two transformers share only what Koin returns.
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
     * Assembles fourteen per-type transformers in the constructor's order; ten of them each
     * receive a separately built ItemTransformerUtils, while the region, article, tag and
     * partner-section transformers take no arguments.
     */
    private ProxyItemTransformer proxyItemTransformer() {
      return new ProxyItemTransformer(new RegionTransformer(), integralTransformer(), unitaireTransformer(), programTransformer(), channelTransformer(), new PartnerTransformer(itemTransformerUtils()), eventTransformer(), categoryTransformer(), subCategoryTransformer(), collectionTransformer(), compositeTransformer(), new ArticleTransformer(), new TagTransformer(), new PartnerSectionTransformer());
    }

    /**
     * Wraps its own ProxyItemTransformer, separate from the one inside proxyContentTransformer(),
     * so the view model factory ends up with two independent item-transformer graphs.
     */
    private ProxySectionTransformer proxySectionTransformer() {
      return new ProxySectionTransformer(new PlaylistTypeTransformer(), new LinkTypeTransformer(), proxyItemTransformer());
    }

    /**
     * A new Retrofit is built on each call; along the inject path it is reached once, through
     * collectionPageApiService().
     */
    private Retrofit retrofit() {
      return ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory.provideRetrofit$app_prodFtvRelease(proxyModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    private CollectionPageApiService collectionPageApiService() {
      return collectionModule.provideService$telrobex_apps(retrofit());
    }

    private JsonSectionTransformer jsonSectionTransformer() {
      return new JsonSectionTransformer(new JsonPlaylistTypeTransformer(), new JsonImageTransformer(), new JsonPlaylistEditorializedChecker(), new JsonItemTypeMapper());
    }

    /**
     * Combines the API service, a JSON section transformer made from four no-argument helpers, and
     * the platform value from ProxyModule, in the order the repository constructor expects.
     */
    private CollectionPageRepositoryImpl collectionPageRepositoryImpl() {
      return new CollectionPageRepositoryImpl(collectionPageApiService(), jsonSectionTransformer(), ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory.providePlatformForProxy$app_prodFtvRelease(proxyModule));
    }

    private ProxyContentTransformer proxyContentTransformer() {
      return new ProxyContentTransformer(proxyItemTransformer());
    }

    /**
     * The UAirshipWrapper also comes from Koin, so this lookup has the same requirement as the
     * transformer lookups above.
     */
    private UAirshipInterstitialScreenTracker uAirshipInterstitialScreenTracker() {
      return new UAirshipInterstitialScreenTracker(KoinJavaComponent.<UAirshipWrapper>get(UAirshipWrapper.class));
    }

    /**
     * Passes eight dependencies in constructor order: the collection id and deep-link URL from
     * CollectionModule, the section and content transformers, the repository, the null-checked
     * send-event use case, the dispatcher from ProxyModule and the interstitial tracker.
     */
    private CollectionViewModelFactory collectionViewModelFactory() {
      return new CollectionViewModelFactory(CollectionModule_ProvideCollectionIdFactory.provideCollectionId(collectionModule), proxySectionTransformer(), collectionPageRepositoryImpl(), proxyContentTransformer(), Preconditions.checkNotNullFromComponent(trackingComponent.sendEventUseCase()), collectionModule.provideDeepLinkUrl(), ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory.provideDispatcher$app_prodFtvRelease(proxyModule), uAirshipInterstitialScreenTracker());
    }

    /**
     * CollectionModule turns the freshly built factory into the PageViewModel; this component adds
     * no reuse of its own.
     */
    private PageViewModel pageViewModel() {
      return CollectionModule_ProvideViewModelFactory.provideViewModel(collectionModule, collectionViewModelFactory());
    }

    @Override
    public void inject(CollectionPageFragment fragment) {
      injectCollectionPageFragment(fragment);
    }

    private CollectionPageFragment injectCollectionPageFragment(CollectionPageFragment instance) {
      PageFragment_MembersInjector.injectViewModel(instance, pageViewModel());
      return instance;
    }
  }

  public static final class Builder {
    private AirshipModule airshipModule;

    private CollectionModule collectionModule;

    private ProxyModule proxyModule;

    private RemoteConfigModule remoteConfigModule;

    private TrackingComponent trackingComponent;

    private Builder() {
    }

    public Builder collectionModule(CollectionModule collectionModule) {
      // checkNotNull rejects a null argument at once with NullPointerException, so the error
      // surfaces at the setter rather than in build().
      this.collectionModule = Preconditions.checkNotNull(collectionModule);
      return this;
    }

    public Builder trackingComponent(TrackingComponent trackingComponent) {
      this.trackingComponent = Preconditions.checkNotNull(trackingComponent);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException naming the class when a required setter
     * was never called; CollectionModule is checked before TrackingComponent.
     */
    public CollectionComponent build() {
      Preconditions.checkBuilderRequirement(collectionModule, CollectionModule.class);
      // This Builder has no setter for the airship, proxy or remote-config modules, so these
      // branches always create them with their no-argument constructors.
      if (airshipModule == null) {
        this.airshipModule = new AirshipModule();
      }
      if (proxyModule == null) {
        this.proxyModule = new ProxyModule();
      }
      if (remoteConfigModule == null) {
        this.remoteConfigModule = new RemoteConfigModule();
      }
      Preconditions.checkBuilderRequirement(trackingComponent, TrackingComponent.class);
      return new CollectionComponentImpl(collectionModule, airshipModule, proxyModule, remoteConfigModule, trackingComponent);
    }
  }
}
