/*
 * Source-retained int constants naming store-rating popin pages and events, numbered from 1
 * upward.
 */
package fr.telrobex.yatta.domain.tracking;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Define different kind of publisher event
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PublisherEvent {

    // Store rating
    int PAGE_STORE_RATING_POPIN = 1;
    /**
     * The remaining values, 2 to 7, cover validation, the rate-selected page and the positive or
     * negative send outcomes.
     */
    int EVENT_STORE_RATING_VALIDATE = 2;
    int PAGE_STORE_RATING_RATE_SELECTED_POPIN = 3;
    int EVENT_STORE_RATING_POSITIVE_RATE_SENT = 4;
    int EVENT_STORE_RATING_NEGATIVE_RATE_SENT_EMAIL = 5;
    int EVENT_STORE_RATING_NEGATIVE_RATE_SENT_FORM = 6;
    int EVENT_STORE_RATING_NEGATIVE_RATE_NOT_SENT = 7;

}
