package fr.telrobex.player.core.exception

import androidx.media3.datasource.HttpDataSource
import fr.telrobex.player.core.error.FtvPlayerError
import fr.telrobex.player.core.error.FtvPlayerWarning
import fr.telrobex.player.util.NetworkUtil
import java.io.PrintWriter
import java.io.StringWriter

/**
 * A wrapper for the exceptions thrown by the player.
 *
 * @property error: The error of the media.
 * @property cause: The original cause of the error. Could be null.
 * @property code: the code of the error.
 * @property errorDetails: Details of the error. Could be null.
 * @property errorStackTrace: Stacktrace of the error. Could be null.
 * @property isFatal: stop the player and going to idle state.
 */
class FtvPlayerException(
    error: FtvPlayerError,
    messageParams: Array<out Any?>?,
    cause: Throwable?,
    vararg extraDetails: String
) : Exception(error.message.format(*(messageParams ?: emptyArray())), cause) {

    /**
     * Builds an exception with no cause, so errorStackTrace is null and no cause messages are
     * added to the details.
     */
    constructor(error: FtvPlayerError, messageParams: Array<out Any?>?, vararg extraDetails: String) :
        this(error, messageParams ?: emptyArray(), null, *extraDetails)

    /**
     * When set, its code takes precedence over the error code in code.
     */
    private var ftvPlayerWarning: FtvPlayerWarning? = null

    private var ftvPlayerError: FtvPlayerError? = null

    private var extraDetails: List<String?>? = null

    /**
     * Must stay below the property declarations, because their null initializers run in textual
     * order and would otherwise overwrite the values set here.
     */
    init {
        ftvPlayerError = error
        this.extraDetails = extraDetails.toList()
        // Cause messages are appended after the caller's extra details.
        addCausesToExtraDetails(cause, error.code)
    }

    /**
     * The error code of this exception.
     */
    val code: Int
        get() = ftvPlayerWarning?.code ?: ftvPlayerError?.code ?: 0

    /**
     * The error of this exception.
     */
    val error: FtvPlayerError?
        get() = ftvPlayerError

    /**
     * The error details.
     */
    val errorDetails: String?
        get() = extraDetails?.joinToString("\n")

    /**
     * The stacktrace of this exception.
     */
    val errorStackTrace: String?
        get() {
            if (cause == null) return null
            return "\n${StringWriter().apply {
                cause?.printStackTrace(PrintWriter(this))
            }}"
        }

    /**
     * can retry to play the ftvMedia.
     */
    fun canRetry(): Boolean = ftvPlayerError?.let { it.retry } ?: false

    /**
     * close and stayed on IDLE state or not.
     */
    val isFatal: Boolean
        get() = ftvPlayerError?.let { it.fatal } ?: true

    /**
     * can show the error with this code.
     */
    fun showCode(): Boolean = ftvPlayerError?.let { it.showCode } ?: false

    private fun addAllCausesToExtraDetails(cause: Throwable?) {
        var currentCause = cause
        while (currentCause != null) {
            if (!currentCause.message.isNullOrEmpty()) {
                addExtraDetails(currentCause.message!!)
            }
            currentCause = currentCause.cause
        }
    }

    /**
     * Add the messages of the causes to the extra details, depending on the error code:
     * only the direct cause for network errors, the relevant cause of an HttpDataSourceException
     * for http data source errors, every non empty message of the chained causes otherwise.
     */
    private fun addCausesToExtraDetails(cause: Throwable?, code: Int) {
        // Branch order matters: a code matching both checks gets the network handling.
        when {
            NetworkUtil.isNetworkErrorCode(code) -> {
                addExtraDetails(cause?.message)
            }
            NetworkUtil.isHttpDataSourceErrorCode(code) ->
                addExtraDetails(getHttpDataSourceExceptionRelevantCause(cause)?.message)
            else -> {
                addAllCausesToExtraDetails(cause)
            }
        }
    }

    private fun addExtraDetails(vararg details: String?) {
        // Appends by building a new list each time, so earlier details stay first.
        extraDetails = (extraDetails ?: emptyList()) + details.filterNotNull()
    }

    /**
     * Retrieve relevant exception from tree of throwables nested in input cause
     * 1) Walk the causes down to the first HttpDataSourceException, or to the last cause
     * 2) Return the cause of the throwable found if it has one, else the throwable itself
     * @param cause Throwable object
     * @return causing throwable
     */
    private fun getHttpDataSourceExceptionRelevantCause(cause: Throwable?): Throwable? {
        var firstHttpDataSourceException: Throwable? = cause
        // Stops at the first HttpDataSourceException or at the deepest cause; a null cause yields
        // null.
        while (firstHttpDataSourceException !is HttpDataSource.HttpDataSourceException &&
            firstHttpDataSourceException?.cause != null
        ) {
            firstHttpDataSourceException = firstHttpDataSourceException.cause
        }

        // Example: an IOException caused by an HttpDataSourceException caused by a
        // SocketTimeoutException returns the SocketTimeoutException. With no
        // HttpDataSourceException in the chain, the deepest cause is returned.
        return if (firstHttpDataSourceException?.cause != null)
            firstHttpDataSourceException.cause else firstHttpDataSourceException
    }

    /**
     * Empty companion so extensions can be declared on FtvPlayerException.Companion.
     */
    companion object
}
