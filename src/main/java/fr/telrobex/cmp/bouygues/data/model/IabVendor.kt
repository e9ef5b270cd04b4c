/*
 * Lists vendors identified by a numeric vendor id, together with the IAB purposes each one needs.
 * ResolveConsentUseCase uses the id for the vendor consent lookup and requires every listed
 * purpose to be consented, so a longer list is harder to satisfy.
 */
package fr.telrobex.cmp.bouygues.data.model

import fr.telrobex.cmp.bouygues.data.model.IabPurpose.CreatePersonalizedAdsProfile
import fr.telrobex.cmp.bouygues.data.model.IabPurpose.CreatePersonalizedContentProfile
import fr.telrobex.cmp.bouygues.data.model.IabPurpose.GenerateAudienceInsights
import fr.telrobex.cmp.bouygues.data.model.IabPurpose.ImproveProducts
import fr.telrobex.cmp.bouygues.data.model.IabPurpose.MeasureAdPerformance
import fr.telrobex.cmp.bouygues.data.model.IabPurpose.MeasureContentPerformance
import fr.telrobex.cmp.bouygues.data.model.IabPurpose.SelectBasicAds
import fr.telrobex.cmp.bouygues.data.model.IabPurpose.SelectPersonalizedAds
import fr.telrobex.cmp.bouygues.data.model.IabPurpose.SelectPersonalizedContent
import fr.telrobex.cmp.bouygues.data.model.IabPurpose.StoreInformationOnDevice

/**
 * Defines the vendor (sdk) that can collect or use user's data.
 */
sealed class IabVendor(vendorId: Int, override val purposes: List<IabPurpose>): Vendor {
    /**
     * Unlike the id in BytelVendor, this id is not validated, so any Int is accepted.
     */
    val id = vendorId

    data object Evdevio : IabVendor(
        769, listOf(
            StoreInformationOnDevice, MeasureContentPerformance
        )
    )

    /**
     * Five purposes, all of which must be consented for Vendors.Adjust to resolve to OPT_IN.
     */
    data object Adjust : IabVendor(
        813, listOf(
            StoreInformationOnDevice, MeasureAdPerformance, MeasureContentPerformance,
            GenerateAudienceInsights, ImproveProducts,
        )
    )

    /**
     * Shares id 769 with Evdevio, so both get the same vendor consent result.
     */
    data object Estat : IabVendor(769, listOf(StoreInformationOnDevice, MeasureContentPerformance))

    /**
     * Needs ten purposes, so through run it is OPT_IN only when all ten are consented. A single
     * refused purpose, for example ImproveProducts, makes the result false.
     */
    data object Mediarithmics : IabVendor(
        184, listOf(
            StoreInformationOnDevice,
            SelectBasicAds,
            CreatePersonalizedAdsProfile,
            SelectPersonalizedAds,
            CreatePersonalizedContentProfile,
            SelectPersonalizedContent,
            MeasureAdPerformance,
            MeasureContentPerformance,
            GenerateAudienceInsights,
            ImproveProducts
        )
    )
}
