// Stand-in for the Airship SDK (com.urbanairship, not served by Maven Central): the device's channel, its id and tags.
package com.urbanairship.channel

class AirshipChannel internal constructor() {
    /** Null: no channel is registered without an Airship server. */
    val id: String? = null

    private val _tags = linkedSetOf<String>()
    val tags: Set<String> get() = _tags

    fun editTags() = TagEditor()

    inner class TagEditor internal constructor() {
        private val toAdd = mutableSetOf<String>()
        private val toRemove = mutableSetOf<String>()

        fun addTag(tag: String): TagEditor = apply { toAdd += tag; toRemove -= tag }

        fun removeTag(tag: String): TagEditor = apply { toRemove += tag; toAdd -= tag }

        fun apply() {
            _tags += toAdd
            _tags -= toRemove
        }
    }
}

/** The user the channel is tied to. */
class NamedUser internal constructor() {
    var id: String? = null
}
