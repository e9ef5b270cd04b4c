@file:JvmName("DidomiVendorsKt")

package fr.telrobex.cmp.didomi.model

import fr.telrobex.cmp.Platform
import fr.telrobex.cmp.Vendors

/**
 * Mapper for Vendors for Mobile
 * @param vendor : Vendors which contains all analytics value associated
 */
fun mapAppVendor(vendor: Vendors): DidomiVendors {
    // Any Vendors value without a branch here falls to the else and yields None, so a new vendor
    // must be added here explicitly.
    return when (vendor) {
        Vendors.Adjust -> DidomiVendors.CommonDidomiVendors.Adjust
        Vendors.Mediarithmics -> DidomiVendors.CommonDidomiVendors.Mediarithmics
        Vendors.Lorrovia -> DidomiVendors.CommonDidomiVendors.Lorrovia
        // Only these three branches differ from mapTvVendor; keep the other entries of both
        // mappers in step.
        Vendors.ATInternet -> DidomiVendors.MobileDidomiVendors.ATInternet
        Vendors.Youbora -> DidomiVendors.MobileDidomiVendors.Youbora
        Vendors.Estat -> DidomiVendors.MobileDidomiVendors.Estat
        Vendors.Spideo -> DidomiVendors.CommonDidomiVendors.Spideo
        Vendors.Evdevio -> DidomiVendors.CommonDidomiVendors.Evdevio
        else -> DidomiVendors.None
    }
}

/**
 * Mapper for Vendors for TV
 * @param vendor : Vendors which contains all analytics value associated
 */
fun mapTvVendor(vendor: Vendors): DidomiVendors {
    return when (vendor) {
        Vendors.Adjust -> DidomiVendors.CommonDidomiVendors.Adjust
        Vendors.Mediarithmics -> DidomiVendors.CommonDidomiVendors.Mediarithmics
        Vendors.Lorrovia -> DidomiVendors.CommonDidomiVendors.Lorrovia
        Vendors.ATInternet -> DidomiVendors.TvDidomiVendors.ATInternet
        Vendors.Youbora -> DidomiVendors.TvDidomiVendors.Youbora
        Vendors.Estat -> DidomiVendors.TvDidomiVendors.Estat
        Vendors.Spideo -> DidomiVendors.CommonDidomiVendors.Spideo
        Vendors.Evdevio -> DidomiVendors.CommonDidomiVendors.Evdevio
        else -> DidomiVendors.None
    }
}

/**
 * Didomi vendor matching the given vendor depending on the platform
 * @param vendor : Vendors which contains all analytics value associated
 * @param platform : Platforms defining what Didomi configuration to pick
 */
fun mapVendor(
    vendor: Vendors,
    platform: Platform
): DidomiVendors {
    // No else branch, so a new Platform value will not compile until it gets its own mapper.
    return when (platform) {
        Platform.MOBILE -> mapAppVendor(vendor)
        Platform.TV -> mapTvVendor(vendor)
    }
}
