package fr.telrobex.cmp.bouygues.data.model

import fr.telrobex.cmp.bouygues.data.model.IabPurpose.MeasureContentPerformance
import fr.telrobex.cmp.bouygues.data.model.IabPurpose.SelectPersonalizedAds
import fr.telrobex.cmp.bouygues.data.model.IabPurpose.StoreInformationOnDevice

/**
 * Defines the vendor (sdk) that can collect or use user's data.
 */
sealed class BytelVendor(vendorId: String, override val purposes: List<IabPurpose>) : Vendor {
    init {
        // Runs when each data object is first initialised, so an empty id fails at first access.
        require(vendorId.isNotEmpty())
    }
    val id = vendorId

    // used to control "Access device information" consent
    data object TelroBexGroup : BytelVendor("y5lKh6Jd", listOf())
    /**
     * The empty purposes list of TelroBexGroup above makes its purpose check always pass, so only
     * its vendor consent matters.
     */
    data object Spideo : BytelVendor("Bk2NbNkj", listOf(StoreInformationOnDevice))
    data object Ads : BytelVendor("GPBdJCCd", listOf(StoreInformationOnDevice, SelectPersonalizedAds))
    /**
     * Same id as Ads, so both share one vendor consent result and differ only in their purposes.
     */
    data object AtInternet : BytelVendor("GPBdJCCd", listOf(StoreInformationOnDevice, MeasureContentPerformance))
}
