/*
 * Declares how a notification event, with optional string parameters, is recorded.
 */
package fr.telrobex.yatta.domain.tracking.repository;

public interface TrackingRepository {

    void trackNotification(int pageEvent, String... params);
}
