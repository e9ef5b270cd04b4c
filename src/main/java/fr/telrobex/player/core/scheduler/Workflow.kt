/*
 * Ties each workflow constant to a string value distinct from its name.
 */
package fr.telrobex.player.core.scheduler

enum class Workflow(val value: String) {
    WORKFLOW_TOKEN_AKAMAI("token-akamai"),
    WORKFLOW_TOKEN_DRM("token-drm"),
    WORKFLOW_TOKEN_DRM_LEGACY("token-lanvotro"),
    WORKFLOW_DAI("dai");
}
