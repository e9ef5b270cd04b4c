/*
 * Gives each channel constant a fixed code read via getCode, mostly its name lowercased with
 * hyphens, but LA_1_ERE maps to "premiere".
 */
package fr.telrobex.yatta.data.analytics.factory;

enum XitiChannel {
    FRANCE_2("france-2"),
    FRANCE_3("france-3"),
    FRANCE_4("france-4"),
    FRANCE_5("france-5"),
    FRANCE_O("france-o"),
    LA_1_ERE("premiere"),
    FRANCEINFO("franceinfo");

    private final String code;

    XitiChannel(String code){
        this.code = code;
    }

    public final String getCode() {
        return code;
    }
}
