/*
 * Defines a catalogue of typed query parameters, each pairing a value of a fixed Kotlin type with
 * a short, hard-coded key string through the HitQueryItem family of interfaces. Nested objects
 * group the parameters by subject and hold no state; they only give the types a namespace. A
 * caller builds an item by constructing a class with its value, or by picking an enum constant,
 * and reads key and value back through the interface. Nothing here checks that keys are unique, so
 * a new parameter needs a key not already used in this file.
 */
package fr.telrobex.maxwell.models

import java.util.Date

object Signalization {
    /**
     * Because key is declared in the class body rather than in the primary constructor, it takes
     * no part in the generated equals, hashCode, toString or copy. Two AppVersion("1") instances
     * are equal by value alone, and every instance carries the same key. The same holds for every
     * data class in this file.
     */
    data class AppVersion(override val value: String): HitQueryItem<String> {
        override val key: String = "sa"
    }

    /**
     * Implements HitQueryItemChain, like Page, while Depth, Sections and Tag implement
     * HitQueryItemList, so switching the interface changes which kind of list item the value is
     * typed as.
     */
    data class ClickZone(override val value: List<String>): HitQueryItemChain<String> {
        override val key: String = "sc"
    }

    data class ContentId(override val value: String): HitQueryItem<String> {
        override val key: String = "si"
    }

    data class Depth(override val value: List<String>): HitQueryItemList<String> {
        override val key: String = "sd"
    }

    data class DeviceModel(override val value: String): HitQueryItem<String> {
        override val key: String = "sm"
    }

    /**
     * The key is a constructor parameter with a default, so every constant gets "se" unless it
     * passes its own key. FEED passes only its value, so FEED.key is "se".
     */
    enum class EventType(override val value: String, override val key: String = "se"): HitQueryItem<String> {
        FEED("feed");
    }

    /**
     * The key is "s" followed by the digit zero, while OSVersion uses the letter "o"; the two
     * differ by one character.
     */
    data class OriginTimestamp(override val value: Long): HitQueryItem<Long> {
        override val key: String = "s0"
    }

    data class OSVersion(override val value: String): HitQueryItem<String> {
        override val key: String = "so"
    }

    data class Page(override val value: List<String>): HitQueryItemChain<String> {
        override val key: String = "sp"
    }

    data class PageType(override val value: String): HitQueryItem<String> {
        override val key: String = "sy"
    }

    data class Sections(override val value: List<String>): HitQueryItemList<String> {
        override val key: String = "sr"
    }

    data class StatisticData(override val value: String): HitQueryItem<String> {
        override val key: String = "sx"
    }

    /**
     * The default is evaluated each time the constructor runs, so Timestamp() records the
     * milliseconds at construction. Two instances built in the same millisecond compare equal.
     */
    data class Timestamp(override val value: Long = System.currentTimeMillis()): HitQueryItem<Long> {
        override val key: String = "st"

        companion object {
            /**
             * Repeats the key literal so code can name it without an instance; it must stay equal
             * to key above.
             */
            const val KEY = "st"
        }
    }

    object Advertisement {
        data class AdResponse(override val value: Boolean): HitQueryItem<Boolean> {
            override val key: String = "shar"
        }

        data class CmpnFlag(override val value: Boolean): HitQueryItem<Boolean> {
            override val key: String = "shat"
        }

        data class Consent(override val value: Boolean): HitQueryItem<Boolean> {
            override val key: String = "shag"
        }

        data class HashedKey(override val value: Boolean): HitQueryItem<Boolean> {
            override val key: String = "shah"
        }

        data class HashedKey2(override val value: Boolean): HitQueryItem<Boolean> {
            override val key: String = "shak"
        }

        data class MidrollCount(override val value: Int): HitQueryItem<Int> {
            override val key: String = "shcm"
        }

        data class MidrollDuration(override val value: Int): HitQueryItem<Int> {
            override val key: String = "shdm"
        }

        data class PauserollCount(override val value: Int): HitQueryItem<Int> {
            override val key: String = "shcw"
        }

        data class PrerollCount(override val value: Int): HitQueryItem<Int> {
            override val key: String = "shcp"
        }

        data class PrerollDuration(override val value: Int): HitQueryItem<Int> {
            override val key: String = "shdp"
        }

        data class Profile(override val value: String): HitQueryItem<String> {
            override val key: String = "shap"
        }

        data class Ssid(override val value: Int): HitQueryItem<Int> {
            override val key: String = "shaf"
        }

        /**
         * Each constant carries an explicit Int (SUCCESS 0, ERROR 1, TIMEOUT 2), so the value sent
         * does not depend on declaration order and reordering the constants keeps it unchanged.
         */
        enum class AdRequestStatus(override val value: Int, override val key: String = "shas"): HitQueryItem<Int> {
            SUCCESS(0),
            ERROR(1),
            TIMEOUT(2);
        }

        data class Vcid(override val value: Boolean): HitQueryItem<Boolean> {
            override val key: String = "shau"
        }
    }

    object Content {
        /**
         * Holds the Date object as given, and the generated equals compares it with Date.equals,
         * which is true only for the same millisecond instant.
         */
        data class DiffusionDate(override val value: Date): HitQueryItem<Date> {
            override val key: String = "skb"
        }

        /**
         * Content.Duration and Event.Duration share a simple name but use different keys ("skd"
         * and "sed"), so references outside their objects need the qualifier.
         */
        data class Duration(override val value: Int): HitQueryItem<Int> {
            override val key: String = "skd"
        }

        data class Episode(override val value: Int): HitQueryItem<Int> {
            override val key: String = "ske"
        }

        data class Format(override val value: String): HitQueryItem<String> {
            override val key: String = "skf"
        }

        data class LoggedIn(override val value: Boolean): HitQueryItem<Boolean> {
            override val key: String = "skl"
        }

        data class Season(override val value: Int): HitQueryItem<Int> {
            override val key: String = "ska"
        }

        data class Status(override val value: String): HitQueryItem<String> {
            override val key: String = "sks"
        }

        data class Title(override val value: String): HitQueryItem<String> {
            override val key: String = "skz"
        }

        data class Type(override val value: String): HitQueryItem<String> {
            override val key: String = "skt"
        }

        data class WithAds(override val value: Boolean): HitQueryItem<Boolean> {
            override val key: String = "skp"
        }
    }

    object Event {
        data class Duration(override val value: Int): HitQueryItem<Int> {
            override val key: String = "sed"
        }

        data class Progress(override val value: Int): HitQueryItem<Int> {
            override val key: String = "sep"
        }

        data class Status(override val value: String): HitQueryItem<String> {
            override val key: String = "ses"
        }
    }

    object Media {
        data class Autostart(override val value: Boolean): HitQueryItem<Boolean> {
            override val key: String = "sms"
        }

        data class BroadcastType(override val value: String): HitQueryItem<String> {
            override val key: String = "smb"
        }

        data class Context(override val value: String): HitQueryItem<String> {
            override val key: String = "smx"
        }

        data class DAIActivated(override val value: Boolean): HitQueryItem<Boolean> {
            override val key: String = "sma"
        }

        data class MediaSiId(override val value: String): HitQueryItem<String> {
            override val key: String = "smi"
        }

        /**
         * Shares its simple name with the Signalization.Origin object below, so code outside Media
         * should refer to this class as Media.Origin.
         */
        data class Origin(override val value: String): HitQueryItem<String> {
            override val key: String = "smo"
        }

        data class RightsEnd(override val value: Date): HitQueryItem<Date> {
            override val key: String = "smr"
        }

        data class VFId(override val value: String): HitQueryItem<String> {
            override val key: String = "smv"
        }
    }

    object Origin {
        data class CampaignMedium(override val value: String): HitQueryItem<String> {
            override val key: String = "sfm"
        }

        data class CampaignName(override val value: String): HitQueryItem<String> {
            override val key: String = "sfc"
        }

        data class CountryCode(override val value: String): HitQueryItem<String> {
            override val key: String = "sfp"
        }

        data class Referrer(override val value: String): HitQueryItem<String> {
            override val key: String = "sfr"
        }
    }

    object Screen {
        data class Height(override val value: Int): HitQueryItem<Int> {
            override val key: String = "ssh"
        }

        data class Width(override val value: Int): HitQueryItem<Int> {
            override val key: String = "ssw"
        }
    }

    object Taxonomy {
        data class Category(override val value: String): HitQueryItem<String> {
            override val key: String = "sgc"
        }

        data class City(override val value: String): HitQueryItem<String> {
            override val key: String = "sgv"
        }

        data class Department(override val value: String): HitQueryItem<String> {
            override val key: String = "sgd"
        }

        data class Highlight(override val value: String): HitQueryItem<String> {
            override val key: String = "sge"
        }

        /**
         * Taxonomy.Id takes an Int, while User.Id takes a String; qualify the name to get the
         * intended type.
         */
        data class Id(override val value: Int): HitQueryItem<Int> {
            override val key: String = "sgi"
        }

        data class Region(override val value: String): HitQueryItem<String> {
            override val key: String = "sgr"
        }

        data class Tag(override val value: List<String>): HitQueryItemList<String> {
            override val key: String = "sgt"
        }
    }

    object User {
        /**
         * As with EventType, every age constant shares the default key "sua" and differs only by
         * its string value.
         */
        enum class Age(override val value: String, override val key: String = "sua"): HitQueryItem<String> {
            AGE3TO6("3_a_6"),
            AGE7TO9("7_a_9"),
            AGE10TO12("10_a_12"),
            AGE12PLUS("12_plus");
        }

        data class DeviceId(override val value: String): HitQueryItem<String> {
            override val key: String = "sud"
        }

        data class Id(override val value: String): HitQueryItem<String> {
            override val key: String = "sui"
        }

        data class Language(override val value: String): HitQueryItem<String> {
            override val key: String = "sul"
        }

        data class PartnerId(override val value: String): HitQueryItem<String> {
            override val key: String = "sup"
        }
    }

    object Visit {
        data class Start(override val value: Boolean): HitQueryItem<Boolean> {
            override val key: String = "svb"
        }

        data class UniqueVisitIdentifier(override val value: String): HitQueryItem<String> {
            override val key: String = "svi"

            /**
             * Returns the identifier string unchanged. Other HitQueryItem<String> classes here
             * compile without this override, so the interface has a default body, which this class
             * replaces.
             */
            override fun convertedValue(): String {
                return value
            }
        }

        data class VisitIdentifier(override val value: String): HitQueryItem<String> {
            override val key: String = "svv"

            /**
             * Same override as UniqueVisitIdentifier: the identifier is returned as given rather
             * than through the interface's default convertedValue.
             */
            override fun convertedValue(): String {
                return value
            }
        }
    }
}
