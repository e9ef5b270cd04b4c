/*
 * Groups the fixed nomenclature query items: a channel with a free-text value and enums of
 * lowercase values, with one shared key per enum type. No constant overrides its default key, so
 * MOBILE.toPair() pairs nd with SlugHelper.slugify applied to mobile.
 */
package fr.telrobex.maxwell.models

object Nomenclature {
    /**
     * Channel is the only item here whose value the caller chooses; its key is always nc.
     */
    data class Channel(override val value: String) : HitQueryItem<String> {
        override val key get() = "nc"
    }

    /**
     * The key is a constructor parameter with a default, so a constant could pass its own key, but
     * none here does.
     */
    enum class DeviceType(override val value: String, override val key: String = "nd") :
        HitQueryItem<String> {
        MOBILE("mobile"),
        TV("tv"),
        TABLET("tablet")
    }

    enum class NormalizedContext(override val value: String, override val key: String = "nv") :
        HitQueryItem<String> {
        CHROMECAST("chromecast"),
        ANDROID("android"),
        ANDROIDTV("androidtv"),
        FIRETV("firetv"),
        SFRCONNECT("sfrconnect")
    }

    enum class OS(override val value: String, override val key: String = "nx") :
        HitQueryItem<String> {
        ANDROID("android"),
        ANDROIDTV("androidtv")
    }

    /**
     * TELROBEX has the same value as Product.TELROBEX; only the keys no and np tell the two pairs
     * apart.
     */
    enum class Offer(override val value: String, override val key: String = "no") :
        HitQueryItem<String> {
        INFO("info"),
        TELROBEX("telrobex"),
        JEUNESSE("jeunesse"),
        ETVOUS("etvous"),
        NOUVELLES_ECRITURES("nouvellesecritures"),
    }

    enum class Product(override val value: String, override val key: String = "np") :
        HitQueryItem<String> {
        FTVI("ftvi"),
        LA1ERE("la1ere"),
        REGIONS("regions"),
        TELROBEX("telrobex"),
        OKOO("okoo"),
        LUMNI("lumni")
    }

    enum class Support(override val value: String, override val key: String = "ns") :
        HitQueryItem<String> {
        APP("app"),
        TV("tv")
    }

    enum class Type(override val value: String, override val key: String = "nt") :
        HitQueryItem<String> {
        PAGE("page"),
        CLICK("click"),
        STAT("stat"),
        EVENT("event"),
    }
}
