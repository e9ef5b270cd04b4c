/*
 * Defines the page size requested when loading event tag pages.
 */
@file:JvmName("EventTagRepositoryImplKt")

package fr.telrobex.common.data.repositories.event

const val DEFAULT_SIZE = 100
