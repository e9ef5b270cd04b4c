// Stand-in for Piano Analytics' Model (io.piano.android:analytics, not served here): the visitor id.
package io.piano.analytics

class Model(val visitorId: String)
