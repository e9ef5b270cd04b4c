/*
 * Wires the event EPG list. Injecting an EventEpgRecyclerFragment sets its EpgViewModel, the same
 * view model type the EPG screen uses, obtained through EventEpgRecyclerModule and
 * EventEpgRecyclerViewModelFactory. That factory receives the same four dependencies as the EPG
 * screen's factory: a ProxyItemTransformer assembled from fourteen transformers, an EpgRepository
 * from Koin, a dispatcher from ProxyModule and the send-event use case from TrackingComponent. The
 * builder requires an EventEpgRecyclerModule and a TrackingComponent and creates ProxyModule and
 * EpgRepositoryModule itself. No provider stores its result, so each injection rebuilds the whole
 * graph.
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
import fr.telrobex.yatta.presentation.internal.di.modules.EpgRepositoryModule;
import fr.telrobex.yatta.presentation.internal.di.modules.EventEpgRecyclerModule;
import fr.telrobex.yatta.presentation.internal.di.modules.EventEpgRecyclerModule_ProvideViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.EventEpgRecyclerViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.presenter.epg.EpgViewModel;
import fr.telrobex.yatta.presentation.view.fragment.event.EventEpgRecyclerFragment;
import fr.telrobex.yatta.presentation.view.fragment.event.EventEpgRecyclerFragment_MembersInjector;

import retrofit2.Retrofit;

public final class DaggerEventEpgRecyclerComponent {
    /**
     * Callers must set eventEpgRecyclerModule and trackingComponent on the returned builder before
     * calling build(), or build() throws.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Holds the four inputs and creates every other dependency through the private methods below.
     * Each of those methods returns new objects on every call.
     */
    private static final class EventEpgRecyclerComponentImpl implements EventEpgRecyclerComponent {
        private final EventEpgRecyclerModule eventEpgRecyclerModule;

        private final EventEpgRecyclerComponentImpl eventEpgRecyclerComponentImpl = this;

        /**
         * Supplies resources, context and the send-event use case, and each provider method reads
         * it again when needed.
         */
        private final TrackingComponent trackingComponent;

        private final EpgRepositoryModule epgRepositoryModule;

        private final ProxyModule proxyModule;

        /**
         * The arguments are stored as given; Builder.build() has already rejected a missing
         * EventEpgRecyclerModule or TrackingComponent.
         */
        private EventEpgRecyclerComponentImpl(EventEpgRecyclerModule eventEpgRecyclerModuleParam, ProxyModule proxyModuleParam, EpgRepositoryModule epgRepositoryModuleParam, TrackingComponent trackingComponentParam) {
            this.eventEpgRecyclerModule = eventEpgRecyclerModuleParam;
            this.trackingComponent = trackingComponentParam;
            this.epgRepositoryModule = epgRepositoryModuleParam;
            this.proxyModule = proxyModuleParam;
        }

        private ItemTransformerUtils itemTransformerUtils() {
            // Throws a NullPointerException through checkNotNullFromComponent if
            // TrackingComponent.resources() returns null. Because of this, a missing Resources
            // stops injection before any transformer is used.
            return new ItemTransformerUtils(Preconditions.checkNotNullFromComponent(trackingComponent.resources()));
        }

        private ProgressCalculator progressCalculator() {
            // Each calculator gets its own TimeProvider. The integral and unitaire transformers do
            // not share one.
            return new ProgressCalculator(new TimeProvider());
        }

        private IntegralTransformer integralTransformer() {
            // LabelStampUtils and JsonArticleTransformer are fetched from the global Koin
            // container when this runs, so Koin must already define both when the fragment is
            // injected.
            return new IntegralTransformer(KoinJavaComponent.<LabelStampUtils>get(LabelStampUtils.class), itemTransformerUtils(), KoinJavaComponent.<JsonArticleTransformer>get(JsonArticleTransformer.class), progressCalculator());
        }

        private UnitaireTransformer unitaireTransformer() {
            // Built from the same four kinds of dependency as integralTransformer(), each resolved
            // again through its own calls.
            return new UnitaireTransformer(KoinJavaComponent.<LabelStampUtils>get(LabelStampUtils.class), itemTransformerUtils(), KoinJavaComponent.<JsonArticleTransformer>get(JsonArticleTransformer.class), progressCalculator());
        }

        /**
         * This and the transformers below each take a freshly made ItemTransformerUtils; no two of
         * them share one.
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
            // Argument order follows ProxyItemTransformer's constructor. A single call makes ten
            // ItemTransformerUtils, one for each transformer from integral to composite, including
            // partner. It also makes two ProgressCalculator instances through the integral and
            // unitaire transformers. The region, article, tag and partner section transformers
            // take no arguments.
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
            // The repository is looked up in Koin, not built from this component's modules.
            // Sharing between lookups depends on the Koin definition of EpgRepository.
            return KoinJavaComponent.<EpgRepository>get(EpgRepository.class);
        }

        private EventEpgRecyclerViewModelFactory eventEpgRecyclerViewModelFactory() {
            // Arguments are, in order: the item transformer, the repository, the dispatcher from
            // ProxyModule and the tracking send-event use case, which must not be null.
            return new EventEpgRecyclerViewModelFactory(proxyItemTransformer(), epgRepositoryImpl(), ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory.provideDispatcher$app_prodFtvRelease(proxyModule), Preconditions.checkNotNullFromComponent(trackingComponent.sendEventUseCase()));
        }

        private EpgViewModel epgViewModel() {
            // EventEpgRecyclerModule turns the factory into an EpgViewModel. Each call builds a
            // new factory and the entire transformer graph under it.
            return EventEpgRecyclerModule_ProvideViewModelFactory.provideViewModel(eventEpgRecyclerModule, eventEpgRecyclerViewModelFactory());
        }

        @Override
        public void inject(EventEpgRecyclerFragment fragment) {
            // Every inject call builds the chain again, so separately injected fragments never
            // share a factory or transformer graph.
            injectEventEpgRecyclerFragment(fragment);
        }

        private EventEpgRecyclerFragment injectEventEpgRecyclerFragment(EventEpgRecyclerFragment instance) {
            // Sets only the viewModel member and returns the same fragment it received.
            EventEpgRecyclerFragment_MembersInjector.injectViewModel(instance, epgViewModel());
            return instance;
        }
    }

    /**
     * Only eventEpgRecyclerModule and trackingComponent have setters; build() creates the other
     * two modules.
     */
    public static final class Builder {
        private EventEpgRecyclerModule eventEpgRecyclerModule;

        private EpgRepositoryModule epgRepositoryModule;

        private ProxyModule proxyModule;

        private TrackingComponent trackingComponent;

        private Builder() {
        }

        public Builder eventEpgRecyclerModule(EventEpgRecyclerModule eventEpgRecyclerModule) {
            // A null argument is rejected here at once with a NullPointerException.
            this.eventEpgRecyclerModule = Preconditions.checkNotNull(eventEpgRecyclerModule);
            return this;
        }

        public Builder trackingComponent(TrackingComponent trackingComponent) {
            this.trackingComponent = Preconditions.checkNotNull(trackingComponent);
            return this;
        }

        public EventEpgRecyclerComponent build() {
            // Throws IllegalStateException if eventEpgRecyclerModule(...) was never called. The
            // trackingComponent check comes after the default modules are created.
            Preconditions.checkBuilderRequirement(eventEpgRecyclerModule, EventEpgRecyclerModule.class);
            // These two fields have no setters, so build() creates them. A repeated build() on the
            // same builder keeps using the first call's instances.
            if (proxyModule == null) {
                this.proxyModule = new ProxyModule();
            }
            if (epgRepositoryModule == null) {
                this.epgRepositoryModule = new EpgRepositoryModule();
            }
            Preconditions.checkBuilderRequirement(trackingComponent, TrackingComponent.class);
            // Each build() returns a new component holding these four references.
            return new EventEpgRecyclerComponentImpl(eventEpgRecyclerModule, proxyModule, epgRepositoryModule, trackingComponent);
        }
    }
}
