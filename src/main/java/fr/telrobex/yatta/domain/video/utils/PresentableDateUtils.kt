package fr.telrobex.yatta.domain.video.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

/**
 * Cet objet comprend les utilitaires de mise en forme des dates affichées dans l'interface.
 */
object PresentableDateUtils {
    private const val PREFIX_BROADCAST_PAST = "Diffusé "
    private const val PREFIX_BROADCAST_SCHEDULED = "Diffusion "
    private const val PREFIX_PUBLISHED = "Publié "
    private const val TODAY_LABEL = "aujourd'hui"
    private const val YESTERDAY_LABEL = "hier"
    private const val DAY_BEFORE_YESTERDAY_LABEL = "avant-hier"

    private const val ON_DATE_PATTERN = "le %s"
    private const val SHORT_DATE_PATTERN = "dd/MM/yy"
    private const val DAY_MONTH_PATTERN = "dd/MM"

    private const val DAY_OFFSET_TODAY = 0
    private const val DAY_OFFSET_YESTERDAY = 1
    private const val DAY_OFFSET_BEFORE_YESTERDAY = 2

    /**
     * One formatter is kept per thread. Each helper re-applies its own pattern before formatting, so every
     * use must go through formatterWithPattern.
     */
    private val FORMATTER = object : ThreadLocal<SimpleDateFormat>() {
        override fun initialValue(): SimpleDateFormat = SimpleDateFormat("", Locale.FRANCE)
    }

    private fun formatShortDate(date: Date): String = formatterWithPattern(SHORT_DATE_PATTERN).format(date)
    private fun formatterWithPattern(pattern: String) = FORMATTER.get()!!.apply { applyPattern(pattern) }
    /**
     * time is in seconds and is multiplied by 1000 before formatting. For example, 1000 becomes
     * 1000000 ms.
     */
    private fun formatShortTimestamp(time: Long): String = formatterWithPattern(SHORT_DATE_PATTERN).format(time * 1000L)

    private fun getBroadcastPrefix(
        broadcastBeginDate: Date,
        currentTimeMilliSeconds: Long,
        isChannelPresent: Boolean
    ): String {
        return if (isChannelPresent) {
            // A begin time exactly equal to now still counts as scheduled.
            if (currentTimeMilliSeconds > broadcastBeginDate.time) PREFIX_BROADCAST_PAST
            else PREFIX_BROADCAST_SCHEDULED
        } else PREFIX_PUBLISHED
    }

    /**
     * Calcule le label de la date de diffusion.
     *
     * Fonctionnement :
     * 1. Compare le jour de [startDate] avec le jour de [currentTimeMilliSeconds] (en millisecondes).
     * 2. Si les deux dates correspondent au même jour ➜ retourne “aujourd’hui”.
     * 3. Si [startDate] est un jour avant ➜ retourne “hier”.
     * 4. Si [startDate] est deux jours avant ➜ retourne “avant-hier”.
     * 5. Sinon ➜ retourne “le ” suivi de [broadcastBeginDate] au format “dd/MM/yy”.
     *
     * Le préfixe (“Diffusé / Diffusion / Publié”) est calculé par [getBroadcastPrefix] en considérant
     * la présence d’un channel et la comparaison [broadcastBeginDate] ⇄ [currentTimeMilliSeconds] (en millisecondes).
     *
     * @param startDate Timestamp (en millisecondes) de départ.
     * @param currentTimeMilliSeconds Timestamp (en millisecondes) actuel.
     * @param broadcastBeginDate Date de la diffusion (Java Date).
     * @param isChannelPresent true si la vidéo est associée à une chaîne.
     *
     * @return le label à afficher (aujourd’hui / hier / avant-hier / le dd/MM/yy)
     * ou null en cas d’erreur.
     */
    fun getLabelStampOfBroadcastDate(
        startDate: Long,
        currentTimeMilliSeconds: Long,
        broadcastBeginDate: Date,
        isChannelPresent: Boolean
    ): String? = runCatching {
        // toDays counts whole days since the epoch in UTC, so the offset compares UTC days rather
        // than local ones.
        val startDateDay = TimeUnit.MILLISECONDS.toDays(startDate).toDouble().roundToInt()
        val nowDay = TimeUnit.MILLISECONDS.toDays(currentTimeMilliSeconds).toDouble().roundToInt()
        val prefix = getBroadcastPrefix(broadcastBeginDate, currentTimeMilliSeconds, isChannelPresent)
        // Example: now on day 19000 and start on day 18999 gives 1, so "hier". Negative offsets
        // and offsets above 2 fall back to the dated label.
        when (nowDay - startDateDay) {
            DAY_OFFSET_TODAY -> prefix + TODAY_LABEL
            DAY_OFFSET_YESTERDAY -> prefix + YESTERDAY_LABEL
            DAY_OFFSET_BEFORE_YESTERDAY -> prefix + DAY_BEFORE_YESTERDAY_LABEL
            else -> String.format(Locale.FRANCE, prefix + ON_DATE_PATTERN, formatShortDate(broadcastBeginDate))
        }
    }.getOrNull()

    // Compute a published video label
    fun getPublicationDate(timestamp: Long): String? = runCatching {
        // Gives "Publié le dd/MM/yy" from a timestamp in seconds.
        String.format(Locale.FRANCE, PREFIX_PUBLISHED + ON_DATE_PATTERN, formatShortTimestamp(timestamp))
    }.getOrNull()

    // Compute a short broadcast date label (dd/MM)
    fun getShortBroadcastDate(
        broadcastBeginDate: Date,
        currentTimeMilliSeconds: Long,
        isChannelPresent: Boolean
    ): String? = runCatching {
        val prefix = getBroadcastPrefix(broadcastBeginDate, currentTimeMilliSeconds, isChannelPresent)
        String.format(
                Locale.FRANCE,
                prefix + ON_DATE_PATTERN,
                formatterWithPattern(DAY_MONTH_PATTERN).format(broadcastBeginDate)
            )
    }.getOrNull()
}
