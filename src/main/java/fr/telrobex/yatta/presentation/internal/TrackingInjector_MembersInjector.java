/*
 * Sets the tracking use case straight onto the TrackingInjector field; a null argument is stored
 * as it is.
 */
package fr.telrobex.yatta.presentation.internal;

import fr.telrobex.yatta.domain.tracking.interactor.TrackNotificationUseCase;

public final class TrackingInjector_MembersInjector {
  public static void injectMTrackNotificationUseCase(TrackingInjector instance, TrackNotificationUseCase mTrackNotificationUseCase) {
    instance.mTrackNotificationUseCase = mTrackNotificationUseCase;
  }
}
