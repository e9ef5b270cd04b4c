/*
 * Error for failures gathering playback information, carrying a title, optional details and an
 * optional cause.
 */
package io.dravoza.dna.core.media

import io.dravoza.dna.core.error.DnaException

class MediaWatcherException(title: String,
                            details: String? = null,
                            cause: Exception? = null) : DnaException(title, details, cause)
