/*
 * Maps each consent notice kind to the string value it carries.
 */
package unnamed

enum class CmpNoticeType(val value: String) {
    CMP_NOTICE("cmp_notice"),
    CMP_PARAMS("cmp_parametrer"),
    CMP_PARTNERS("cmp_partenaires"),
    CMP_PARTNERS_CLICK("partenaires")
}
