/*
 * Assembles the object graph that gives a TagPageFragment its TagPageViewModel. The Builder takes
 * a tag page module and a tracking component, creates default proxy and remote-config modules, and
 * hands them to a private implementation. On inject, the implementation builds a
 * TagPageRepositoryImpl from a Retrofit API service, a JSON page transformer and the proxy
 * platform. A TagUseCase combines that repository with item and section transformers. A view model
 * factory adds the tag path, send-event use case and dispatcher, and the page module turns the
 * factory into the view model. No provider stores its result, so each inject rebuilds the whole
 * chain.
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

import fr.telrobex.common.data.repositories.TagPageApiService;
import fr.telrobex.common.data.repositories.TagPageRepositoryImpl;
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
import fr.telrobex.yatta.domain.tag.usecase.TagUseCase;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.RemoteConfigModule;
import fr.telrobex.yatta.presentation.internal.di.modules.RemoteConfigModule_ProvideRemoteConfig$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.TagPageModule;
import fr.telrobex.yatta.presentation.internal.di.modules.TagPageModule_ProvideTagPageApiServiceFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.TagPageModule_ProvideTagPathFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.TagPageModule_ProvideViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.TagPageViewModelFactory;
import fr.telrobex.yatta.presentation.presenter.tag.TagPageViewModel;
import fr.telrobex.yatta.presentation.view.fragment.tag.TagPageFragment;
import fr.telrobex.yatta.presentation.view.fragment.tag.TagPageFragment_MembersInjector;

import retrofit2.Retrofit;

public final class DaggerTagPageComponent {
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Holds only the references fixed at build time. Every private method constructs a new object
   * per call and calls other providers for its dependencies.
   */
  private static final class TagPageComponentImpl implements TagPageComponent {
    private final TagPageModule tagPageModule;

    private final ProxyModule proxyModule;

    private final RemoteConfigModule remoteConfigModule;

    private final TrackingComponent trackingComponent;

    private final TagPageComponentImpl tagPageComponentImpl = this;

    private TagPageComponentImpl(TagPageModule tagPageModuleParam, ProxyModule proxyModuleParam,
        RemoteConfigModule remoteConfigModuleParam, TrackingComponent trackingComponentParam) {
      this.tagPageModule = tagPageModuleParam;
      this.proxyModule = proxyModuleParam;
      this.trackingComponent = trackingComponentParam;
      this.remoteConfigModule = remoteConfigModuleParam;
    }

    /**
     * The tracking component must return a non-null Context, or checkNotNullFromComponent throws
     * before the proxy module is called.
     */
    private Retrofit retrofit() {
      return ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory.provideRetrofit$app_prodFtvRelease(proxyModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    private TagPageApiService tagPageApiService() {
      // The page module turns the Retrofit instance into the tag page API service used by the
      // repository.
      return TagPageModule_ProvideTagPageApiServiceFactory.provideTagPageApiService(tagPageModule, retrofit());
    }

    private JsonSectionTransformer jsonSectionTransformer() {
      // Built from four parts that take no constructor arguments; a new set is made on each call.
      return new JsonSectionTransformer(new JsonPlaylistTypeTransformer(), new JsonImageTransformer(), new JsonPlaylistEditorializedChecker(), new JsonItemTypeMapper());
    }

    private JsonPageTransformer jsonPageTransformer() {
      // The page transformer gets its own section transformer plus separate image transformer and
      // item-type mapper instances, distinct from those inside the section transformer.
      return new JsonPageTransformer(jsonSectionTransformer(), new JsonImageTransformer(), new JsonItemTypeMapper(), new JsonActionTransformer());
    }

    private TagPageRepositoryImpl tagPageRepositoryImpl() {
      // Combines the API service, the page transformer and the platform value from ProxyModule,
      // which the repository receives together with the other two.
      return new TagPageRepositoryImpl(tagPageApiService(), jsonPageTransformer(), ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory.providePlatformForProxy$app_prodFtvRelease(proxyModule));
    }

    private ItemTransformerUtils itemTransformerUtils() {
      // Wraps the tracking component's Resources. Each call returns a new instance, so every item
      // transformer below holds its own.
      return new ItemTransformerUtils(Preconditions.checkNotNullFromComponent(trackingComponent.resources()));
    }

    private ProgressCalculator progressCalculator() {
      return new ProgressCalculator(new TimeProvider());
    }

    private IntegralTransformer integralTransformer() {
      // LabelStampUtils and JsonArticleTransformer come from Koin, so Koin must be started with
      // both defined before inject runs.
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
      // One transformer per content type. Region, Article, Tag and PartnerSection transformers
      // need no arguments, and PartnerTransformer gets a fresh ItemTransformerUtils inline.
      return new ProxyItemTransformer(new RegionTransformer(), integralTransformer(), unitaireTransformer(), programTransformer(), channelTransformer(), new PartnerTransformer(itemTransformerUtils()), eventTransformer(), categoryTransformer(), subCategoryTransformer(), collectionTransformer(), compositeTransformer(), new ArticleTransformer(), new TagTransformer(), new PartnerSectionTransformer());
    }

    private ProxySectionTransformer proxySectionTransformer() {
      // Calls proxyItemTransformer() again, so the section transformer holds its own item
      // transformer tree, separate from the one passed directly to TagUseCase.
      return new ProxySectionTransformer(new PlaylistTypeTransformer(), new LinkTypeTransformer(), proxyItemTransformer());
    }

    private TagUseCase tagUseCase() {
      // The use case receives the repository plus two transformers: items are transformed through
      // one tree and sections through another.
      return new TagUseCase(tagPageRepositoryImpl(), proxyItemTransformer(), proxySectionTransformer());
    }

    private TagPageViewModelFactory tagPageViewModelFactory() {
      // The tag path comes from the page module and the dispatcher from ProxyModule. The
      // send-event use case must be non-null from the tracking component or the build throws
      // NullPointerException.
      return new TagPageViewModelFactory(TagPageModule_ProvideTagPathFactory.provideTagPath(tagPageModule), tagUseCase(), Preconditions.checkNotNullFromComponent(trackingComponent.sendEventUseCase()), ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory.provideDispatcher$app_prodFtvRelease(proxyModule));
    }

    private TagPageViewModel tagPageViewModel() {
      // The page module decides how the factory becomes a view model; this component only supplies
      // the factory.
      return TagPageModule_ProvideViewModelFactory.provideViewModel(tagPageModule, tagPageViewModelFactory());
    }

    @Override
    public void inject(TagPageFragment fragment) {
      injectTagPageFragment(fragment);
    }

    private TagPageFragment injectTagPageFragment(TagPageFragment instance) {
      // Builds a new view model graph on every injection and assigns it to the fragment's field.
      TagPageFragment_MembersInjector.injectViewModel(instance, tagPageViewModel());
      return instance;
    }
  }

  /**
   * Only the tag page module and tracking component can be set. ProxyModule and RemoteConfigModule
   * have no setters, so build supplies default instances.
   */
  public static final class Builder {
    private TagPageModule tagPageModule;

    private ProxyModule proxyModule;

    private RemoteConfigModule remoteConfigModule;

    private TrackingComponent trackingComponent;

    private Builder() {
    }

    public Builder tagPageModule(TagPageModule tagPageModule) {
      // A null argument throws NullPointerException here, not at build time.
      this.tagPageModule = Preconditions.checkNotNull(tagPageModule);
      return this;
    }

    public Builder trackingComponent(TrackingComponent trackingComponent) {
      this.trackingComponent = Preconditions.checkNotNull(trackingComponent);
      return this;
    }

    public TagPageComponent build() {
      // The tag page module is checked before the tracking component, so if both are missing the
      // IllegalStateException names TagPageModule.
      Preconditions.checkBuilderRequirement(tagPageModule, TagPageModule.class);
      // Once assigned, the defaults stay on the Builder, so repeated builds from one Builder share
      // these module instances.
      if (proxyModule == null) {
        this.proxyModule = new ProxyModule();
      }
      if (remoteConfigModule == null) {
        this.remoteConfigModule = new RemoteConfigModule();
      }
      Preconditions.checkBuilderRequirement(trackingComponent, TrackingComponent.class);
      return new TagPageComponentImpl(tagPageModule, proxyModule, remoteConfigModule, trackingComponent);
    }
  }
}
