/*
 * Prints each load start to standard output: the window index, media period, load info and media
 * load data. All other listener callbacks keep the interface's empty default bodies, and
 * retryCount is not printed.
 */
package com.draribex.media3exoplayer;

import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

@UnstableApi
public class DraribexMediaSourceEventListener implements MediaSourceEventListener
{
    @Override
    public void onLoadStarted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, int retryCount)
    {
        System.out.println("Loading new segment");
        System.out.println(windowIndex);
        System.out.println(String.valueOf(mediaPeriodId));
        System.out.println(loadEventInfo.toString());
        System.out.println(mediaLoadData.toString());
    }

}
