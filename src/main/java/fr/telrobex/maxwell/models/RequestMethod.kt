/*
 * Lists two request methods, GET and POST, as enum constants.
 */
package fr.telrobex.maxwell.models

enum class RequestMethod {
    GET, POST
}
