/*
 * Wires the EPG screen. Injecting an EpgFragment builds an EpgViewModel from a factory that
 * combines four things: a ProxyItemTransformer, an EpgRepository looked up in Koin, a dispatcher
 * from ProxyModule and the send-event use case from TrackingComponent. The builder requires an
 * EpgModule and a TrackingComponent, and it creates ProxyModule and EpgRepositoryModule itself. No
 * provider method stores its result, so each inject call builds a new object graph, down to a
 * separate ItemTransformerUtils for every item transformer.
 */
package fr.telrobex.yatta.presentation.internal.di.components;

import org.koin.java.KoinJavaComponent;
import fr.telrobex.common.data.transformers.JsonItemTypeMapper;
import fr.telrobex.yatta.domain.video.utils.LabelStampUtils;
import fr.telrobex.yatta.domain.article.JsonArticleTransformer;
import fr.telrobex.yatta.domain.section.mapper.PartnerTransformer;
import fr.telrobex.yatta.domain.section.mapper.PartnerSectionTransformer;

import dagger.internal.Preconditions;

import fr.telrobex.common.data.repositories.EpgApiService;
import fr.telrobex.common.domain.repositories.EpgRepository;
import fr.telrobex.common.data.transformers.JsonImageTransformer;
import fr.telrobex.common.data.transformers.JsonPlaylistEditorializedChecker;
import fr.telrobex.common.data.transformers.JsonPlaylistTypeTransformer;
import fr.telrobex.common.data.transformers.JsonSectionTransformer;
import fr.telrobex.common.data.utils.EpgDate;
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
import fr.telrobex.yatta.presentation.internal.di.modules.EpgModule;
import fr.telrobex.yatta.presentation.internal.di.modules.EpgModule_ProvideViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.EpgRepositoryModule;
import fr.telrobex.yatta.presentation.internal.di.modules.EpgViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.presenter.epg.EpgViewModel;
import fr.telrobex.yatta.presentation.view.fragment.home.channeltab.EpgFragment;
import fr.telrobex.yatta.presentation.view.fragment.home.channeltab.EpgFragment_MembersInjector;

import retrofit2.Retrofit;

public final class DaggerEpgComponent {
    /**
     * Callers must set epgModule and trackingComponent on the returned builder before calling
     * build(), or build() throws.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Keeps the four inputs in fields and creates every other dependency on demand through the
     * private methods below, so each call to one of those methods returns new objects.
     */
    private static final class EpgComponentImpl implements EpgComponent {
        private final EpgModule epgModule;

        private final EpgComponentImpl epgComponentImpl = this;

        /**
         * Supplies resources, context and the send-event use case; each provider method asks it
         * again instead of keeping the result.
         */
        private final TrackingComponent trackingComponent;

        private final EpgRepositoryModule epgRepositoryModule;

        private final ProxyModule proxyModule;

        /**
         * The arguments are stored as given; Builder.build() has already rejected a missing
         * EpgModule or TrackingComponent.
         */
        private EpgComponentImpl(EpgModule epgModuleParam, ProxyModule proxyModuleParam, EpgRepositoryModule epgRepositoryModuleParam, TrackingComponent trackingComponentParam) {
            this.epgModule = epgModuleParam;
            this.trackingComponent = trackingComponentParam;
            this.epgRepositoryModule = epgRepositoryModuleParam;
            this.proxyModule = proxyModuleParam;
        }

        private ItemTransformerUtils itemTransformerUtils() {
            // checkNotNullFromComponent throws a NullPointerException if
            // TrackingComponent.resources() returns null, so a missing Resources fails while the
            // graph is built rather than later inside a transformer.
            return new ItemTransformerUtils(Preconditions.checkNotNullFromComponent(trackingComponent.resources()));
        }

        /**
         * Each calculator gets its own TimeProvider, so the integral and unitaire transformers
         * never share one.
         */
        private ProgressCalculator progressCalculator() {
            return new ProgressCalculator(new TimeProvider());
        }

        private IntegralTransformer integralTransformer() {
            // LabelStampUtils and JsonArticleTransformer are resolved from the global Koin
            // container at call time, not from this component. Koin must therefore hold
            // definitions for both before inject runs.
            return new IntegralTransformer(KoinJavaComponent.<LabelStampUtils>get(LabelStampUtils.class), itemTransformerUtils(), KoinJavaComponent.<JsonArticleTransformer>get(JsonArticleTransformer.class), progressCalculator());
        }

        private UnitaireTransformer unitaireTransformer() {
            // Takes the same four dependencies as integralTransformer(), each resolved again by
            // its own calls.
            return new UnitaireTransformer(KoinJavaComponent.<LabelStampUtils>get(LabelStampUtils.class), itemTransformerUtils(), KoinJavaComponent.<JsonArticleTransformer>get(JsonArticleTransformer.class), progressCalculator());
        }

        /**
         * This and the following single-argument transformers each receive a fresh
         * ItemTransformerUtils, so none of them shares one with another.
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

        private ProxyItemTransformer proxyItemTransformer() {
            // Argument order follows ProxyItemTransformer's constructor. One call creates ten
            // ItemTransformerUtils: one each for the integral, unitaire, program, channel,
            // partner, event, category, subcategory, collection and composite transformers. It
            // also creates two ProgressCalculator instances. RegionTransformer,
            // ArticleTransformer, TagTransformer and PartnerSectionTransformer are built with no
            // arguments.
            return new ProxyItemTransformer(new RegionTransformer(), integralTransformer(), unitaireTransformer(), programTransformer(), channelTransformer(), new PartnerTransformer(itemTransformerUtils()), eventTransformer(), categoryTransformer(), subCategoryTransformer(), collectionTransformer(), compositeTransformer(), new ArticleTransformer(), new TagTransformer(), new PartnerSectionTransformer());
        }

        private Retrofit retrofit() {
            return ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory.provideRetrofit$app_prodFtvRelease(proxyModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
        }

        private EpgApiService epgApiService() {
            return epgRepositoryModule.provideService$telrobex_apps(retrofit());
        }

        private JsonSectionTransformer jsonSectionTransformer() {
            return new JsonSectionTransformer(new JsonPlaylistTypeTransformer(), new JsonImageTransformer(), new JsonPlaylistEditorializedChecker(), new JsonItemTypeMapper());
        }

        private EpgRepository epgRepositoryImpl() {
            // The repository comes from Koin rather than from this component. Whether repeated
            // lookups return the same instance depends on how Koin defines EpgRepository.
            return KoinJavaComponent.<EpgRepository>get(EpgRepository.class);
        }

        private EpgViewModelFactory epgViewModelFactory() {
            // Arguments are, in order: the item transformer, the repository, the dispatcher from
            // ProxyModule and the tracking send-event use case. The use case is checked for null
            // just like resources.
            return new EpgViewModelFactory(proxyItemTransformer(), epgRepositoryImpl(), ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory.provideDispatcher$app_prodFtvRelease(proxyModule), Preconditions.checkNotNullFromComponent(trackingComponent.sendEventUseCase()));
        }

        private EpgViewModel epgViewModel() {
            // EpgModule turns the factory into the view model. Every call builds a new factory
            // together with the whole transformer graph beneath it.
            return EpgModule_ProvideViewModelFactory.provideViewModel(epgModule, epgViewModelFactory());
        }

        @Override
        public void inject(EpgFragment fragment) {
            // Each inject call runs the full chain again, so two injected fragments get separate
            // factories and transformer graphs.
            injectEpgFragment(fragment);
        }

        private EpgFragment injectEpgFragment(EpgFragment instance) {
            // Only the viewModel member is set, and the same fragment that was passed in is
            // returned.
            EpgFragment_MembersInjector.injectViewModel(instance, epgViewModel());
            return instance;
        }
    }

    /**
     * Only epgModule and trackingComponent can be supplied from outside. build() creates the other
     * two modules.
     */
    public static final class Builder {
        private EpgModule epgModule;

        private EpgRepositoryModule epgRepositoryModule;

        private ProxyModule proxyModule;

        private TrackingComponent trackingComponent;

        private Builder() {
        }

        public Builder epgModule(EpgModule epgModule) {
            // A null argument fails here at once with a NullPointerException instead of being
            // stored and reported later by build().
            this.epgModule = Preconditions.checkNotNull(epgModule);
            return this;
        }

        public Builder trackingComponent(TrackingComponent trackingComponent) {
            this.trackingComponent = Preconditions.checkNotNull(trackingComponent);
            return this;
        }

        public EpgComponent build() {
            // Throws IllegalStateException if epgModule(...) was never called. trackingComponent
            // is checked the same way below, after the default modules have been filled in.
            Preconditions.checkBuilderRequirement(epgModule, EpgModule.class);
            // No setter exists for ProxyModule or EpgRepositoryModule, so these start null. A
            // second build() on the same builder reuses the instances that the first call created.
            if (proxyModule == null) {
                this.proxyModule = new ProxyModule();
            }
            if (epgRepositoryModule == null) {
                this.epgRepositoryModule = new EpgRepositoryModule();
            }
            Preconditions.checkBuilderRequirement(trackingComponent, TrackingComponent.class);
            // Each build() returns a new component that holds these four references.
            return new EpgComponentImpl(epgModule, proxyModule, epgRepositoryModule, trackingComponent);
        }
    }
}
