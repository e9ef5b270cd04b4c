package fr.telrobex.cmp.bouygues.data.model

/**
 * The IAB TCF purposes a vendor needs, by their TCF purpose id.
 */
enum class IabPurpose(val id: Int) {
    StoreInformationOnDevice(1),
    SelectBasicAds(2),
    CreatePersonalizedAdsProfile(3),
    SelectPersonalizedAds(4),
    CreatePersonalizedContentProfile(5),
    SelectPersonalizedContent(6),
    MeasureAdPerformance(7),
    MeasureContentPerformance(8),
    GenerateAudienceInsights(9),
    ImproveProducts(10)
}
