/*
 * Callback contract that hands a Context and an Intent to onInstall.
 */
package fr.telrobex.androidtv.common.domain

import android.content.Context
import android.content.Intent

interface AppInstalledListener {
    fun onInstall(context: Context, intent: Intent)
}
