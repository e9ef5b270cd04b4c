package io.dravoza.dna.core

/**
 * An object containing the information about the current DC initialization.
 */
data class DnaClientInitizationStatus(internal val backendStatus : DnaClientInitStatusBackend = DnaClientInitStatusBackend.NOT_DONE,
                                      internal val libStatus : DnaClientInitStatusLibLoad = DnaClientInitStatusLibLoad.NOT_DONE) {

    /**
     * The backend must have answered YES or NO. NOT_DONE and FAILED do not count as successful.
     */
    internal val successful get() = libStatus == DnaClientInitStatusLibLoad.SUCCESS &&
            (backendStatus == DnaClientInitStatusBackend.NO || backendStatus == DnaClientInitStatusBackend.YES)
    private val backendFailed get() = backendStatus == DnaClientInitStatusBackend.FAILED

    /**
     * @return true if the Library is activated.
     *         false otherwise
     */
    val activated : Boolean
        get() {
            // Lib SUCCESS with backend YES gives true, and with NO gives false. Both NOT_DONE
            // gives true. Any FAILED gives false.
            return if (successful) backendStatus == DnaClientInitStatusBackend.YES
            else libStatus != DnaClientInitStatusLibLoad.FAILED && !backendFailed
        }
}
