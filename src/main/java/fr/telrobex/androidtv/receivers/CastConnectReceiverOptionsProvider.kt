/*
 * Declares an empty class with no members, constructor or supertype.
 */
package fr.telrobex.androidtv.receivers

class CastConnectReceiverOptionsProvider
