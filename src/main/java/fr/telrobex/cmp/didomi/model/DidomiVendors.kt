/*
 * Defines a closed hierarchy of Didomi vendors, each object holding the vendorId string for one
 * provider. Vendors used on both platforms sit in CommonDidomiVendors, while TvDidomiVendors and
 * MobileDidomiVendors hold platform-specific ids. None is the fallback for providers with no
 * match.
 */
package fr.telrobex.cmp.didomi.model

/**
 * Sealed classes for Didomi
 * @param vendorId : Value of Didomi associated to the provider we want to match
 */
sealed class DidomiVendors(val vendorId: String) {

    /**
     * Each object here has a single id used unchanged on both TV and mobile.
     */
    sealed class CommonDidomiVendors(vendorId: String) : DidomiVendors(vendorId) {
        data object Spideo : CommonDidomiVendors(vendorId = "c:spideo-TcYnKH8L")
        data object Evdevio : CommonDidomiVendors(vendorId = "769")
        data object Adjust : CommonDidomiVendors(vendorId = "c:adjust-aCKP22Z7")
        data object Lorrovia : CommonDidomiVendors(vendorId = "c:lorrovia-cgfjYnqL")
        data object Mediarithmics : CommonDidomiVendors(vendorId = "c:mediarithm-Ktpf47RZ")
    }

    // Specific vendors for TV
    sealed class TvDidomiVendors(vendorId: String) : DidomiVendors(vendorId) {
        data object ATInternet : TvDidomiVendors(vendorId = "c:atinterne-mBdZ8EHn")
        data object Youbora : TvDidomiVendors(vendorId = "c:youbora-MGHKcaqJ")
        data object Estat : TvDidomiVendors(vendorId = "c:estat-pdQdrdTB")
    }

    // Specific vendors for Mobile
    sealed class MobileDidomiVendors(vendorId: String) : DidomiVendors(vendorId) {
        /**
         * These objects share names with the TV ones but hold different ids, so references must
         * name the subgroup.
         */
        data object ATInternet : MobileDidomiVendors(vendorId = "c:atinterne-4fzqqK78")
        data object Youbora : MobileDidomiVendors(vendorId = "c:youbora-ParxjGGA")
        data object Estat : MobileDidomiVendors(vendorId = "c:adjust-aCKP22Z7")
    }

    /**
     * The sentinel id "-1" marks a provider with no Didomi vendor.
     */
    data object None : DidomiVendors(vendorId = "-1")
}
