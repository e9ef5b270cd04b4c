/*
 * Defines an unchecked exception that carries no message and no cause.
 */
package fr.telrobex.androidtv.common.domain.models

class FieldNotSetException : RuntimeException()
