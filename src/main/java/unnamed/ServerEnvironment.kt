/*
 * Defines three server environments, each holding an API base address together with help,
 * personal-data and subscription page addresses.
 */
package unnamed

/**
 * Each constant sets the four values by position, so they must come in this order: base, help,
 * personal data, subscription.
 */
enum class ServerEnvironment(val baseUrl: String, val helpUrl: String, val personalDataUrl: String, val subscriptionUrl: String) {
    PROD("https://proxy.prod.example", "https://www.broadcaster.example/et-vous/aide-et-contact", "https://www.broadcaster.example/groupe/confidentialite/mes-donnees-personnelles", "https://www.broadcaster.example/gestion-abonnements/?source=PAGEABO"),
    PREPROD("https://proxy.preprod.example", "https://help.preprod.example/et-vous/aide-et-contact", "https://help.preprod.example/groupe/confidentialite/mes-donnees-personnelles", "https://www.broadcaster.example/gestion-abonnements/?source=PAGEABO"),
    INTEG("https://proxy.integ.example", "https://help.preprod.example/et-vous/aide-et-contact", "https://help.preprod.example/groupe/confidentialite/mes-donnees-personnelles", "https://www.broadcaster.example/gestion-abonnements/?source=PAGEABO");
}
