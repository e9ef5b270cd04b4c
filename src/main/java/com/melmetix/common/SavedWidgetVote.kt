/*
 * Holds a saved widget vote as a widget id and chosen option id.
 */
package com.melmetix.common

data class SavedWidgetVote(val id: String, val optionId: String)
