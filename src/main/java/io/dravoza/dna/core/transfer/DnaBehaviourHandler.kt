/*
 * Turns each DNA transfer setting into a fixed JavaScript statement on the Panama object and
 * passes it to the CallExecutor, keeping no state of its own. The two global switches take a plain
 * Boolean and map it to an enable or a disable call. The four per-network switches take a nullable
 * Boolean: null sends a reset call, true an enable call and false a disable call. Each method runs
 * exactly one script per invocation.
 */
package io.dravoza.dna.core.transfer

import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.js.CallExecutor

@DnaBean
internal class DnaBehaviourHandler(private val callExecutor: CallExecutor) {

    fun updateDnaUpload(allow: Boolean) {
        if (allow) {
            callExecutor.execute("Panama.enableDnaUpload();")
        } else {
            callExecutor.execute("Panama.disableDnaUpload();")
        }
    }

    fun updateDnaDownload(allow: Boolean) {
        if (allow) {
            callExecutor.execute("Panama.enableDnaDownload();")
        } else {
            callExecutor.execute("Panama.disableDnaDownload();")
        }
    }

    fun updateDnaDownloadOnWifiEthernet(allow: Boolean?) {
        when (allow) {
            // null is matched first so it picks the reset script; only false reaches the else
            // branch, which disables.
            null -> callExecutor.execute("Panama.resetDnaDownloadOnWifiEthernet();")
            true -> callExecutor.execute("Panama.enableDnaDownloadOnWifiEthernet();")
            else -> callExecutor.execute("Panama.disableDnaDownloadOnWifiEthernet();")
        }
    }

    fun updateDnaUploadOnWifiEthernet(allow: Boolean?) {
        when (allow) {
            null -> callExecutor.execute("Panama.resetDnaUploadOnWifiEthernet();")
            true -> callExecutor.execute("Panama.enableDnaUploadOnWifiEthernet();")
            else -> callExecutor.execute("Panama.disableDnaUploadOnWifiEthernet();")
        }
    }

    fun updateDnaDownloadOnCellular(allow: Boolean?) {
        when (allow) {
            null -> callExecutor.execute("Panama.resetDnaDownloadOnCellular();")
            true -> callExecutor.execute("Panama.enableDnaDownloadOnCellular();")
            else -> callExecutor.execute("Panama.disableDnaDownloadOnCellular();")
        }
    }

    fun updateDnaUploadOnCellular(allow: Boolean?) {
        when (allow) {
            null -> callExecutor.execute("Panama.resetDnaUploadOnCellular();")
            true -> callExecutor.execute("Panama.enableDnaUploadOnCellular();")
            else -> callExecutor.execute("Panama.disableDnaUploadOnCellular();")
        }
    }
}
