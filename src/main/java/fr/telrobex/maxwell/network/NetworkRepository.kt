package fr.telrobex.maxwell.network

import java.net.URL

/**
 * Callers get only success or failure, and no response body.
 */
interface NetworkRepository {
    /**
     * Connect to Url with query (as query string or post data)
     */
    fun connect(url: URL, requestMethod: String, query: String?): Boolean
}
