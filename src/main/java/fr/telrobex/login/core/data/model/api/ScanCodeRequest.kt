package fr.telrobex.login.core.data.model.api

/**
 * The code the user scanned, sent as {"code": ...}.
 */
class ScanCodeRequest(val code: String)
