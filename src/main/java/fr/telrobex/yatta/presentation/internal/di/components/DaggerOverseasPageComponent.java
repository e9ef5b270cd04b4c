/*
 * Builds the object graph that gives an OverseasPageFragment its PageViewModel. A Builder takes a
 * required OverseasPageModule and TrackingComponent, creates its own remote-config,
 * region-repository and proxy modules, and passes all five to the component implementation. On
 * inject, a Retrofit instance made from the proxy module and the tracking context feeds the
 * premiere page API service. The page repository pairs that service with the JSON page
 * transformers, and a chain of per-type item transformers feeds the section transformer. These
 * meet in OverseasPageViewModelFactory, together with objects fetched from Koin. No provider
 * method stores its result, so each injection builds a fresh graph.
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

import fr.telrobex.common.data.repositories.PremiereChannelPageRepositoryImpl;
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
import fr.telrobex.yatta.presentation.internal.di.modules.OverseasPageModule;
import fr.telrobex.yatta.presentation.internal.di.modules.OverseasPageModule_ProvideProgramPageApiServiceFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.OverseasPageModule_ProvideViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.OverseasPageViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.RegionRepositoryModule;
import fr.telrobex.yatta.presentation.internal.di.modules.RemoteConfigModule;
import fr.telrobex.yatta.presentation.internal.di.modules.RemoteConfigModule_ProvideRemoteConfig$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.presenter.page.PageViewModel;
import fr.telrobex.yatta.presentation.view.fragment.channel.OverseasPageFragment;
import fr.telrobex.yatta.presentation.view.fragment.page.PageFragment_MembersInjector;

import retrofit2.Retrofit;

public final class DaggerOverseasPageComponent {
    /**
     * Each call returns a new, independent Builder; builders share no state.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Every field starts null. Only the overseas page module and the tracking component have
     * setters, so the other three modules are always null when build runs.
     */
    public static final class Builder {
        private OverseasPageModule overseasPageModule;
        private TrackingComponent trackingComponent;
        private RemoteConfigModule remoteConfigModule;
        private RegionRepositoryModule regionRepositoryModule;
        private ProxyModule proxyModule;

        private Builder() {
        }

        public Builder overseasPageModule(OverseasPageModule overseasPageModule) {
            // Preconditions.checkNotNull throws at once on a null argument, so a null module fails
            // here rather than later inside build.
            this.overseasPageModule = Preconditions.checkNotNull(overseasPageModule);
            return this;
        }

        public Builder trackingComponent(TrackingComponent trackingComponent) {
            // Same null check as the module setter: passing null throws immediately instead of
            // being treated as "not set".
            this.trackingComponent = Preconditions.checkNotNull(trackingComponent);
            return this;
        }

        /**
         * The order is fixed: the overseas module is checked first, then default modules are
         * created, then the tracking component is checked. A builder missing either required piece
         * throws IllegalStateException and creates no component.
         */
        public OverseasPageComponent build() {
            Preconditions.checkBuilderRequirement(overseasPageModule, OverseasPageModule.class);
            // Because the builder has no setter for this module, this branch always runs and each
            // built component gets its own new module.
            if (remoteConfigModule == null) {
                this.remoteConfigModule = new RemoteConfigModule();
            }
            if (regionRepositoryModule == null) {
                this.regionRepositoryModule = new RegionRepositoryModule();
            }
            if (proxyModule == null) {
                this.proxyModule = new ProxyModule();
            }
            // This check runs after the defaults are created, so a missing tracking component
            // still fails, naming TrackingComponent.class in the error.
            Preconditions.checkBuilderRequirement(trackingComponent, TrackingComponent.class);
            return new OverseasPageComponentImpl(overseasPageModule, remoteConfigModule, regionRepositoryModule, proxyModule, trackingComponent);
        }
    }

    /**
     * Holds the modules and the tracking component. Its private methods each build a new object
     * per call, and inject is the only entry point.
     */
    private static final class OverseasPageComponentImpl implements OverseasPageComponent {
        private final RegionRepositoryModule regionRepositoryModule;

        private final ProxyModule proxyModule;

        private final OverseasPageComponentImpl overseasPageComponentImpl = this;

        private final OverseasPageModule overseasPageModule;

        private final RemoteConfigModule remoteConfigModule;

        private final TrackingComponent trackingComponent;

        /**
         * The constructor stores its arguments without checking them; it relies on Builder.build
         * having already enforced the two required ones.
         */
        private OverseasPageComponentImpl(OverseasPageModule overseasPageModuleParam,
                RemoteConfigModule remoteConfigModuleParam,
                RegionRepositoryModule regionRepositoryModuleParam, ProxyModule proxyModuleParam,
                TrackingComponent trackingComponentParam) {
            this.regionRepositoryModule = regionRepositoryModuleParam;
            this.proxyModule = proxyModuleParam;
            this.trackingComponent = trackingComponentParam;
            this.overseasPageModule = overseasPageModuleParam;
            this.remoteConfigModule = remoteConfigModuleParam;
        }

        /**
         * The tracking component's context is wrapped in checkNotNullFromComponent, so a null
         * context throws NullPointerException before it reaches the proxy module. Each call asks
         * the module for a Retrofit instance again.
         */
        private Retrofit retrofit() {
            return ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory.provideRetrofit$app_prodFtvRelease(proxyModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
        }

        private RegionApiService regionApiService() {
            return regionRepositoryModule.provideApiService$telrobex_apps(retrofit());
        }

        /**
         * Each call builds four new helpers, so section transformers never share a playlist type,
         * image or item type mapper.
         */
        private JsonSectionTransformer jsonSectionTransformer() {
            return new JsonSectionTransformer(new JsonPlaylistTypeTransformer(), new JsonImageTransformer(), new JsonPlaylistEditorializedChecker(), new JsonItemTypeMapper());
        }

        /**
         * The page transformer gets its own section transformer. Its image transformer and item
         * type mapper are separate instances from the ones inside that section transformer.
         */
        private JsonPageTransformer jsonPageTransformer() {
            return new JsonPageTransformer(jsonSectionTransformer(), new JsonImageTransformer(), new JsonItemTypeMapper(), new JsonActionTransformer());
        }

        private RegionRepository regionRepositoryImpl() {
            // The repository comes from Koin's global container, not from RegionRepositoryModule.
            // The lookup fails at runtime if Koin has not been started or has no RegionRepository
            // definition.
            return KoinJavaComponent.<RegionRepository>get(RegionRepository.class);
        }

        private ItemTransformerUtils itemTransformerUtils() {
            // A new ItemTransformerUtils wraps the tracking component's Resources on every call.
            // Building one ProxyItemTransformer therefore creates ten of them, one for each
            // transformer that takes it; a null Resources throws here.
            return new ItemTransformerUtils(Preconditions.checkNotNullFromComponent(trackingComponent.resources()));
        }

        private ProgressCalculator progressCalculator() {
            // Each call gets its own TimeProvider, so the integral and unitaire transformers never
            // share a clock object.
            return new ProgressCalculator(new TimeProvider());
        }

        private IntegralTransformer integralTransformer() {
            // LabelStampUtils and JsonArticleTransformer are resolved from Koin on each call. The
            // ItemTransformerUtils and ProgressCalculator are new instances that belong to this
            // transformer alone.
            return new IntegralTransformer(KoinJavaComponent.<LabelStampUtils>get(LabelStampUtils.class), itemTransformerUtils(), KoinJavaComponent.<JsonArticleTransformer>get(JsonArticleTransformer.class), progressCalculator());
        }

        private UnitaireTransformer unitaireTransformer() {
            // Takes the same four kinds of dependency as integralTransformer. The utils and
            // progress calculator are separate instances, while the Koin lookups return whatever
            // Koin's definitions yield.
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
            // The fourteen arguments are passed by position, so their order must match the
            // ProxyItemTransformer constructor exactly. Swapping two transformers of the same type
            // would compile and silently misroute items.
            return new ProxyItemTransformer(new RegionTransformer(), integralTransformer(), unitaireTransformer(), programTransformer(), channelTransformer(), new PartnerTransformer(itemTransformerUtils()), eventTransformer(), categoryTransformer(), subCategoryTransformer(), collectionTransformer(), compositeTransformer(), new ArticleTransformer(), new TagTransformer(), new PartnerSectionTransformer());
        }

        private ProxySectionTransformer proxySectionTransformer() {
            // Wraps the item transformer with new playlist type and link type mappers. This is the
            // transformer the view model factory receives for turning proxy sections into domain
            // sections.
            return new ProxySectionTransformer(new PlaylistTypeTransformer(), new LinkTypeTransformer(), proxyItemTransformer());
        }

        private PremiereChannelPageRepositoryImpl.PremierePageApiService premierePageApiService() {
            // The overseas module turns a freshly built Retrofit into the premiere page API
            // service, so this path triggers its own Retrofit construction.
            return OverseasPageModule_ProvideProgramPageApiServiceFactory.provideProgramPageApiService(overseasPageModule, retrofit());
        }

        private PremiereChannelPageRepositoryImpl premiereChannelPageRepositoryImpl() {
            // Combines the API service, a new page transformer and the platform value supplied by
            // the proxy module. The repository therefore depends on both the overseas and the
            // proxy modules.
            return new PremiereChannelPageRepositoryImpl(premierePageApiService(), jsonPageTransformer(), ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory.providePlatformForProxy$app_prodFtvRelease(proxyModule));
        }

        private OverseasPageViewModelFactory overseasPageViewModelFactory() {
            // Six dependencies are passed by position. The RegionTransformer here is a separate
            // instance from the one inside proxyItemTransformer, and the send-event use case is
            // null-checked as it leaves the tracking component.
            return new OverseasPageViewModelFactory(regionRepositoryImpl(), Preconditions.checkNotNullFromComponent(trackingComponent.sendEventUseCase()), ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory.provideDispatcher$app_prodFtvRelease(proxyModule), proxySectionTransformer(), premiereChannelPageRepositoryImpl(), new RegionTransformer());
        }

        private PageViewModel pageViewModel() {
            // The overseas module decides how the factory becomes a PageViewModel. This component
            // only supplies the factory and returns whatever the module produces.
            return OverseasPageModule_ProvideViewModelFactory.provideViewModel(overseasPageModule, overseasPageViewModelFactory());
        }

        @Override
        public void inject(OverseasPageFragment fragment) {
            // Every call builds a complete new graph, so injecting the same fragment twice
            // replaces its view model with a different instance.
            injectOverseasPageFragment(fragment);
        }

        private OverseasPageFragment injectOverseasPageFragment(OverseasPageFragment instance) {
            // Only the viewModel member is injected, through PageFragment's members injector. Any
            // other injected fields that OverseasPageFragment declares are not set by this
            // component.
            PageFragment_MembersInjector.injectViewModel(instance, pageViewModel());
            return instance;
        }
    }
}
