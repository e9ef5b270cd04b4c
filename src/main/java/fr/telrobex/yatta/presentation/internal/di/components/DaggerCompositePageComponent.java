/*
 * Builds the objects behind a composite page and hands the resulting PageViewModel to an
 * ImmersiveCompositePageFragment or a CompositePageFragment, both wired the same way. Builder
 * requires a CompositePageModule and a TrackingComponent and creates the other modules itself.
 * pageViewModel() pulls a chain of factory methods: a Retrofit from ProxyModule and the tracking
 * context feeds the composite API service, and a JSON page transformer maps responses inside the
 * repository. The section transformer, send-event use case, dispatcher and an event button helper
 * complete the view model factory. Nothing is cached, so each inject builds a fresh graph.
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

import fr.telrobex.common.data.repositories.CompositeApiService;
import fr.telrobex.common.data.repositories.CompositeRepositoryImpl;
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
import fr.telrobex.yatta.presentation.internal.di.modules.CompositePageModule;
import fr.telrobex.yatta.presentation.internal.di.modules.CompositePageModule_ProvideCompositeIdFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.CompositePageModule_ProvideViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.CompositePageViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.CompositeRepositoryModule;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.RemoteConfigModule;
import fr.telrobex.yatta.presentation.internal.di.modules.RemoteConfigModule_ProvideRemoteConfig$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.presenter.event.EventButtonHelper;
import fr.telrobex.yatta.presentation.presenter.page.PageViewModel;
import fr.telrobex.yatta.presentation.view.fragment.composite.CompositePageFragment;
import fr.telrobex.yatta.presentation.view.fragment.composite.ImmersiveCompositePageFragment;
import fr.telrobex.yatta.presentation.view.fragment.page.PageFragment_MembersInjector;

import retrofit2.Retrofit;

public final class DaggerCompositePageComponent {
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Holds only the objects given by Builder.build() and creates everything else per call; no field
   * stores a built object, so repeated factory calls return distinct instances.
   */
  private static final class CompositePageComponentImpl implements CompositePageComponent {
    private final CompositePageComponentImpl compositePageComponentImpl = this;

    private final CompositePageModule compositePageModule;

    /**
     * Always non-null after build(), which supplies a default instance; it turns the Retrofit into
     * the CompositeApiService.
     */
    private final CompositeRepositoryModule compositeRepositoryModule;

    private final ProxyModule proxyModule;

    /**
     * Source of the context, resources and send-event use case; each read is wrapped in
     * checkNotNullFromComponent, which throws NullPointerException on a null return.
     */
    private final TrackingComponent trackingComponent;

    private final RemoteConfigModule remoteConfigModule;

    private CompositePageComponentImpl(CompositePageModule compositePageModuleParam,
        RemoteConfigModule remoteConfigModuleParam,
        CompositeRepositoryModule compositeRepositoryModuleParam, ProxyModule proxyModuleParam,
        TrackingComponent trackingComponentParam) {

      this.compositePageModule = compositePageModuleParam;
      this.compositeRepositoryModule = compositeRepositoryModuleParam;
      this.proxyModule = proxyModuleParam;
      this.trackingComponent = trackingComponentParam;
      this.remoteConfigModule = remoteConfigModuleParam;
    }

    /**
     * A new Retrofit is built on each call; along the inject path it is reached once, through
     * compositeApiService().
     */
    private Retrofit retrofit() {
      return ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory.provideRetrofit$app_prodFtvRelease(proxyModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    private CompositeApiService compositeApiService() {
      return compositeRepositoryModule.provideService(retrofit());
    }

    private JsonSectionTransformer jsonSectionTransformer() {
      return new JsonSectionTransformer(new JsonPlaylistTypeTransformer(), new JsonImageTransformer(), new JsonPlaylistEditorializedChecker(), new JsonItemTypeMapper());
    }

    /**
     * Nests a JsonSectionTransformer and builds a second JsonImageTransformer and
     * JsonItemTypeMapper for page-level fields, so page and section mapping use separate helper
     * instances.
     */
    private JsonPageTransformer jsonPageTransformer() {
      return new JsonPageTransformer(jsonSectionTransformer(), new JsonImageTransformer(), new JsonItemTypeMapper(), new JsonActionTransformer());
    }

    /**
     * Combines the API service, the page transformer and the platform value from ProxyModule, in
     * the order the repository constructor expects.
     */
    private CompositeRepositoryImpl compositeRepositoryImpl() {
      return new CompositeRepositoryImpl(compositeApiService(), jsonPageTransformer(), ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory.providePlatformForProxy$app_prodFtvRelease(proxyModule));
    }

    /**
     * Called once by every transformer that needs it, so each gets its own ItemTransformerUtils
     * over the tracking component's resources.
     */
    private ItemTransformerUtils itemTransformerUtils() {
      return new ItemTransformerUtils(Preconditions.checkNotNullFromComponent(trackingComponent.resources()));
    }

    private ProgressCalculator progressCalculator() {
      return new ProgressCalculator(new TimeProvider());
    }

    /**
     * LabelStampUtils and JsonArticleTransformer come from Koin's global container on each call,
     * so Koin must be started with those definitions before either inject method runs.
     */
    private IntegralTransformer integralTransformer() {
      return new IntegralTransformer(KoinJavaComponent.<LabelStampUtils>get(LabelStampUtils.class), itemTransformerUtils(), KoinJavaComponent.<JsonArticleTransformer>get(JsonArticleTransformer.class), progressCalculator());
    }

    /**
     * Same dependencies and order as integralTransformer(), taken from separate calls, so the two
     * share only what Koin returns.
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

    private ProxyItemTransformer proxyItemTransformer() {
      // One call builds nine fresh ItemTransformerUtils and two ProgressCalculators, each with its
      // own TimeProvider.
      return new ProxyItemTransformer(new RegionTransformer(), integralTransformer(), unitaireTransformer(), programTransformer(), channelTransformer(), new PartnerTransformer(itemTransformerUtils()), eventTransformer(), categoryTransformer(), subCategoryTransformer(), collectionTransformer(), compositeTransformer(), new ArticleTransformer(), new TagTransformer(), new PartnerSectionTransformer());
    }

    /**
     * Gets its own ProxyItemTransformer; eventButtonHelper() builds another, so one view model
     * factory holds two independent item-transformer graphs.
     */
    private ProxySectionTransformer proxySectionTransformer() {
      return new ProxySectionTransformer(new PlaylistTypeTransformer(), new LinkTypeTransformer(), proxyItemTransformer());
    }

    /**
     * Gives the helper a complete, separately built ProxyItemTransformer.
     */
    private EventButtonHelper eventButtonHelper() {
      return new EventButtonHelper(proxyItemTransformer());
    }

    /**
     * Passes seven dependencies in constructor order: the composite id and deep-link URL from
     * CompositePageModule, the repository, the section transformer, the null-checked send-event
     * use case, the dispatcher from ProxyModule and the event button helper.
     */
    private CompositePageViewModelFactory compositePageViewModelFactory() {
      return new CompositePageViewModelFactory(CompositePageModule_ProvideCompositeIdFactory.provideCompositeId(compositePageModule), compositePageModule.provideDeepLinkUrl(), compositeRepositoryImpl(), proxySectionTransformer(), Preconditions.checkNotNullFromComponent(trackingComponent.sendEventUseCase()), ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory.provideDispatcher$app_prodFtvRelease(proxyModule), eventButtonHelper());
    }

    /**
     * CompositePageModule turns the freshly built factory into the PageViewModel; this component
     * adds no reuse of its own.
     */
    private PageViewModel pageViewModel() {
      return CompositePageModule_ProvideViewModelFactory.provideViewModel(compositePageModule, compositePageViewModelFactory());
    }

    @Override
    public void inject(ImmersiveCompositePageFragment fragment) {
      injectImmersiveCompositePageFragment(fragment);
    }

    @Override
    public void inject(CompositePageFragment fragment) {
      injectCompositePageFragment(fragment);
    }

    /**
     * Hands the new view model to the fragment and returns the same instance it received.
     */
    private ImmersiveCompositePageFragment injectImmersiveCompositePageFragment(
        ImmersiveCompositePageFragment instance) {
      PageFragment_MembersInjector.injectViewModel(instance, pageViewModel());
      return instance;
    }

    private CompositePageFragment injectCompositePageFragment(CompositePageFragment instance) {
      PageFragment_MembersInjector.injectViewModel(instance, pageViewModel());
      return instance;
    }
  }

  public static final class Builder {
    private CompositePageModule compositePageModule;

    private CompositeRepositoryModule compositeRepositoryModule;

    private ProxyModule proxyModule;

    private RemoteConfigModule remoteConfigModule;

    private TrackingComponent trackingComponent;

    private Builder() {
    }

    public Builder compositePageModule(CompositePageModule compositePageModule) {
      // checkNotNull rejects a null argument at once with NullPointerException, before build() is
      // reached.
      this.compositePageModule = Preconditions.checkNotNull(compositePageModule);
      return this;
    }

    public Builder trackingComponent(TrackingComponent trackingComponent) {
      this.trackingComponent = Preconditions.checkNotNull(trackingComponent);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException naming the class when a required setter
     * was never called; CompositePageModule is checked before TrackingComponent.
     */
    public CompositePageComponent build() {
      Preconditions.checkBuilderRequirement(compositePageModule, CompositePageModule.class);
      // This Builder has no setter for the remote-config, composite-repository or proxy modules,
      // so these branches always create them with their no-argument constructors.
      if (remoteConfigModule == null) {
        this.remoteConfigModule = new RemoteConfigModule();
      }
      if (compositeRepositoryModule == null) {
        this.compositeRepositoryModule = new CompositeRepositoryModule();
      }
      if (proxyModule == null) {
        this.proxyModule = new ProxyModule();
      }
      Preconditions.checkBuilderRequirement(trackingComponent, TrackingComponent.class);
      return new CompositePageComponentImpl(compositePageModule, remoteConfigModule, compositeRepositoryModule, proxyModule, trackingComponent);
    }
  }
}
