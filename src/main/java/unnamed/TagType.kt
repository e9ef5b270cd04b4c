/*
 * Enumerates tag kinds, each paired with the string value that identifies it.
 */
package unnamed

enum class TagType(val value: String){
  Tag(value = "tag"),
  SubTag(value = "sub_tag"),
  Unknown(value = "")
}
