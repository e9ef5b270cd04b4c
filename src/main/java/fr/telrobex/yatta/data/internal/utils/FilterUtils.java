/*
 * Maps integer filter ids to filter keywords and joins them, separated by commas, into a single
 * filter string. build combines several ids starting from an empty string, and addFilter adds one
 * id to a string that already exists.
 */
package fr.telrobex.yatta.data.internal.utils;

import fr.telrobex.yatta.domain.internal.utils.YattaTextUtils;

import java.util.HashMap;

public final class FilterUtils {

    /**
     * Keys 0 to 5 are the ids that build and addFilter can turn into keywords.
     */
    private static final HashMap<Integer, String> FILTERS = new HashMap<>();
    /**
     * Query expressions keyed by id. The %s slots are format placeholders, so each one needs a
     * value filled in before the expression is used.
     */
    private static final HashMap<Integer, String> FILTERS_ALGOLIA = new HashMap<>();

    static {
        FILTERS.put(0, "only-replay");
        FILTERS.put(1, "with-no-vod");
        FILTERS.put(2, "only-visible");

        FILTERS.put(3, "with-no-program");
        FILTERS.put(4, "with-lives");
        FILTERS.put(5, "with-integrale");

        FILTERS_ALGOLIA.put(0, "class:program AND NOT type:saison AND (counters.web.integral_counter > 0 OR counters.web.extract_counter > 0)");
        FILTERS_ALGOLIA.put(2, "class:video AND NOT type:extrait AND ranges.replay.web.begin_date < %s AND ranges.replay.web.end_date > %s");
        FILTERS_ALGOLIA.put(1, "class:video AND NOT type:extrait AND ranges.replay.web.begin_date < %s AND ranges.replay.web.end_date > %s");
    }

    /**
     * Each id's keyword is joined onto the text built so far, in the order the ids are given. An
     * id with no entry passes null from FILTERS.get to join.
     */
    public static String build(int... filtersId) {
        String result = "";
        for (int currentFilterId : filtersId) {
            result = YattaTextUtils.join(",", result, FILTERS.get(currentFilterId));
        }
        return result;
    }

    /**
     * The result depends on how YattaTextUtils.join treats the existing filters text and a null
     * keyword.
     */
    public static String addFilter(String filters, int filterId) {
        return YattaTextUtils.join(",", filters, FILTERS.get(filterId));
    }
}
