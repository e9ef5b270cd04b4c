/*
 * Wraps duration counts as Long query items under the keys dd1, dd2, dd3 and dd. A Long is neither
 * Boolean nor Date, so each value is slugified from its decimal text.
 */
package fr.telrobex.maxwell.models

object StatData {
    /**
     * For example, Duration1(1500).toPair() pairs dd1 with SlugHelper.slugify applied to 1500.
     */
    data class Duration1(override val value: Long) : HitQueryItem<Long> {
        override val key: String = "dd1"
    }

    data class Duration2(override val value: Long) : HitQueryItem<Long> {
        override val key: String = "dd2"
    }

    data class Duration3(override val value: Long) : HitQueryItem<Long> {
        override val key: String = "dd3"
    }

    data class DurationSinceLastStart(override val value: Long) : HitQueryItem<Long> {
        override val key: String = "dd"
    }
}
