package unnamed

/**
 * Written from its callers (the TV's parcelable tracking items, the legacy main screen): the zone of
 * the page a tracked item sits in, carried in a parcel by its name. Only the zones the code names.
 */
enum class TrackingZone {
    MEA,
    ARTICLE,
}
