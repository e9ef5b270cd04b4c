/*
 * Gives each constant a fixed int id read via getId; ids are unique but not contiguous, with no
 * constant at 9 or at 24 to 35.
 */
package fr.telrobex.yatta.data.analytics.factory;

enum Level2 {
    /**
     * This is the only negative id, so it never equals any other constant's id.
     */
    INVALID(-1),

    FRANCE_2(2),
    FRANCE_3(3),
    FRANCE_4(4),
    FRANCE_5(5),
    FRANCE_O(6),
    LA_1_ERE(7),
    FRANCEINFO(8),

    CULTURE_BOX(10),
    ZOUZOUS(11),
    LUDO(12),
    GEOPOLIS(13),
    NOUVELLES_ECRITURES(14),
    SERIES_ET_FICTIONS(15),
    FILMS(16),
    ACTUALITES_ET_SOCIETE(17),
    SPORT(18),
    ENFANTS(19),
    DOCUMENTAIRES(20),
    JEUX_ET_DIVERTISSEMENT(21),
    SPECTACLES_ET_CULTURE(22),
    VIE_QUOTIDIENNE(23),

    CATEGORY_HOME(36);

    private final int id;

    Level2(int id){
        this.id = id;
    }

    public final int getId() {
        return id;
    }
}
