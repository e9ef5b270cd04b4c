/*
 * Hands out a new AdFilters.Builder on every call, so each caller starts from an unconfigured
 * builder.
 */
package unnamed;

import android.adservices.common.AdFilters;

public final class AdFiltersFactory {

    public static AdFilters.Builder createBuilder() {
        return new AdFilters.Builder();
    }
}
