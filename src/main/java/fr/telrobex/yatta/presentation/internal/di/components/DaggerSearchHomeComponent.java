/*
 * Wires the objects that give a SearchHomeFragment its PageViewModel, in the same way as the
 * region page component but without any page parameters. The Builder requires a SearchHomeModule
 * and a TrackingComponent, creates RemoteConfigModule and ProxyModule itself, and passes all four
 * to SearchHomeComponentImpl. On inject, the SearchHomeModule turns a SearchHomeViewModelFactory
 * into the view model. That factory receives a SearchHomeRepository from Koin, a newly assembled
 * ProxySectionTransformer, the TrackingComponent's send-event use case and ProxyModule's
 * dispatcher. Nothing is cached, so each injection rebuilds the whole graph.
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

import fr.telrobex.common.data.repositories.SearchApiService;
import fr.telrobex.common.domain.repositories.SearchHomeRepository;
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
import fr.telrobex.yatta.presentation.internal.di.modules.RemoteConfigModule;
import fr.telrobex.yatta.presentation.internal.di.modules.RemoteConfigModule_ProvideRemoteConfig$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.SearchHomeModule;
import fr.telrobex.yatta.presentation.internal.di.modules.SearchHomeViewModelFactory;
import fr.telrobex.yatta.presentation.presenter.page.PageViewModel;
import fr.telrobex.yatta.presentation.view.fragment.page.PageFragment_MembersInjector;
import fr.telrobex.yatta.presentation.view.fragment.search.SearchHomeFragment;

import retrofit2.Retrofit;

public final class DaggerSearchHomeComponent {
  /**
   * Returns a new, empty Builder on every call.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Setters exist only for the two required inputs; remoteConfigModule and proxyModule stay null
   * until build() supplies default instances.
   */
  public static final class Builder {
    private SearchHomeModule searchHomeModule;

    private RemoteConfigModule remoteConfigModule;

    private ProxyModule proxyModule;

    private TrackingComponent trackingComponent;

    private Builder() {
    }

    /**
     * A null argument throws immediately from checkNotNull, before build() is ever reached.
     */
    public Builder searchHomeModule(SearchHomeModule searchHomeModule) {
      this.searchHomeModule = Preconditions.checkNotNull(searchHomeModule);
      return this;
    }

    public Builder trackingComponent(TrackingComponent trackingComponent) {
      this.trackingComponent = Preconditions.checkNotNull(trackingComponent);
      return this;
    }

    /**
     * Throws if searchHomeModule or trackingComponent was never set. The defaulted modules are
     * stored on the builder, so a second build() reuses them.
     */
    public SearchHomeComponent build() {
      Preconditions.checkBuilderRequirement(searchHomeModule, SearchHomeModule.class);
      if (remoteConfigModule == null) {
        this.remoteConfigModule = new RemoteConfigModule();
      }
      if (proxyModule == null) {
        this.proxyModule = new ProxyModule();
      }
      Preconditions.checkBuilderRequirement(trackingComponent, TrackingComponent.class);
      return new SearchHomeComponentImpl(searchHomeModule, remoteConfigModule, proxyModule, trackingComponent);
    }
  }

  /**
   * Holds the search module, the two defaulted modules and the TrackingComponent; every other
   * dependency is built per call by the private methods.
   */
  private static final class SearchHomeComponentImpl implements SearchHomeComponent {
    private final RemoteConfigModule remoteConfigModule;

    private final ProxyModule proxyModule;

    private final SearchHomeModule searchHomeModule;

    private final SearchHomeComponentImpl searchHomeComponentImpl = this;

    private SearchHomeComponentImpl(SearchHomeModule searchHomeModuleParam, RemoteConfigModule remoteConfigModuleParam, ProxyModule proxyModuleParam, TrackingComponent trackingComponentParam) {
      this.remoteConfigModule = remoteConfigModuleParam;
      this.proxyModule = proxyModuleParam;
      this.searchHomeModule = searchHomeModuleParam;

      this.trackingComponent = trackingComponentParam;
    }

    private final TrackingComponent trackingComponent;

    private Retrofit retrofit() {
      return ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory.provideRetrofit$app_prodFtvRelease(proxyModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    private SearchApiService searchApiService() {
      return searchHomeModule.provideApiService$telrobex_apps(retrofit());
    }

    private JsonSectionTransformer jsonSectionTransformer() {
      return new JsonSectionTransformer(new JsonPlaylistTypeTransformer(), new JsonImageTransformer(), new JsonPlaylistEditorializedChecker(), new JsonItemTypeMapper());
    }

    private JsonPageTransformer jsonPageTransformer() {
      return new JsonPageTransformer(jsonSectionTransformer(), new JsonImageTransformer(), new JsonItemTypeMapper(), new JsonActionTransformer());
    }

    /**
     * Looked up in Koin, not provided by Dagger, so Koin must already hold a SearchHomeRepository
     * definition when inject runs, or the lookup throws.
     */
    private SearchHomeRepository searchHomeRepositoryImpl() {
      return KoinJavaComponent.<SearchHomeRepository>get(SearchHomeRepository.class);
    }

    /**
     * A new ItemTransformerUtils is built from the TrackingComponent's resources each time; a null
     * from that component throws here.
     */
    private ItemTransformerUtils itemTransformerUtils() {
      return new ItemTransformerUtils(Preconditions.checkNotNullFromComponent(trackingComponent.resources()));
    }

    /**
     * Every caller receives a separate ProgressCalculator with its own TimeProvider.
     */
    private ProgressCalculator progressCalculator() {
      return new ProgressCalculator(new TimeProvider());
    }

    /**
     * Two of the four arguments are fetched from Koin on each call. The same argument list is
     * repeated in unitaireTransformer.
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
     * Counting the calls: one invocation creates ten ItemTransformerUtils (one per transformer
     * that needs it, including PartnerTransformer) and two ProgressCalculators. It also performs
     * two Koin lookups each for LabelStampUtils and JsonArticleTransformer. Arguments must stay in
     * constructor order.
     */
    private ProxyItemTransformer proxyItemTransformer() {
      return new ProxyItemTransformer(new RegionTransformer(), integralTransformer(), unitaireTransformer(), programTransformer(), channelTransformer(), new PartnerTransformer(itemTransformerUtils()), eventTransformer(), categoryTransformer(), subCategoryTransformer(), collectionTransformer(), compositeTransformer(), new ArticleTransformer(), new TagTransformer(), new PartnerSectionTransformer());
    }

    /**
     * Root of the mapping chain given to the factory, built from the two type mappers and the item
     * transformer above.
     */
    private ProxySectionTransformer proxySectionTransformer() {
      return new ProxySectionTransformer(new PlaylistTypeTransformer(), new LinkTypeTransformer(), proxyItemTransformer());
    }

    /**
     * Unlike the region factory, this one needs no page parameters from the module: only
     * repository, section transformer, the send-event use case (which throws if the
     * TrackingComponent returns null) and the dispatcher.
     */
    private SearchHomeViewModelFactory searchHomeViewModelFactory() {
      return new SearchHomeViewModelFactory(searchHomeRepositoryImpl(), proxySectionTransformer(), Preconditions.checkNotNullFromComponent(trackingComponent.sendEventUseCase()), ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory.provideDispatcher$app_prodFtvRelease(proxyModule));
    }

    /**
     * SearchHomeModule decides how the factory yields the PageViewModel.
     */
    private PageViewModel pageViewModel() {
      return searchHomeModule.provideViewModel(searchHomeViewModelFactory());
    }

    @Override
    public void inject(SearchHomeFragment fragment) {
      injectSearchHomeFragment(fragment);
    }

    /**
     * Sets the view model through PageFragment_MembersInjector, passing the SearchHomeFragment as
     * a page fragment; each call creates a new PageViewModel.
     */
    private SearchHomeFragment injectSearchHomeFragment(SearchHomeFragment instance) {
      PageFragment_MembersInjector.injectViewModel(instance, pageViewModel());
      return instance;
    }
  }
}
