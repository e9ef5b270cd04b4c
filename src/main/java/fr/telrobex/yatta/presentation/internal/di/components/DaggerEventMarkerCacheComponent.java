/*
 * Assembles an EventMarkerCacheComponent whose only provision, the event marker cache repository,
 * is fetched from an EventMarkerCacheModule each time it is asked for.
 */
package fr.telrobex.yatta.presentation.internal.di.components;

import fr.telrobex.yatta.presentation.internal.di.modules.EventMarkerCacheModule;
import fr.telrobex.yatta.presentation.internal.di.modules.EventMarkerCacheModule_ProvideEventMarkerCacheRepositoryFactory;
import fr.telrobex.yatta.presentation.view.fragment.event.EventMarkerCacheRepository;

public final class DaggerEventMarkerCacheComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private EventMarkerCacheModule eventMarkerCacheModule;

    private Builder() {
    }

    /**
     * The builder has no setter, so the module is always null here and a default
     * EventMarkerCacheModule is always created.
     */
    public EventMarkerCacheComponent build() {
      if (eventMarkerCacheModule == null) {
        this.eventMarkerCacheModule = new EventMarkerCacheModule();
      }
      return new EventMarkerCacheComponentImpl(eventMarkerCacheModule);
    }
  }

  private static final class EventMarkerCacheComponentImpl implements EventMarkerCacheComponent {
    private final EventMarkerCacheModule eventMarkerCacheModule;

    private final EventMarkerCacheComponentImpl eventMarkerCacheComponentImpl = this;

    private EventMarkerCacheComponentImpl(EventMarkerCacheModule eventMarkerCacheModuleParam) {
      this.eventMarkerCacheModule = eventMarkerCacheModuleParam;
    }

    @Override
    public EventMarkerCacheRepository provideEventMarkerCacheRepository() {
      // Nothing is stored here, so each call asks the module factory again; whether callers share
      // one repository depends on the module's provide method.
      return EventMarkerCacheModule_ProvideEventMarkerCacheRepositoryFactory.provideEventMarkerCacheRepository(eventMarkerCacheModule);
    }
  }
}
