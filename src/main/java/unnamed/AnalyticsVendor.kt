/*
 * Models the analytics vendors as a closed hierarchy: one NoneVendor for the absence of a vendor,
 * and a nested sealed group of third-party vendors. Each vendor is a singleton that carries an
 * identifier string in vendorId and returns a readable name from toString, so logs show the name
 * rather than the identifier.
 */
package unnamed

sealed class AnalyticsVendor(val vendorId: String) {

    data object NoneVendor : AnalyticsVendor("-1") {
        override fun toString(): String = "None"
    }

    /**
     * Keeps real vendors apart from NoneVendor, so code can accept only ThirdPartyVendor where a
     * concrete vendor is required, and when expressions over it can be exhaustive.
     */
    sealed class ThirdPartyVendor(vendorId: String) : AnalyticsVendor(vendorId) {
        data object AdjustVendor : ThirdPartyVendor("c:adjust-aCKP22Z7") {
            override fun toString(): String = "Adjust"
        }
        data object AtInternetVendor : ThirdPartyVendor("c:atinterne-4fzqqK78") {
            override fun toString(): String = "ATInternet"
        }
        data object EstatVendor : ThirdPartyVendor("c:adjust-aCKP22Z7") {
            override fun toString(): String = "Estat"
        }
        data object YouboraVendor : ThirdPartyVendor("c:youbora-ParxjGGA") {
            override fun toString(): String = "Youbora"
        }
        data object EvdevioVendor : ThirdPartyVendor("769") {
            override fun toString(): String = "Evdevio"
        }
        data object SpideoVendor : ThirdPartyVendor("c:spideo-TcYnKH8L") {
            override fun toString(): String = "Spideo"
        }
        data object MediarithmicsVendor : ThirdPartyVendor("c:mediarithm-Ktpf47RZ") {
            override fun toString(): String = "Mediarithmics"
        }
        data object LorroviaVendor : ThirdPartyVendor("c:lorrovia-cgfjYnqL") {
            override fun toString(): String = "Lorrovia"
        }
    }
}
