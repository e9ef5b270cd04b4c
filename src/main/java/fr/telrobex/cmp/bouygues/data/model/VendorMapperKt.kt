/*
 * Maps each app-level Vendors value to its consent-model vendor, which BouyguesCmpWrapper does
 * before any consent lookup.
 */
@file:JvmName("VendorMapperKt")

package fr.telrobex.cmp.bouygues.data.model

import fr.telrobex.cmp.Vendors

fun Vendors.toVendor(): Vendor {
    return when (this) {
        Vendors.Adjust -> IabVendor.Adjust
        Vendors.Estat -> IabVendor.Estat
        Vendors.ATInternet -> BytelVendor.AtInternet
        // Lorrovia and Youbora throw IllegalStateException instead of mapping to a vendor.
        Vendors.Lorrovia -> error("unsupported vendor")
        Vendors.Youbora -> error("unsupported vendor")
        Vendors.Mediarithmics -> IabVendor.Mediarithmics
        Vendors.Bouygues -> BytelVendor.Ads
        Vendors.Spideo -> BytelVendor.Spideo
        Vendors.Evdevio -> IabVendor.Evdevio
    }
}
