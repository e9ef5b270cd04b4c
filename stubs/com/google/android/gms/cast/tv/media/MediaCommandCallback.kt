// Stand-in for com.google.android.gms:play-services-cast-tv (not served by Maven Central): the
// callbacks through which the receiver hands Cast commands to the TV app.
package com.google.android.gms.cast.tv.media

import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaTrack
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

abstract class MediaCommandCallback {
    open fun onSelectTracksByType(senderId: String?, type: Int, tracks: MutableList<MediaTrack>): Task<Void> =
        Tasks.forResult(null)
}

abstract class MediaLoadCommandCallback {
    open fun onLoad(senderId: String?, loadRequestData: MediaLoadRequestData): Task<MediaLoadRequestData> =
        Tasks.forResult(loadRequestData)
}
