/*
 * Implements FtvPlayerProvider with an empty class body, adding no state or behaviour.
 */
package fr.telrobex.player.injection

public class FtvPlayerProviderImpl : FtvPlayerProvider
