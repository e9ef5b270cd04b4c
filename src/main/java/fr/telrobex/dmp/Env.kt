package fr.telrobex.dmp

/**
 * DMP environment: the datamart the events go to and the compartments of the user ids.
 */
enum class Env(
    val datamartId: String,
    val publicIdCompartmentId: String,
    val airshipCompartmentId: String
) {
    PROD("YOUR_DATAMART_ID", DMPManager.PUBLIC_ID_COMPARTMENT_ID, DMPManager.AIRSHIP_ID_COMPARTMENT_ID),
    PREPROD("YOUR_PREPROD_DATAMART_ID", DMPManager.PUBLIC_ID_COMPARTMENT_PREPROD_ID, DMPManager.AIRSHIP_ID_COMPARTMENT_PREPROD_ID)
}
