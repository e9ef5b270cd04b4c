package io.dravoza.dna.core.transfer

import io.dravoza.dna.core.context.bean.DnaBean

/**
 * Initial values are field initializers and bypass the setters, so nothing is sent until a
 * property is first assigned.
 */
@DnaBean
class DnaBehaviourService internal constructor(private val dnaBehaviourHandler: DnaBehaviourHandler) {

    /**
     * Switches the DNA download feature on or off for all connections.
     * It sends a javascript call to Panama every change.
     **/
    var dnaDownload: Boolean = true
        set(value) {
            // The field is stored before forwarding, so the handler receives the new value.
            // Assigning the value it already holds still sends the call again.
            field = value
            dnaBehaviourHandler.updateDnaDownload(field)
        }

    /**
     * Switches the DNA upload feature on or off for all connections.
     * It sends a javascript call to Panama every change.
     **/
    var dnaUpload: Boolean = true
        set(value) {
            field = value
            dnaBehaviourHandler.updateDnaUpload(field)
        }

    /**
     * Switches the DNA download feature on or off for WiFi/Ethernet connections.
     * It sends a javascript call to Panama every change.
     **/
    var dnaDownloadOnWifiEthernet: Boolean? = null
        set(value) {
            // These nullable properties start at null; assigning null later forwards the reset
            // call rather than disable.
            field = value
            dnaBehaviourHandler.updateDnaDownloadOnWifiEthernet(field)
        }

    /**
     * Switches the DNA upload feature on or off for WiFi/Ethernet connections.
     * It sends a javascript call to Panama every change.
     **/
    var dnaUploadOnWifiEthernet: Boolean? = null
        set(value) {
            field = value
            dnaBehaviourHandler.updateDnaUploadOnWifiEthernet(field)
        }

    /**
     * Switches the DNA download feature on or off for cellular connections.
     * It sends a javascript call to Panama every change.
     **/
    var dnaDownloadOnCellular: Boolean? = null
        set(value) {
            field = value
            dnaBehaviourHandler.updateDnaDownloadOnCellular(field)
        }

    /**
     * Switches the DNA upload feature on or off for cellular connections.
     * It sends a javascript call to Panama every change.
     **/
    var dnaUploadOnCellular: Boolean? = null
        set(value) {
            field = value
            dnaBehaviourHandler.updateDnaUploadOnCellular(field)
        }
}
