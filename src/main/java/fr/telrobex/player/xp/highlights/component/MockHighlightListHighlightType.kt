/*
 * Subclasses Gson's TypeToken so that List<Highlight> keeps its generic type at runtime.
 */
package fr.telrobex.player.xp.highlights.component

import com.google.gson.reflect.TypeToken

import fr.telrobex.player.webservice.model.highlights.Highlight

private class MockHighlightListHighlightType : TypeToken<List<Highlight>>()
