/*
 * Lets Room store ContentType3 as its value string and restore it through fromValue.
 */
package unnamed

import androidx.room.TypeConverter

class ContentTypeConverter {


    @TypeConverter
    fun toContentType(value: String): ContentType3 = ContentType3.fromValue(value)

    @TypeConverter
    fun fromContentType(type: ContentType3) = type.value
}
