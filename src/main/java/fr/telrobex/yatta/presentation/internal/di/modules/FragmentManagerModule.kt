/*
 * Exposes the support fragment manager of the activity given at construction, read on each call.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager

class FragmentManagerModule(private val activity: AppCompatActivity) {

    internal fun provideFragmentManager(): FragmentManager =
        activity.supportFragmentManager
}
