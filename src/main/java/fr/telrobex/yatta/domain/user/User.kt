/*
 * Mutable user record in which every property starts as null or false, and JvmField makes each one
 * a plain Java field without accessors.
 */
package fr.telrobex.yatta.domain.user

import kotlin.jvm.JvmField

class User {
    @JvmField
    var uid: String? = null

    @JvmField
    var token: String? = null

    @JvmField
    var isConnected = false

    @JvmField
    var isComplete = false

    @JvmField
    var email: String? = null

    @JvmField
    var hasMail = false

    @JvmField
    var signature: String? = null

    @JvmField
    var signatureTimestamp: String? = null

    @JvmField
    var subscribe: String? = null

    @JvmField
    var publicId: String? = null

    /**
     * UserUtils.setUserLoginDate fills this from lastLoginDate while it is still null or empty.
     */
    @JvmField
    var registrationDate: String? = null

    @JvmField
    var lastLoginDate: String? = null

    @JvmField
    var advertisingId: String? = null

    @JvmField
    var seekToken: String? = null
}
