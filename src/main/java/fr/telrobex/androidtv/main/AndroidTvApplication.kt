package fr.telrobex.androidtv.main

import unnamed.BaseApplication
import unnamed.Module
import unnamed.androidTvModules

/**
 * Supplies BaseApplication with androidTvModules followed by baseModules, concatenated once when
 * the application object is built.
 */
class AndroidTvApplication : BaseApplication() {

    private val allModules = androidTvModules + baseModules

    override fun getModules(): List<Module> = allModules
}
