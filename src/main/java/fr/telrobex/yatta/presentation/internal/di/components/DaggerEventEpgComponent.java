/*
 * Wires the event EPG screen. Injecting an EventEpgFragment gives it a TimeProvider and an
 * EventEpgViewModel. The view model comes from EventEpgModule and a factory that takes three
 * things: a dispatcher, the send-event use case and an EventEpgDatesUseCase. That use case wraps a
 * repository built on an API service, which EventEpgDatesModule creates from the Retrofit that
 * ProxyModule builds using the context from TrackingComponent. Nothing is stored between calls, so
 * each injection rebuilds the whole chain.
 */
package fr.telrobex.yatta.presentation.internal.di.components;

import fr.telrobex.common.provider.DefaultDispatcherProvider;

import dagger.internal.Preconditions;

import fr.telrobex.common.data.repositories.EventEpgDatesApiService;
import fr.telrobex.common.data.repositories.EventEpgDatesRepositoryImpl;
import fr.telrobex.common.provider.TimeProvider;
import fr.telrobex.yatta.domain.eventepg.EventEpgDatesUseCase;
import fr.telrobex.yatta.presentation.internal.di.modules.EventEpgDatesModule;
import fr.telrobex.yatta.presentation.internal.di.modules.EventEpgDatesModule_ProvideServiceFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.EventEpgModule;
import fr.telrobex.yatta.presentation.internal.di.modules.EventEpgModule_ProvideViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.EventEpgViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.presenter.eventepg.EventEpgViewModel;
import fr.telrobex.yatta.presentation.view.fragment.event.EventEpgFragment;
import fr.telrobex.yatta.presentation.view.fragment.event.EventEpgFragment_MembersInjector;

import retrofit2.Retrofit;

public final class DaggerEventEpgComponent {
    /**
     * Callers must set eventEpgModule and trackingComponent on the returned builder before calling
     * build(), or build() throws.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Keeps the four inputs in fields and builds the network, repository and view model chain on
     * demand through the private methods below.
     */
    private static final class EventEpgComponentImpl implements EventEpgComponent {
        private final EventEpgModule eventEpgModule;

        private final EventEpgComponentImpl eventEpgComponentImpl = this;

        private final ProxyModule proxyModule;

        /**
         * Supplies the context for Retrofit and the send-event use case; both are read from it
         * each time the chain is built.
         */
        private final TrackingComponent trackingComponent;

        private final EventEpgDatesModule eventEpgDatesModule;

        private EventEpgComponentImpl(EventEpgModule eventEpgModuleParam, ProxyModule proxyModuleParam, EventEpgDatesModule eventEpgDatesModuleParam, TrackingComponent trackingComponentParam) {
            this.eventEpgModule = eventEpgModuleParam;
            this.proxyModule = proxyModuleParam;
            this.trackingComponent = trackingComponentParam;
            this.eventEpgDatesModule = eventEpgDatesModuleParam;
        }

        private Retrofit retrofit() {
            // checkNotNullFromComponent throws a NullPointerException if
            // TrackingComponent.context() returns null. ProxyModule is asked for a Retrofit each
            // time the chain is built.
            return ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory.provideRetrofit$app_prodFtvRelease(proxyModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
        }

        private EventEpgDatesApiService eventEpgDatesApiService() {
            // The API service is made from the Retrofit obtained just above; neither one is kept
            // after the call returns.
            return EventEpgDatesModule_ProvideServiceFactory.provideService(eventEpgDatesModule, retrofit());
        }

        private EventEpgDatesRepositoryImpl eventEpgDatesRepositoryImpl() {
            // The repository needs both the API service and the platform value. Both come from the
            // same ProxyModule instance that produced the Retrofit.
            return new EventEpgDatesRepositoryImpl(eventEpgDatesApiService(), ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory.providePlatformForProxy$app_prodFtvRelease(proxyModule));
        }

        private EventEpgDatesUseCase eventEpgDatesUseCase() {
            // The use case gets its own new DefaultDispatcherProvider, separate from the
            // dispatcher that ProxyModule gives the view model factory.
            return new EventEpgDatesUseCase(eventEpgDatesRepositoryImpl(), new DefaultDispatcherProvider());
        }

        private EventEpgViewModelFactory eventEpgViewModelFactory() {
            // Arguments are, in order: the dispatcher, the tracking send-event use case (which
            // must not be null) and then the dates use case.
            return new EventEpgViewModelFactory(ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory.provideDispatcher$app_prodFtvRelease(proxyModule), Preconditions.checkNotNullFromComponent(trackingComponent.sendEventUseCase()), eventEpgDatesUseCase());
        }

        private EventEpgViewModel eventEpgViewModel() {
            // EventEpgModule turns the factory into the view model; each call builds a new factory
            // and the chain beneath it.
            return EventEpgModule_ProvideViewModelFactory.provideViewModel(eventEpgModule, eventEpgViewModelFactory());
        }

        @Override
        public void inject(EventEpgFragment fragment) {
            injectEventEpgFragment(fragment);
        }

        /**
         * The fragment gets a new TimeProvider of its own, separate from anything in the view model
         * graph. It is injected before the view model.
         */
        private EventEpgFragment injectEventEpgFragment(EventEpgFragment instance) {
            EventEpgFragment_MembersInjector.injectTimeWrapper(instance, new TimeProvider());
            EventEpgFragment_MembersInjector.injectViewModel(instance, eventEpgViewModel());
            return instance;
        }
    }

    public static final class Builder {
        private EventEpgModule eventEpgModule;

        private ProxyModule proxyModule;

        private EventEpgDatesModule eventEpgDatesModule;

        private TrackingComponent trackingComponent;

        private Builder() {
        }

        /**
         * A null argument fails here at once with a NullPointerException.
         */
        public Builder eventEpgModule(EventEpgModule eventEpgModule) {
            this.eventEpgModule = Preconditions.checkNotNull(eventEpgModule);
            return this;
        }

        public Builder trackingComponent(TrackingComponent trackingComponent) {
            this.trackingComponent = Preconditions.checkNotNull(trackingComponent);
            return this;
        }

        public EventEpgComponent build() {
            // Throws IllegalStateException if eventEpgModule(...) was never called.
            // trackingComponent is checked only after the default modules have been created.
            Preconditions.checkBuilderRequirement(eventEpgModule, EventEpgModule.class);
            // No setter exists for ProxyModule or EventEpgDatesModule, so build() supplies them. A
            // second build() on the same builder reuses those instances.
            if (proxyModule == null) {
                this.proxyModule = new ProxyModule();
            }
            if (eventEpgDatesModule == null) {
                this.eventEpgDatesModule = new EventEpgDatesModule();
            }
            Preconditions.checkBuilderRequirement(trackingComponent, TrackingComponent.class);
            // Each build() returns a new component holding these four references.
            return new EventEpgComponentImpl(eventEpgModule, proxyModule, eventEpgDatesModule, trackingComponent);
        }
    }
}
