/*
 * Declares an empty provider type with no members, so it carries no behaviour of its own.
 */
package fr.telrobex.player.injection

public interface FtvPlayerProvider
