/*
 * Wires the lives tab: inject gives a LivesTabFragment a LivesTabViewModel that LivesTabModule
 * produces from a factory. Each call assembles that factory from the Koin live repository, the
 * proxy item transformer chain, progress and time helpers, the module's refresh delay, the
 * tracking component's event use case and the proxy module's dispatcher. The Builder requires a
 * LivesTabModule and a TrackingComponent and always creates its own ProxyModule. Nothing is
 * cached, so every injection repeats each Koin lookup and rebuilds every transformer.
 */
package fr.telrobex.yatta.presentation.internal.di.components;

import org.koin.java.KoinJavaComponent;
import fr.telrobex.common.domain.repositories.LiveRepository;
import fr.telrobex.common.data.transformers.JsonItemTypeMapper;
import fr.telrobex.yatta.domain.video.utils.LabelStampUtils;
import fr.telrobex.yatta.domain.article.JsonArticleTransformer;
import fr.telrobex.yatta.domain.section.mapper.PartnerTransformer;
import fr.telrobex.yatta.domain.section.mapper.PartnerSectionTransformer;

import dagger.internal.Preconditions;

import fr.telrobex.common.data.repositories.LiveApiService;
import fr.telrobex.common.data.repositories.LiveRepositoryImpl;
import fr.telrobex.common.data.transformers.JsonImageTransformer;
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
import fr.telrobex.yatta.domain.section.mapper.ProgramTransformer;
import fr.telrobex.yatta.domain.section.mapper.ProgressCalculator;
import fr.telrobex.yatta.domain.section.mapper.ProxyItemTransformer;
import fr.telrobex.yatta.domain.section.mapper.SubCategoryTransformer;
import fr.telrobex.yatta.domain.section.mapper.TagTransformer;
import fr.telrobex.yatta.domain.section.mapper.UnitaireTransformer;
import fr.telrobex.yatta.presentation.internal.di.modules.LivesTabModule;
import fr.telrobex.yatta.presentation.internal.di.modules.LivesTabModule_ProvideViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.LivesTabViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.presenter.video.LivesTabViewModel;
import fr.telrobex.yatta.presentation.view.fragment.home.LivesTabFragment;
import fr.telrobex.yatta.presentation.view.fragment.home.LivesTabFragment_MembersInjector;

import retrofit2.Retrofit;

/**
 * Holds no state of its own; builder() returns a new, empty Builder on each call.
 */
public final class DaggerLivesTabComponent {
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Keeps the three inputs fixed at build time; each private method below returns a new object per
   * call.
   */
  private static final class LivesTabComponentImpl implements LivesTabComponent {
    private final LivesTabModule livesTabModule;

    private final ProxyModule proxyModule;

    private final TrackingComponent trackingComponent;

    private final LivesTabComponentImpl livesTabComponentImpl = this;

    private LivesTabComponentImpl(LivesTabModule livesTabModuleParam,
        ProxyModule proxyModuleParam, TrackingComponent trackingComponentParam) {

      this.livesTabModule = livesTabModuleParam;
      this.proxyModule = proxyModuleParam;
      this.trackingComponent = trackingComponentParam;


    }

    private Retrofit retrofit() {
      return ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory.provideRetrofit$app_prodFtvRelease(proxyModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    private LiveApiService liveApiService() {
      return livesTabModule.provideService(retrofit());
    }

    private JsonSectionTransformer jsonSectionTransformer() {
      return new JsonSectionTransformer(new JsonPlaylistTypeTransformer(), new JsonImageTransformer(), new JsonPlaylistEditorializedChecker(), new JsonItemTypeMapper());
    }

    /**
     * The cast ties this component to LiveRepositoryImpl as Koin's LiveRepository binding; any
     * other binding throws ClassCastException at injection.
     */
    private LiveRepositoryImpl liveRepositoryImpl() {
      // The app's live repository: its page transformer and the lives cache the app shares.
      return (LiveRepositoryImpl) KoinJavaComponent.<LiveRepository>get(LiveRepository.class);
    }

    private ItemTransformerUtils itemTransformerUtils() {
      // Reads resources() on every call and fails if it is null; each transformer that needs these
      // utilities gets its own instance.
      return new ItemTransformerUtils(Preconditions.checkNotNullFromComponent(trackingComponent.resources()));
    }

    private ProgressCalculator progressCalculator() {
      // Each calculator wraps its own new TimeProvider.
      return new ProgressCalculator(new TimeProvider());
    }

    private IntegralTransformer integralTransformer() {
      // LabelStampUtils and JsonArticleTransformer are fetched from Koin on every call;
      // unitaireTransformer does the same with separate lookups.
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
      // Built the same way as in the home tab. Each call makes ten ItemTransformerUtils, two
      // ProgressCalculators and four Koin lookups. With the factory's own calculator and clock,
      // one injection creates three calculators and four TimeProviders.
      return new ProxyItemTransformer(new RegionTransformer(), integralTransformer(), unitaireTransformer(), programTransformer(), channelTransformer(), new PartnerTransformer(itemTransformerUtils()), eventTransformer(), categoryTransformer(), subCategoryTransformer(), collectionTransformer(), compositeTransformer(), new ArticleTransformer(), new TagTransformer(), new PartnerSectionTransformer());
    }

    private LivesTabViewModelFactory livesTabViewModelFactory() {
      // progressCalculator() here creates a third ProgressCalculator, and the TimeProvider passed
      // next is separate from the one inside it. The refresh delay is read from livesTabModule at
      // injection time.
      return new LivesTabViewModelFactory(liveRepositoryImpl(), proxyItemTransformer(), progressCalculator(), new TimeProvider(), livesTabModule.provideRefreshDelay(), Preconditions.checkNotNullFromComponent(trackingComponent.sendEventUseCase()), ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory.provideDispatcher$app_prodFtvRelease(proxyModule));
    }

    private LivesTabViewModel livesTabViewModel() {
      // LivesTabModule decides how the factory becomes a view model; this method only supplies a
      // freshly built factory.
      return LivesTabModule_ProvideViewModelFactory.provideViewModel(livesTabModule, livesTabViewModelFactory());
    }

    @Override
    public void inject(LivesTabFragment livesTabFragment) {
      // Each call rebuilds the whole graph, so injecting the same fragment twice sets a view model
      // from a second, separate factory.
      injectLivesTabFragment(livesTabFragment);
    }

    private LivesTabFragment injectLivesTabFragment(LivesTabFragment instance) {
      // Sets the view model through LivesTabFragment's members injector; the returned instance is
      // ignored by inject.
      LivesTabFragment_MembersInjector.injectViewModel(instance, livesTabViewModel());
      return instance;
    }
  }

  /**
   * proxyModule has no setter, so every component this Builder produces uses the ProxyModule
   * created in build().
   */
  public static final class Builder {
    private LivesTabModule livesTabModule;

    private TrackingComponent trackingComponent;

    private ProxyModule proxyModule;

    private Builder() {
    }

    public Builder livesTabModule(LivesTabModule livesTabModule) {
      // Null is rejected at the setter rather than left for build() to detect.
      this.livesTabModule = Preconditions.checkNotNull(livesTabModule);
      return this;
    }

    public Builder trackingComponent(TrackingComponent trackingComponent) {
      this.trackingComponent = Preconditions.checkNotNull(trackingComponent);
      return this;
    }

    public LivesTabComponent build() {
      // A missing livesTabModule fails before the default ProxyModule is created. A missing
      // trackingComponent fails after it is created and stored.
      Preconditions.checkBuilderRequirement(livesTabModule, LivesTabModule.class);
      // The default is kept in the builder, so repeated build() calls share one ProxyModule.
      if (proxyModule == null) {
        this.proxyModule = new ProxyModule();
      }
      Preconditions.checkBuilderRequirement(trackingComponent, TrackingComponent.class);
      // Arguments are matched by position to the constructor's livesTabModule, proxyModule,
      // trackingComponent order.
      return new LivesTabComponentImpl(livesTabModule, proxyModule, trackingComponent);
    }
  }
}
