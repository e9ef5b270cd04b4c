/*
 * Stores the given Result2 together with a string-keyed property map.
 */
package unnamed

class KoinHolder(_koin: Result2) {
    private val koin: Result2 = _koin
    private val properties: MutableMap<String, Any> = PlatformTools.createHashMap()
}
