/*
 * Pairs a section title with its items, typed as Any so that items of any kind fit.
 */
package fr.telrobex.yatta.domain.interests

data class UserInterestsSection(val title: String, val items: List<Any>)
