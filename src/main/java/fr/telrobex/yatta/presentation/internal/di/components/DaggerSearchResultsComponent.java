/*
 * Assembles the object graph for the search results page screen and hands a PageViewModel to a
 * SearchResultsPageFragment. A caller uses Builder to supply a SearchResultsModule and a
 * TrackingComponent, calls build(), then calls inject(fragment). Injection walks a chain of
 * provider methods: Retrofit with the tracking context, then the API service and repository, then
 * the section and item transformers, then the view model factory and finally the view model. No
 * provider caches its result, so each inject call builds a fresh graph, including a new Retrofit
 * instance.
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

import fr.telrobex.common.data.repositories.SearchResultsApiService;
import fr.telrobex.common.data.repositories.SearchResultsRepositoryImpl;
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
import fr.telrobex.yatta.presentation.internal.di.modules.SearchResultsModule;
import fr.telrobex.yatta.presentation.internal.di.modules.SearchResultsViewModelFactory;
import fr.telrobex.yatta.presentation.presenter.page.PageViewModel;
import fr.telrobex.yatta.presentation.view.fragment.page.PageFragment_MembersInjector;
import fr.telrobex.yatta.presentation.view.fragment.search.SearchResultsPageFragment;

import retrofit2.Retrofit;

/**
 * Entry point: callers reach the component only through builder(), since
 * SearchResultsComponentImpl is private.
 */
public final class DaggerSearchResultsComponent {
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Holds the modules and the tracking component fixed at build time; every provider below reads
   * these fields and allocates new objects on each call.
   */
  private static final class SearchResultsComponentImpl implements SearchResultsComponent {
    private final SearchResultsComponentImpl searchResultsComponentImpl = this;

    private final SearchResultsModule searchResultsModule;

    private final ProxyModule proxyModule;

    private final TrackingComponent trackingComponent;

    private final RemoteConfigModule remoteConfigModule;

    /**
     * The parameter order here differs from the field order, so a call must pass arguments by
     * position exactly as build() does.
     */
    private SearchResultsComponentImpl(SearchResultsModule searchResultsModuleParam,
        RemoteConfigModule remoteConfigModuleParam, ProxyModule proxyModuleParam,
        TrackingComponent trackingComponentParam) {

      this.searchResultsModule = searchResultsModuleParam;
      this.proxyModule = proxyModuleParam;
      this.trackingComponent = trackingComponentParam;
      this.remoteConfigModule = remoteConfigModuleParam;
    }

    /**
     * Builds a Retrofit through ProxyModule using the Android context from the tracking component;
     * checkNotNullFromComponent throws a NullPointerException if that component returns a null
     * context.
     */
    private Retrofit retrofit() {
      return ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory.provideRetrofit$app_prodFtvRelease(proxyModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    /**
     * The search API service is created from the Retrofit built just above, so each service gets
     * its own client instance.
     */
    private SearchResultsApiService searchResultsApiService() {
      return searchResultsModule.provideApiService$telrobex_apps(retrofit());
    }

    private JsonSectionTransformer jsonSectionTransformer() {
      return new JsonSectionTransformer(new JsonPlaylistTypeTransformer(), new JsonImageTransformer(), new JsonPlaylistEditorializedChecker(), new JsonItemTypeMapper());
    }

    /**
     * Page JSON is turned into domain pages by combining the section transformer with image,
     * item-type and action transformers. Each call creates new transformer instances rather than
     * sharing them.
     */
    private JsonPageTransformer jsonPageTransformer() {
      return new JsonPageTransformer(jsonSectionTransformer(), new JsonImageTransformer(), new JsonItemTypeMapper(), new JsonActionTransformer());
    }

    /**
     * The repository fetches results through the API service, maps them with the page transformer,
     * and receives the platform value that ProxyModule supplies.
     */
    private SearchResultsRepositoryImpl searchResultsRepositoryImpl() {
      return new SearchResultsRepositoryImpl(searchResultsApiService(), jsonPageTransformer(), ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory.providePlatformForProxy$app_prodFtvRelease(proxyModule));
    }

    /**
     * Wraps the tracking component's resources. Each item transformer below calls this separately
     * and so holds its own ItemTransformerUtils.
     */
    private ItemTransformerUtils itemTransformerUtils() {
      return new ItemTransformerUtils(Preconditions.checkNotNullFromComponent(trackingComponent.resources()));
    }

    /**
     * Integral and unitaire transformers each get their own calculator and TimeProvider.
     */
    private ProgressCalculator progressCalculator() {
      return new ProgressCalculator(new TimeProvider());
    }

    /**
     * LabelStampUtils and JsonArticleTransformer come from Koin's global container at call time,
     * not from this component, so Koin must hold definitions for both types before inject runs.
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
     * The constructor takes fourteen transformers, one per supported item kind.
     * PartnerTransformer, ArticleTransformer, TagTransformer, PartnerSectionTransformer and
     * RegionTransformer are built inline here instead of through provider methods.
     */
    private ProxyItemTransformer proxyItemTransformer() {
      return new ProxyItemTransformer(new RegionTransformer(), integralTransformer(), unitaireTransformer(), programTransformer(), channelTransformer(), new PartnerTransformer(itemTransformerUtils()), eventTransformer(), categoryTransformer(), subCategoryTransformer(), collectionTransformer(), compositeTransformer(), new ArticleTransformer(), new TagTransformer(), new PartnerSectionTransformer());
    }

    /**
     * Section mapping delegates item conversion to the proxy item transformer, together with
     * playlist-type and link-type mapping.
     */
    private ProxySectionTransformer proxySectionTransformer() {
      return new ProxySectionTransformer(new PlaylistTypeTransformer(), new LinkTypeTransformer(), proxyItemTransformer());
    }

    private SearchResultsViewModelFactory searchResultsViewModelFactory(
        ) {
      // The factory receives the repository, the section transformer, the event-sending use case
      // and ProxyModule's dispatcher. The use case goes through the same null check as the other
      // values taken from the tracking component.
      return new SearchResultsViewModelFactory(searchResultsRepositoryImpl(), proxySectionTransformer(), Preconditions.checkNotNullFromComponent(trackingComponent.sendEventUseCase()), ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory.provideDispatcher$app_prodFtvRelease(proxyModule));
    }

    /**
     * SearchResultsModule decides how the view model is obtained from the factory; this is the
     * root of the provider chain that inject triggers.
     */
    private PageViewModel pageViewModel() {
      return searchResultsModule.provideViewModel(searchResultsViewModelFactory());
    }

    @Override
    public void inject(SearchResultsPageFragment fragment) {
      injectSearchResultsPageFragment(fragment);
    }

    private SearchResultsPageFragment injectSearchResultsPageFragment(
        SearchResultsPageFragment instance) {
      // Assigns the view model through PageFragment's members injector, so the fragment receives
      // it through the fields it inherits from PageFragment.
      PageFragment_MembersInjector.injectViewModel(instance, pageViewModel());
      return instance;
    }
  }

  /**
   * Collects the component's dependencies. Only searchResultsModule and trackingComponent have
   * setters, so the proxy and remote-config modules are always default instances.
   */
  public static final class Builder {
    private SearchResultsModule searchResultsModule;

    private ProxyModule proxyModule;

    private RemoteConfigModule remoteConfigModule;

    private TrackingComponent trackingComponent;

    private Builder() {
    }

    /**
     * Passing null throws immediately from checkNotNull instead of failing later in build().
     */
    public Builder searchResultsModule(SearchResultsModule searchResultsModule) {
      this.searchResultsModule = Preconditions.checkNotNull(searchResultsModule);
      return this;
    }

    public Builder trackingComponent(TrackingComponent trackingComponent) {
      this.trackingComponent = Preconditions.checkNotNull(trackingComponent);
      return this;
    }

    /**
     * Validates the required inputs, fills in the defaults, then creates the component.
     */
    public SearchResultsComponent build() {
      // Throws an IllegalStateException if searchResultsModule() was never called.
      Preconditions.checkBuilderRequirement(searchResultsModule, SearchResultsModule.class);
      // No setter assigns these two modules, so both null checks always pass and the modules are
      // created with their no-argument constructors.
      if (remoteConfigModule == null) {
        this.remoteConfigModule = new RemoteConfigModule();
      }
      if (proxyModule == null) {
        this.proxyModule = new ProxyModule();
      }
      // The tracking component is required because it supplies the context, the resources and the
      // event use case.
      Preconditions.checkBuilderRequirement(trackingComponent, TrackingComponent.class);
      return new SearchResultsComponentImpl(searchResultsModule, remoteConfigModule, proxyModule, trackingComponent);
    }
  }
}
