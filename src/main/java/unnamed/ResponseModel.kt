/*
 * Common shape of a parsed response: status, headers, body and error text.
 */
package unnamed

interface ResponseModel {
    val statusCode: Int?
    val headers: MutableMap<String, String>?
    val body: String
    val error: String?
}
