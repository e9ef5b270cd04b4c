/*
 * Builds the object graph that gives a ChannelPageFragment its PageViewModel. A Builder takes the
 * required ChannelPageModule and TrackingComponent, creates the other modules itself, and hands
 * all of them to ChannelPageComponentImpl. When inject runs, pageViewModel asks ChannelPageModule
 * to produce the view model from a ChannelPageViewModelFactory. That factory takes the page
 * module's channel id and deep link, the tracking component's resources and event use case, the
 * proxy dispatcher, two repositories resolved from Koin, and a tree of section and item
 * transformers. The component stores only the modules and the tracking component, so its provider
 * methods construct their transformers again on every call.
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

import fr.telrobex.common.data.repositories.CategoryApiService;
import fr.telrobex.common.domain.repositories.CategoryRepository;
import fr.telrobex.common.data.repositories.ChannelApiService;
import fr.telrobex.common.domain.repositories.ChannelRepository;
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
import fr.telrobex.yatta.presentation.internal.di.modules.CategoryRepositoryModule;
import fr.telrobex.yatta.presentation.internal.di.modules.ChannelPageModule;
import fr.telrobex.yatta.presentation.internal.di.modules.ChannelPageModule_ProvideChannelIdFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ChannelPageModule_ProvideViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ChannelPageViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ChannelRepositoryModule;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.RemoteConfigModule;
import fr.telrobex.yatta.presentation.internal.di.modules.RemoteConfigModule_ProvideRemoteConfig$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.presenter.page.PageViewModel;
import fr.telrobex.yatta.presentation.view.fragment.channel.ChannelPageFragment;
import fr.telrobex.yatta.presentation.view.fragment.page.PageFragment_MembersInjector;

import retrofit2.Retrofit;

public final class DaggerChannelPageComponent {
  /**
   * The Builder constructor is private, so builder() is the only way to get one.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Only channelPageModule and trackingComponent have setters, so the remote config, channel
   * repository, category repository and proxy modules always come from the defaults that build()
   * creates.
   */
  public static final class Builder {
    private ChannelPageModule channelPageModule;

    private RemoteConfigModule remoteConfigModule;

    private ChannelRepositoryModule channelRepositoryModule;

    private CategoryRepositoryModule categoryRepositoryModule;

    private ProxyModule proxyModule;

    private TrackingComponent trackingComponent;

    private Builder() {
    }

    public Builder channelPageModule(ChannelPageModule channelPageModule) {
      // Preconditions.checkNotNull throws NullPointerException right away, so a null module fails
      // at this call rather than later in build().
      this.channelPageModule = Preconditions.checkNotNull(channelPageModule);
      return this;
    }

    public Builder trackingComponent(TrackingComponent trackingComponent) {
      this.trackingComponent = Preconditions.checkNotNull(trackingComponent);
      return this;
    }

    public ChannelPageComponent build() {
      // Throws IllegalStateException if channelPageModule() was never called. The check runs
      // before any default module is created.
      Preconditions.checkBuilderRequirement(channelPageModule, ChannelPageModule.class);
      // No setter exists for this module or the next two, so each of these checks finds null on
      // the first build and creates a new module.
      if (remoteConfigModule == null) {
        this.remoteConfigModule = new RemoteConfigModule();
      }
      if (channelRepositoryModule == null) {
        this.channelRepositoryModule = new ChannelRepositoryModule();
      }
      if (categoryRepositoryModule == null) {
        this.categoryRepositoryModule = new CategoryRepositoryModule();
      }
      if (proxyModule == null) {
        this.proxyModule = new ProxyModule();
      }
      // Required in the same way as channelPageModule, and throws IllegalStateException if
      // trackingComponent() was never called.
      Preconditions.checkBuilderRequirement(trackingComponent, TrackingComponent.class);
      // The Builder keeps its module fields after this call. A second build() finds them non-null
      // and creates a component that shares the same module objects.
      return new ChannelPageComponentImpl(channelPageModule, remoteConfigModule, channelRepositoryModule, categoryRepositoryModule, proxyModule, trackingComponent);
    }
  }

  /**
   * Keeps only the six objects it was built from; every provider method below assembles its result
   * from them when called.
   */
  private static final class ChannelPageComponentImpl implements ChannelPageComponent {
    private final CategoryRepositoryModule categoryRepositoryModule;

    private final ProxyModule proxyModule;

    private final RemoteConfigModule remoteConfigModule;

    private final ChannelRepositoryModule channelRepositoryModule;

    private final ChannelPageModule channelPageModule;

    private final TrackingComponent trackingComponent;

    private final ChannelPageComponentImpl channelPageComponentImpl = this;

    private ChannelPageComponentImpl(ChannelPageModule channelPageModuleParam,
        RemoteConfigModule remoteConfigModuleParam,
        ChannelRepositoryModule channelRepositoryModuleParam,
        CategoryRepositoryModule categoryRepositoryModuleParam, ProxyModule proxyModuleParam,
        TrackingComponent trackingComponentParam) {
      this.categoryRepositoryModule = categoryRepositoryModuleParam;
      this.proxyModule = proxyModuleParam;
      this.remoteConfigModule = remoteConfigModuleParam;
      this.channelRepositoryModule = channelRepositoryModuleParam;
      this.channelPageModule = channelPageModuleParam;
      this.trackingComponent = trackingComponentParam;
    }

    private Retrofit retrofit() {
      // Passes the tracking component's context, which must not be null or
      // checkNotNullFromComponent throws. This component keeps no Retrofit instance, so every call
      // goes back to the module factory.
      return ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory.provideRetrofit$app_prodFtvRelease(proxyModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    private ChannelApiService channelApiService() {
      return channelRepositoryModule.provideService(retrofit());
    }

    private JsonSectionTransformer jsonSectionTransformer() {
      return new JsonSectionTransformer(new JsonPlaylistTypeTransformer(), new JsonImageTransformer(), new JsonPlaylistEditorializedChecker(), new JsonItemTypeMapper());
    }

    private JsonPageTransformer jsonPageTransformer() {
      return new JsonPageTransformer(jsonSectionTransformer(), new JsonImageTransformer(), new JsonItemTypeMapper(), new JsonActionTransformer());
    }

    private ChannelRepository channelRepositoryImpl() {
      // Resolved from Koin's global container rather than from a Dagger module, so Koin must
      // already hold a ChannelRepository definition when inject runs.
      return KoinJavaComponent.<ChannelRepository>get(ChannelRepository.class);
    }

    private CategoryApiService categoryApiService() {
      return categoryRepositoryModule.provideService(retrofit());
    }

    private CategoryRepository categoryRepositoryImpl() {
      // Also resolved from Koin, once for each channelPageViewModelFactory call.
      return KoinJavaComponent.<CategoryRepository>get(CategoryRepository.class);
    }

    private ItemTransformerUtils itemTransformerUtils() {
      // Needs non-null Resources from the tracking component. Every caller gets its own instance,
      // so one proxyItemTransformer call creates ten of them, one for each transformer that takes
      // ItemTransformerUtils.
      return new ItemTransformerUtils(Preconditions.checkNotNullFromComponent(trackingComponent.resources()));
    }

    /**
     * Each call wraps its own TimeProvider, so the integral and unitaire transformers never share
     * one.
     */
    private ProgressCalculator progressCalculator() {
      return new ProgressCalculator(new TimeProvider());
    }

    private IntegralTransformer integralTransformer() {
      // LabelStampUtils and JsonArticleTransformer are fetched from Koin on each call, while
      // ItemTransformerUtils and ProgressCalculator are built new. unitaireTransformer below is
      // wired the same way.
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
      // Collects one transformer for each item kind. RegionTransformer, ArticleTransformer,
      // TagTransformer and PartnerSectionTransformer are created inline with no dependencies; the
      // rest go through the provider methods above, so each call rebuilds the whole
      // item-transformer tree.
      return new ProxyItemTransformer(new RegionTransformer(), integralTransformer(), unitaireTransformer(), programTransformer(), channelTransformer(), new PartnerTransformer(itemTransformerUtils()), eventTransformer(), categoryTransformer(), subCategoryTransformer(), collectionTransformer(), compositeTransformer(), new ArticleTransformer(), new TagTransformer(), new PartnerSectionTransformer());
    }

    private ProxySectionTransformer proxySectionTransformer() {
      // Root of the transformer tree passed to the view-model factory, combining playlist and link
      // type mapping with the item transformer.
      return new ProxySectionTransformer(new PlaylistTypeTransformer(), new LinkTypeTransformer(), proxyItemTransformer());
    }

    private ChannelPageViewModelFactory channelPageViewModelFactory() {
      // The channel id goes through the module's factory class and the deep link URL comes
      // straight from the module. Resources and sendEventUseCase must be non-null on the tracking
      // component, or building the factory throws.
      return new ChannelPageViewModelFactory(ChannelPageModule_ProvideChannelIdFactory.provideChannelId(channelPageModule), channelPageModule.provideDeepLinkUrl(), Preconditions.checkNotNullFromComponent(trackingComponent.resources()), channelRepositoryImpl(), categoryRepositoryImpl(), proxySectionTransformer(), Preconditions.checkNotNullFromComponent(trackingComponent.sendEventUseCase()), ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory.provideDispatcher$app_prodFtvRelease(proxyModule));
    }

    private PageViewModel pageViewModel() {
      // Builds a new factory on each call, and the module decides how that factory yields the
      // PageViewModel.
      return ChannelPageModule_ProvideViewModelFactory.provideViewModel(channelPageModule, channelPageViewModelFactory());
    }

    @Override
    public void inject(ChannelPageFragment channelPageFragment) {
      // Each call runs the full provider chain, so injecting two fragments builds two factories
      // and two transformer trees.
      injectChannelPageFragment(channelPageFragment);
    }

    private ChannelPageFragment injectChannelPageFragment(ChannelPageFragment instance) {
      // The view model is the only member this component sets on ChannelPageFragment, and it is
      // set through the PageFragment members injector.
      PageFragment_MembersInjector.injectViewModel(instance, pageViewModel());
      return instance;
    }
  }
}
