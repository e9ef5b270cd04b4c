/*
 * Groups birth date parts, gender, zip code and an optional username as text.
 */
package unnamed

data class MissingFields(
    val birthDay: String,
    val birthMonth: String,
    val birthYear: String,
    val gender: String,
    val zipCode: String,
    val username: String?,
)
