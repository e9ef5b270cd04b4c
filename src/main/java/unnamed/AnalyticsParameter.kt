/*
 * Maps each analytics parameter to its string key; ALL holds the wildcard "*".
 */
package unnamed

enum class AnalyticsParameter(val value: String) {
    SITE("site"),
    USER_ID("user_id"),
    SFR_SUPPLIER_ID("supplier_id"),
    PAGE("page"),
    PAGE_TYPE("page_type"),
    ORIGIN_PAGE("origin_page"),
    ORIGIN_PAGE_TYPE("origin_page_type"),
    VISITOR_LOGIN_STATUS("visitor_login_status"),
    ALL("*")
}
