/*
 * Wires the objects that give a RegionPageFragment its PageViewModel. The Builder requires a
 * RegionPageModule and a TrackingComponent, creates the three other modules itself, and hands all
 * five to RegionPageComponentImpl. Injection runs top-down: inject asks for pageViewModel, which
 * has the RegionPageModule build the model from a RegionPageViewModelFactory. That factory takes
 * the region id, location and deep-link URL from the module, a RegionRepository from Koin, a newly
 * built ProxySectionTransformer, the TrackingComponent's send-event use case and ProxyModule's
 * dispatcher. No provider method caches its result, so every inject call builds a fresh
 * transformer tree and view model.
 */
package fr.telrobex.yatta.presentation.internal.di.components;

import org.koin.java.KoinJavaComponent;
import fr.telrobex.common.data.transformers.JsonItemTypeMapper;
import fr.telrobex.common.data.transformers.JsonActionTransformer;
import fr.telrobex.yatta.domain.video.utils.LabelStampUtils;
import fr.telrobex.yatta.domain.article.JsonArticleTransformer;
import fr.telrobex.yatta.domain.section.mapper.PartnerTransformer;
import fr.telrobex.yatta.domain.section.mapper.PartnerSectionTransformer;

import dagger.internal.Preconditions;

import fr.telrobex.common.data.repositories.RegionApiService;
import fr.telrobex.common.domain.repositories.RegionRepository;
import fr.telrobex.common.data.transformers.JsonImageTransformer;
import fr.telrobex.common.data.transformers.JsonPageTransformer;
import fr.telrobex.common.data.transformers.JsonPlaylistEditorializedChecker;
import fr.telrobex.common.data.transformers.JsonPlaylistTypeTransformer;
import fr.telrobex.common.data.transformers.JsonSectionTransformer;
import fr.telrobex.common.provider.TimeProvider;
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
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.RegionPageModule;
import fr.telrobex.yatta.presentation.internal.di.modules.RegionPageViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.RegionRepositoryModule;
import fr.telrobex.yatta.presentation.internal.di.modules.RemoteConfigModule;
import fr.telrobex.yatta.presentation.internal.di.modules.RemoteConfigModule_ProvideRemoteConfig$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.presenter.page.PageViewModel;
import fr.telrobex.yatta.presentation.view.fragment.page.PageFragment_MembersInjector;
import fr.telrobex.yatta.presentation.view.fragment.region.RegionPageFragment;

import retrofit2.Retrofit;

public final class DaggerRegionPageComponent {
  /**
   * Each call returns a new, empty Builder, so modules set on one builder never carry over to
   * another.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Only regionPageModule and trackingComponent have setters; the other three module fields stay
   * null until build() fills them with default instances.
   */
  public static final class Builder {
    private RegionPageModule regionPageModule;

    private RemoteConfigModule remoteConfigModule;

    private RegionRepositoryModule regionRepositoryModule;

    private ProxyModule proxyModule;

    private TrackingComponent trackingComponent;

    private Builder() {
    }

    /**
     * checkNotNull throws on null here, so a null module fails at the setter instead of later in
     * build(); returning this allows chained calls.
     */
    public Builder regionPageModule(RegionPageModule regionPageModule) {
      this.regionPageModule = Preconditions.checkNotNull(regionPageModule);
      return this;
    }

    public Builder trackingComponent(TrackingComponent trackingComponent) {
      this.trackingComponent = Preconditions.checkNotNull(trackingComponent);
      return this;
    }

    /**
     * Both required inputs are checked with checkBuilderRequirement, which throws if one was never
     * set, so build() cannot return a component with a null module or TrackingComponent. Defaults
     * are written back onto the builder, so calling build() twice yields two components that share
     * the same module instances.
     */
    public RegionPageComponent build() {
      Preconditions.checkBuilderRequirement(regionPageModule, RegionPageModule.class);
      if (remoteConfigModule == null) {
        this.remoteConfigModule = new RemoteConfigModule();
      }
      if (regionRepositoryModule == null) {
        this.regionRepositoryModule = new RegionRepositoryModule();
      }
      if (proxyModule == null) {
        this.proxyModule = new ProxyModule();
      }
      Preconditions.checkBuilderRequirement(trackingComponent, TrackingComponent.class);
      return new RegionPageComponentImpl(regionPageModule, remoteConfigModule, regionRepositoryModule, proxyModule, trackingComponent);
    }
  }

  /**
   * Keeps the modules and the TrackingComponent for its whole life; every other dependency is made
   * on demand by the private provider methods below.
   */
  private static final class RegionPageComponentImpl implements RegionPageComponent {
    private final RemoteConfigModule remoteConfigModule;

    private final ProxyModule proxyModule;

    private final RegionRepositoryModule regionRepositoryModule;

    private final RegionPageComponentImpl regionPageComponentImpl = this;

    private RegionPageComponentImpl(RegionPageModule regionPageModuleParam, RemoteConfigModule remoteConfigModuleParam, RegionRepositoryModule regionRepositoryModuleParam, ProxyModule proxyModuleParam, TrackingComponent trackingComponentParam) {
      this.remoteConfigModule = remoteConfigModuleParam;
      this.proxyModule = proxyModuleParam;
      this.regionRepositoryModule = regionRepositoryModuleParam;

      this.trackingComponent = trackingComponentParam;
      this.regionPageModule = regionPageModuleParam;
    }

    private final TrackingComponent trackingComponent;

    private Retrofit retrofit() {
      return ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory.provideRetrofit$app_prodFtvRelease(proxyModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    private RegionApiService regionApiService() {
      return regionRepositoryModule.provideApiService$telrobex_apps(retrofit());
    }

    private JsonSectionTransformer jsonSectionTransformer() {
      return new JsonSectionTransformer(new JsonPlaylistTypeTransformer(), new JsonImageTransformer(), new JsonPlaylistEditorializedChecker(), new JsonItemTypeMapper());
    }

    private JsonPageTransformer jsonPageTransformer() {
      return new JsonPageTransformer(jsonSectionTransformer(), new JsonImageTransformer(), new JsonItemTypeMapper(), new JsonActionTransformer());
    }

    /**
     * The repository comes from the Koin container rather than from a Dagger module, so Koin must
     * be started with a RegionRepository definition before inject runs, or this lookup throws.
     */
    private RegionRepository regionRepositoryImpl() {
      return KoinJavaComponent.<RegionRepository>get(RegionRepository.class);
    }

    /**
     * Each call wraps the TrackingComponent's resources in a new ItemTransformerUtils;
     * checkNotNullFromComponent throws if that component returns null resources.
     */
    private ItemTransformerUtils itemTransformerUtils() {
      return new ItemTransformerUtils(Preconditions.checkNotNullFromComponent(trackingComponent.resources()));
    }

    /**
     * Each caller gets its own ProgressCalculator with its own TimeProvider.
     */
    private ProgressCalculator progressCalculator() {
      return new ProgressCalculator(new TimeProvider());
    }

    /**
     * LabelStampUtils and JsonArticleTransformer are fetched from Koin on every call, while the
     * utils and progress calculator are built here; unitaireTransformer assembles the same four
     * arguments in the same order.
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
     * Arguments are positional and must follow the ProxyItemTransformer constructor's order.
     * RegionTransformer, ArticleTransformer, TagTransformer and PartnerSectionTransformer take no
     * dependencies, so they are created inline.
     */
    private ProxyItemTransformer proxyItemTransformer() {
      // One call builds every item transformer. That creates nine ItemTransformerUtils and two
      // ProgressCalculator instances, each with its own TimeProvider.
      return new ProxyItemTransformer(new RegionTransformer(), integralTransformer(), unitaireTransformer(), programTransformer(), channelTransformer(), new PartnerTransformer(itemTransformerUtils()), eventTransformer(), categoryTransformer(), subCategoryTransformer(), collectionTransformer(), compositeTransformer(), new ArticleTransformer(), new TagTransformer(), new PartnerSectionTransformer());
    }

    /**
     * Top of the mapping tree given to the view-model factory. It combines the playlist-type and
     * link-type mappers with the item transformer built above.
     */
    private ProxySectionTransformer proxySectionTransformer() {
      return new ProxySectionTransformer(new PlaylistTypeTransformer(), new LinkTypeTransformer(), proxyItemTransformer());
    }

    /**
     * Source of the region id, location, deep-link URL and of the final view model.
     */
    private final RegionPageModule regionPageModule;

    /**
     * The three RegionPageModule values come first, then the repository, the section transformer,
     * the send-event use case (which throws if the TrackingComponent returns null) and
     * ProxyModule's dispatcher.
     */
    private RegionPageViewModelFactory regionPageViewModelFactory() {
      return new RegionPageViewModelFactory(regionPageModule.provideRegionId(), regionPageModule.provideLocation(), regionPageModule.provideDeepLinkUrl(), regionRepositoryImpl(), proxySectionTransformer(), Preconditions.checkNotNullFromComponent(trackingComponent.sendEventUseCase()), ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory.provideDispatcher$app_prodFtvRelease(proxyModule));
    }

    /**
     * The module, not this component, decides how the factory becomes a PageViewModel.
     */
    private PageViewModel pageViewModel() {
      return regionPageModule.provideViewModel(regionPageViewModelFactory());
    }

    @Override
    public void inject(RegionPageFragment fragment) {
      injectRegionPageFragment(fragment);
    }

    /**
     * The view model is set through PageFragment_MembersInjector, which accepts the
     * RegionPageFragment as a page fragment. A new PageViewModel, with its whole dependency tree,
     * is built on each call.
     */
    private RegionPageFragment injectRegionPageFragment(RegionPageFragment instance) {
      PageFragment_MembersInjector.injectViewModel(instance, pageViewModel());
      return instance;
    }
  }
}
