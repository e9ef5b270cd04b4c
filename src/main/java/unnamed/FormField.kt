/*
 * String keys for form fields and error details; the two gender entries use single-letter values.
 */
package unnamed

enum class FormField(
    val value: String,
) {
    KEY_PASSWORD("password"),
    KEY_EMAIL("email"),
    KEY_USERNAME("username"),
    KEY_ZIPCODE("zipCode"),
    KEY_DETAILS("details"),
    KEY_ERROR_CODE("errorCode"),
    KEY_DESCRIPTION("description"),
    KEY_MALE_GENDER("m"),
    KEY_FEMALE_GENDER("f"),
}
