package fr.telrobex.login.core.data.model.api

/**
 * Has no properties, so every instance carries no data.
 */
class ScanCodeRequest
