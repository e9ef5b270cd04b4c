/*
 * Holds a refresh delay of 30 000 milliseconds, private to this file.
 */
@file:JvmName("LivesTabViewModelKt")

package fr.telrobex.yatta.presentation.presenter.video

private const val REFRESH_DELAY_MS = 30_000L
