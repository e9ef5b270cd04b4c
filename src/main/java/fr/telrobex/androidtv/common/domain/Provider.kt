package fr.telrobex.androidtv.common.domain

/**
 * The TV distributor the app runs for. [platform] is the value sent to the content API as its
 * platform; [brandString] is matched against the device brand by the detection strategies.
 */
enum class Provider(val platform: String, val brandString: String?) {
    FTV("smarttv", null),
    AMAZON("amazon", "Amazon"),
    FREE("freebox", "Freebox"),
    SFR("sfr", "sfr"),
    BOUYGUES("bouygtel", "Bouygues"),
}
