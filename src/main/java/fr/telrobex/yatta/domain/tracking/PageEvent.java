package fr.telrobex.yatta.domain.tracking;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Define different kind of page event
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PageEvent {

    /**
     * Source-only retention, so these are plain ints at runtime and must stay distinct.
     */
    int PAGE_PLAYER_LIVE = 0;
    int PAGE_PUSH_NOTIFICATION = 1;
}
