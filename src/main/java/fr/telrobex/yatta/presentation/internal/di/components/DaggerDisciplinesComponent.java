/*
 * Builds the objects for the disciplines screen and injects a view model into
 * EventDisciplinesFragment. Builder collects the modules and the tracking component, and build
 * either checks them or fills in defaults. Each inject call then runs the private getters in a
 * chain: repository, then factory, then view model. The repository and the factory are created
 * anew on every call.
 */
package fr.telrobex.yatta.presentation.internal.di.components;

import org.koin.java.KoinJavaComponent;
import fr.telrobex.common.provider.DefaultDispatcherProvider;

import dagger.internal.Preconditions;

import fr.telrobex.yatta.presentation.internal.di.modules.DisciplinesModule;
import fr.telrobex.yatta.presentation.internal.di.modules.DisciplinesModule_ProvideViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.DisciplinesViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.RemoteConfigModule;
import fr.telrobex.yatta.presentation.internal.di.modules.RemoteConfigModule_ProvideRemoteConfig$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.presenter.event.DisciplinesRepositoryImpl;
import fr.telrobex.yatta.presentation.presenter.event.DisciplinesViewModel;
import fr.telrobex.yatta.presentation.view.fragment.event.EventDisciplinesFragment;
import fr.telrobex.yatta.presentation.view.fragment.event.EventDisciplinesFragment_MembersInjector;

public final class DaggerDisciplinesComponent implements DisciplinesComponent {
  private final DisciplinesModule disciplinesModule;

  private final TrackingComponent trackingComponent;

  private final ProxyModule proxyModule;

  private final RemoteConfigModule remoteConfigModule;

  private DaggerDisciplinesComponent(Builder builder) {
    this.remoteConfigModule = builder.remoteConfigModule;
    this.proxyModule = builder.proxyModule;
    this.trackingComponent = builder.trackingComponent;
    this.disciplinesModule = builder.disciplinesModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Looks up RemoteConfig in Koin's global container on each call and pairs it with a new
   * DefaultDispatcherProvider. Koin must already be started with a RemoteConfig definition for
   * this to work.
   */
  private DisciplinesRepositoryImpl getDisciplinesRepositoryImpl() {
    return new DisciplinesRepositoryImpl(KoinJavaComponent.<fr.telrobex.common.data.remoteconfig.RemoteConfig>get(fr.telrobex.common.data.remoteconfig.RemoteConfig.class), new DefaultDispatcherProvider());
  }

  private DisciplinesViewModelFactory getDisciplinesViewModelFactory() {
    // If the tracking component returns null from sendEventUseCase, checkNotNull throws a
    // NullPointerException with this message, which stops injection.
    return new DisciplinesViewModelFactory(getDisciplinesRepositoryImpl(), ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory.provideDispatcher$app_prodFtvRelease(proxyModule), Preconditions.checkNotNull(trackingComponent.sendEventUseCase(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Passes a newly built factory to the module's provider method, which decides how the view model
   * is obtained.
   */
  private DisciplinesViewModel getDisciplinesViewModel() {
    return DisciplinesModule_ProvideViewModelFactory.provideViewModel(disciplinesModule, getDisciplinesViewModelFactory());
  }

  @Override
  public void inject(EventDisciplinesFragment fragment) {
    injectEventDisciplinesFragment(fragment);
  }

  /**
   * Sets the fragment's viewModel field and returns the same instance. inject ignores the returned
   * value.
   */
  private EventDisciplinesFragment injectEventDisciplinesFragment(EventDisciplinesFragment instance) {
    EventDisciplinesFragment_MembersInjector.injectViewModel(instance, getDisciplinesViewModel());
    return instance;
  }

  /**
   * The two public setters reject null at once through checkNotNull.
   */
  public static final class Builder {
    private DisciplinesModule disciplinesModule;

    private ProxyModule proxyModule;

    private RemoteConfigModule remoteConfigModule;

    private TrackingComponent trackingComponent;

    private Builder() {
    }

    public Builder disciplinesModule(DisciplinesModule disciplinesModule) {
      this.disciplinesModule = Preconditions.checkNotNull(disciplinesModule);
      return this;
    }

    public Builder trackingComponent(TrackingComponent trackingComponent) {
      this.trackingComponent = Preconditions.checkNotNull(trackingComponent);
      return this;
    }

    /**
     * A missing DisciplinesModule is reported first. A missing TrackingComponent is reported only
     * after the two defaults have been filled in.
     */
    public DisciplinesComponent build() {
      if (disciplinesModule == null) {
        throw new IllegalStateException(DisciplinesModule.class.getCanonicalName() + " must be set");
      }
      // There is no setter for ProxyModule or RemoteConfigModule, so build falls back to new
      // instances made with their no-argument constructors.
      if (proxyModule == null) {
        this.proxyModule = new ProxyModule();
      }
      if (remoteConfigModule == null) {
        this.remoteConfigModule = new RemoteConfigModule();
      }
      if (trackingComponent == null) {
        throw new IllegalStateException(TrackingComponent.class.getCanonicalName() + " must be set");
      }
      // The constructor copies the four builder references, so setter calls made on the builder
      // later do not change the returned component.
      return new DaggerDisciplinesComponent(this);
    }
  }
}
