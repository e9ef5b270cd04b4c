package fr.telrobex.yatta.domain.tracking;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Click types
 * <p>
 * {@link #ACTION}/{@link #NAVIGATION}/{@link #EXIT}
 * </p>
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ClickType {

    /**
     * Fired when an action has been performed
     */
    int ACTION = 0;

    /**
     * Fired when a navigation event occurs
     */
    int NAVIGATION = 1;

    /**
     * Fired when app is leaved
     */
    int EXIT = 2;

}
