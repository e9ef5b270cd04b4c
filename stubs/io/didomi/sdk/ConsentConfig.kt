// Consent-service stand-in (the Didomi SDK, io.didomi.sdk, not served by Maven Central): the notice's
// configuration, which the SDK would load for the app's key. It holds the purposes the apps read
// (fr.telrobex.cmp.Purposes) and the vendors they ask about (DidomiVendors), each vendor under the one
// purpose it serves.
package io.didomi.sdk

internal class ConsentConfig(tv: Boolean) {
    /** Purpose id to its name on the preferences screen, in the order shown. */
    val purposes: Map<String, String> = linkedMapOf(
        (if (tv) AUDIENCE_TV else AUDIENCE) to "Mesure d'audience",
        CONTENT to "Personnalisation des contenus",
        ADVERTISING to "Publicité ciblée",
    )

    /** Vendor id to the purpose id it serves. */
    val vendors: Map<String, String> = buildMap {
        val audience = if (tv) AUDIENCE_TV else AUDIENCE
        put("c:spideo-TcYnKH8L", CONTENT)
        put("c:mediarithm-Ktpf47RZ", ADVERTISING)
        listOf("769", "c:adjust-aCKP22Z7", "c:lorrovia-cgfjYnqL").forEach { put(it, audience) }
        val measuring = if (tv) listOf("c:atinterne-mBdZ8EHn", "c:youbora-MGHKcaqJ", "c:estat-pdQdrdTB")
        else listOf("c:atinterne-4fzqqK78", "c:youbora-ParxjGGA")
        measuring.forEach { put(it, audience) }
    }

    private companion object {
        const val AUDIENCE = "mesureda-dJLFcmdp"
        const val AUDIENCE_TV = "mesureda-zCz3npmH"
        const val CONTENT = "personnali-2G8aCWAB"
        const val ADVERTISING = "cookies"
    }
}
