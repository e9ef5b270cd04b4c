/*
 * Keeps media segment bytes in memory, nested by video id, media type, segment number and quality,
 * and keeps a running byte total in memoryUsed against an adjustable cap. The posting methods
 * create missing levels on demand, update memoryUsed and segmentCount, and then hand the stored
 * quality to the factory's send-video-data object for publishing. The trimming and eviction
 * methods remove segments and subtract their usage. keepNumberSegments removes the lowest-numbered
 * segments of one video and type, while evictOldestSegment removes the earliest-created segment
 * across everything. A MemoryClassChecker, started by the constructor, polls the Java heap every
 * second and moves maxMemoryBytes in 5 MB steps between zero and memoryLimitBytes. release stops
 * both executors and clears all state.
 */
package com.draribex.plugin.p2pcom.storage;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.draribex.plugin.p2pcom.models.Range;
import com.draribex.plugin.p2pcom.models.storage.MediaData;
import com.draribex.plugin.p2pcom.models.storage.QualityData;
import com.draribex.plugin.p2pcom.models.storage.SegmentData;
import com.draribex.plugin.p2pcom.models.storage.SubVideoData;
import com.draribex.plugin.p2pcom.models.storage.VideoBlock;
import com.draribex.plugin.p2pcom.models.storage.VideoData;
import com.draribex.plugin.utils.MyLogger;
import com.draribex.plugin.utils.P2PFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MediaStorage {
    /**
     * Root of the store, keyed by video id. The constructor's reset call creates it, and release
     * sets it to null.
     */
    public ConcurrentHashMap<String, VideoData> videos;
    /**
     * Pool of spare VideoBlock objects. allocateBytes appends to it, and both deallocate methods
     * poll or clear it before they evict any segment.
     */
    public BlockingQueue<VideoBlock> preallocatedBlocks;
    /**
     * Number of blocks that fit in memoryPercent of maxMemoryBytes. It is set once in the
     * constructor; see the worked example there.
     */
    public int bufferCapacity = 0;
    /**
     * Count of segment entries across all videos and types. It rises when a posting method creates
     * a SegmentData and falls on each removal. The deallocate loops compare it before and after
     * evictOldestSegment to detect that nothing was evicted.
     */
    public int segmentCount = 0;
    public int blockSize = VideoBlock.SIZE;
    public float memoryPercent = 0.25f;
    public String currentVideoId = "";
    /**
     * Effective memory class in MB: the smaller of the settings maximum and the device class.
     */
    public int maxMemoryClass;
    /**
     * Bytes currently counted as stored. Each posting and removal method adjusts it by hand rather
     * than recomputing it from the segments.
     */
    public long memoryUsed = 0;
    /**
     * Ceiling in bytes that maxMemoryBytes may grow back up to. It follows the memory class.
     */
    public int memoryLimitBytes;
    /**
     * Current working cap in bytes, kept at most memoryLimitBytes by the clamp in
     * onMemoryClassChanged and the grow rule in the checker. Trimming keeps running while
     * memoryUsed exceeds it.
     */
    public int maxMemoryBytes;
    /**
     * Default segment count for keepNumberSegments, loaded from the settings by reset.
     */
    public int segmentsToKeep;
    public final boolean verbose = false;
    public P2PFactory factory;
    public MyLogger logger;
    public MemoryClassChecker memoryChecker;
    public final String logTag = "[MEMORY]";
    /**
     * Single-thread executor whose shutdown release handles first.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public MediaStorage(P2PFactory factory) {
        this.factory = factory;
        this.logger = factory.myLogger();
        // factory must be assigned before this call, because reset reads the segments-to-keep
        // setting through it.
        reset();
        log("MEMORY CONFIGURATION");
        log("Bloc size : " +blockSize);
        log("Percent of memory use : " + memoryPercent);
        log("*************************************************");
        log("INIT MEMORY ALLOCATION STARTED");
        ActivityManager activityManager = (ActivityManager) this.factory.factoryDraribex().getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Takes the larger of the normal and large heap classes that ActivityManager reports, in
        // MB.
        int memoryClass = Math.max(activityManager.getMemoryClass(),activityManager.getLargeMemoryClass());
        maxMemoryClass = Math.min(this.factory.factoryDraribex().getGeneralSettings().getMaxMemoryAllocation(), memoryClass);
        // Example: classes of 256 and 512 with a settings maximum of 200 give maxMemoryClass 200
        // and maxMemoryBytes 209715200 (200 * 1024 * 1024).
        maxMemoryBytes = maxMemoryClass * 1024 * 1024;
        memoryLimitBytes = maxMemoryBytes;
        // For the 209715200-byte cap above and a 1048576-byte block, 209715200 * 0.25 / 1048576
        // rounds to 50 blocks.
        bufferCapacity = Math.round(maxMemoryBytes * memoryPercent / blockSize);
        log("Starting memory class : " + memoryClass );
        log("Max Memory in B : " + maxMemoryBytes);
        log("Buffer capacity : "  + bufferCapacity);
        log("INIT MEMORY ALLOCATION ENDED");
        log("*************************************************");
        // The checker is created only after all the limits are set, because start runs its first
        // check with zero initial delay.
        memoryChecker = new MemoryClassChecker(activityManager,this);
        memoryChecker.start();
    }

    /**
     * Appends floor(bytesToAdd / blockSize) new blocks to the pool, so a remainder smaller than
     * one block is dropped. With a 1048576-byte block, 2621440 bytes add 2 blocks.
     */
    public final void allocateBytes(int bytesToAdd){
        // Préallocation de blocs en mémoire
        log("ALLOCATING " + bytesToAdd + " BYTES FROM MEMORY");
        int blockCount = (int) Math.floor((double) bytesToAdd / blockSize);
        log("Block to add : " + blockCount);
        for (int i = 0; i < blockCount; i++) {
            VideoBlock block = new VideoBlock();
            preallocatedBlocks.add(block);
        }
        log("ENDING MEMORY ALLOCATION WITH " + (blockCount*bufferCapacity) + "BYTES ADDED");
    }

   /**
    * Handles a new memory class in MB; an equal class changes nothing. A lower class lowers the
    * limit and, if needed, the current cap, then trims the current video when memoryUsed is over
    * the cap. A higher class only raises memoryLimitBytes and leaves maxMemoryBytes for
    * MemoryClassChecker to grow.
    */
   public final void onMemoryClassChanged(int memoryClass) {
       log("NEW MEMORY CLASS DETECTED : " + memoryClass);
       if(memoryClass < maxMemoryClass){
           log("New memory class (" +memoryClass+") lower than the previous one (" +maxMemoryClass + "), deallocating memory" );
           // Nouvelle classe plus petite que l'actuelle, dés-allocation mémoire
           maxMemoryClass = Math.min(this.factory.factoryDraribex().getGeneralSettings().getMaxMemoryAllocation(), memoryClass);
           memoryLimitBytes = maxMemoryClass * 1024* 1024;

           // On clamp le max memory à la nouvelle classe mémoire
            if(maxMemoryBytes > memoryLimitBytes){
                maxMemoryBytes = memoryLimitBytes;
            }

           // Example: an old class of 200 and a new class of 128 under a 200 MB setting give a
           // 134217728-byte limit. With memoryUsed at 150000000, toDeallocate is 15782272 and
           // trimming runs.
           int toDeallocate = (int) (memoryUsed - maxMemoryBytes);

           // Si besoin on supprime jusqu'à tomber en dessous du niveau mémoire
           log("Memory to free : " + toDeallocate);
           if(toDeallocate > 0){
               // Only VIDEO segments of currentVideoId are touched. keepNumberSegments keeps
               // removing the lowest-numbered ones while memoryUsed exceeds the cap, but always
               // leaves at least one.
               keepNumberSegments(MediaData.MediaType.VIDEO, currentVideoId, segmentsToKeep);
           }

           log("Max memory size updated : " + maxMemoryClass);
       } else if (memoryClass > maxMemoryClass) {
           log("New memory class (" +memoryClass+") higher than the previous one (" +maxMemoryClass + "), updating memory" );
           maxMemoryClass = Math.min(this.factory.factoryDraribex().getGeneralSettings().getMaxMemoryAllocation(), memoryClass);
           memoryLimitBytes = maxMemoryClass * 1024* 1024;
           log("Max memory size updated : " + maxMemoryClass);
       }
       log("FINISHING MANAGING NEW MEMORY CLASS : "+memoryClass);
   }

   /**
    * Frees room for bytesToDelete, rounded up to whole blocks, first from the block pool and then
    * by evicting the oldest segments of any video. The pool path needs strictly more blocks than
    * required, so a pool of exactly the needed size is cleared and eviction follows. Example:
    * 5000000 bytes with a 1048576-byte block round up to 5 blocks.
    */
   public final void deallocateBytes(int bytesToDelete) {

       log("DEALLOCATING " + bytesToDelete + " BYTES FROM MEMORY");
       double blocksToRemove = Math.ceil((double) bytesToDelete / blockSize);
       long bytesFreed = 0;

       log("Block to delete : " + blocksToRemove);

       if(preallocatedBlocks.size() > blocksToRemove){
           log("Deleting : " + blocksToRemove + " block from preallocated buffer");
           // We have enough preallocated blocks, free buffer memory
           for (int i = 0; i < blocksToRemove; i++) {
               preallocatedBlocks.poll();
           }
           log("ENDING MEMORY DEALLOCATION WITH " + (blocksToRemove*blockSize) + "BYTES FREED");
       } else {
           // We dont have enough preallocated blocks, we will need to delete memory
           log("Not enough block in preallocated buffer, clearing it for " + preallocatedBlocks.size() + " blocks");
           // Bytes credited for the cleared pool count toward bytesToDelete before any segment is
           // evicted.
           bytesFreed = (long) preallocatedBlocks.size() * blockSize;
           preallocatedBlocks.clear();
           log(bytesFreed + "on " + bytesToDelete + "bytes have been freed by clearing preallocated buffer");
           // Eviction stops once enough bytes are freed, or once memoryUsed plus the request fits
           // under maxMemoryBytes.
           while (bytesFreed < bytesToDelete && (memoryUsed + bytesToDelete > maxMemoryBytes)) {
               log("Deleting oldest segment");
               int countBefore = segmentCount;
               bytesFreed += evictOldestSegment();
               // An unchanged segmentCount means evictOldestSegment found nothing to remove.
               // Without this break the loop would repeat forever.
               if (segmentCount == countBefore) {
                   break;
               }
               log(bytesFreed + " on "+bytesToDelete + " bytes have been freed by deleting oldest segment");
           }
           log("ENDING MEMORY DEALLOCATION WITH " + bytesFreed + "BYTES FREED");
       }
   }

    /**
     * Uses the same two-stage freeing as deallocateBytes. videoId and type appear only in the log
     * text: eviction still takes the oldest segment across all videos and types.
     */
    public final void deallocateForSegment(String videoId, MediaData.MediaType type, int bytesToDelete) {

        log("DEALLOCATING " + bytesToDelete + " BYTES FROM MEMORY TO ADD NEW SEGMENT");
        double blocksToRemove = Math.ceil((double) bytesToDelete / blockSize);
        long bytesFreed = 0;

        log("Block to delete : " + blocksToRemove);

        // A pool holding at least blocksToRemove blocks is polled. Otherwise it is cleared and
        // segments are evicted.
        if(preallocatedBlocks.size() >= blocksToRemove){
            log("Deleting : " + blocksToRemove + " block from preallocated buffer");
            // We have enough preallocated blocks, free buffer memory
            for (int i = 0; i < blocksToRemove; i++) {
                preallocatedBlocks.poll();
            }
            log("ENDING MEMORY DEALLOCATION WITH " + (blockSize*blocksToRemove) + "BYTES FREED");
        } else {
            // We don't have enough preallocated blocks, we will need to delete memory
            log("Not enough block in preallocated buffer, clearing it for " + preallocatedBlocks.size() + " blocks");
            bytesFreed = (long) preallocatedBlocks.size() * blockSize;
            preallocatedBlocks.clear();
            log(bytesFreed + "on " + bytesToDelete + "bytes have been freed by clearing preallocated buffer");
            while (bytesFreed < bytesToDelete && (memoryUsed + bytesToDelete > maxMemoryBytes)) {
                log("Deleting oldest " + type + " segment for " + videoId);
                int countBefore = segmentCount;
                bytesFreed += evictOldestSegment();
                if (segmentCount == countBefore) {
                    break;
                }
                log(bytesFreed + " on " + bytesToDelete + " bytes have been freed by deleting oldest segment");
            }

            log("ENDING MEMORY DEALLOCATION WITH " + bytesFreed + "BYTES FREED");
        }
    }

   /**
    * Walks the nested maps and returns null as soon as any level is missing, so a null result does
    * not say which level was absent.
    */
   public QualityData getData(MediaData.MediaType type,String videoId, double segment, int qualityResolution) {
        VideoData videoData = videos.get(videoId);
        if (videoData == null)
            return null;

        MediaData mediaData = videoData.mediasData.get(type);
        if(mediaData == null)
            return null;

        SegmentData segmentData = mediaData.segmentsData.get(segment);
        if(segmentData == null) {
            return null;
        }

        return segmentData.qualitiesData.get(qualityResolution);
   }

    /**
     * Returns the byte ranges of a partially received quality that no stored part covers yet. It
     * returns null when a level or the quality is missing, or when full data is already stored. An
     * empty list means the parts cover the whole size.
     */
    public ArrayList<Range> getDataMissing(MediaData.MediaType type,String videoId, double segment, int qualityResolution) {
        VideoData videoData = videos.get(videoId);
        if (videoData == null) {
            return null;
        }

        MediaData mediaData = videoData.mediasData.get(type);
        if (mediaData == null) {
            return null;
        }

        SegmentData segmentData = mediaData.segmentsData.get(segment);
        if (segmentData == null) {
            return null;
        }

        QualityData qualityData = segmentData.qualitiesData.get(qualityResolution);
        if (qualityData != null) {
            if (qualityData.getData() == null || qualityData.getData().length <= 0) {
                long size = qualityData.getSize();
                ArrayList<SubVideoData> subVideos = qualityData.getSubData();
                ArrayList<Range> ranges = new ArrayList<>();
                // Sorts the list returned by getSubData in place, by SubVideoData's natural
                // ordering, so the gaps can be found in a single pass.
                Collections.sort(subVideos);

                long last = 0;
                for (SubVideoData sub : subVideos) {
                    if (last < sub.getStart()) {
                        ranges.add(new Range(last, sub.getStart()));
                    }
                    if (last > sub.getStart()) {
                        Log.wtf("DRARIBEX", "[VIDEO_STORAGE] data composée bizarrement, mais ça ne doit pas arriver");
                    }
                    // last holds the furthest covered end, and max keeps an overlapping or
                    // contained part from moving it backwards. Example: size 1000 with parts
                    // (start 0, size 300) and (start 500, size 200) adds the gap (300, 500) and
                    // then the tail (700, 999).
                    last = Math.max(last, sub.getStart() + sub.getSize());
                }

                // Interior gaps end at the next part's start value, while this tail range ends at
                // size - 1.
                if (last < size) {
                    ranges.add(new Range(last, size - 1));
                }

                return ranges;
            }
        }

        return null;
    }

    /**
     * Maps each stored segment number above smallerThan to the sizes of its qualities, for one
     * video and type. A segment with no qualities still gets an empty inner map. Null comes back
     * when the video or type is missing or no segment qualifies. Example: segments 3, 4 and 5 with
     * smallerThan 4 yield only segment 5.
     */
    public HashMap<Double, HashMap<Integer, Long>> getSegmentsList(MediaData.MediaType type, String videoId, long smallerThan) {

        VideoData videoData = videos.get(videoId);
        if (videoData == null) {
            return null;
        }

        MediaData mediaData = videoData.mediasData.get(type);
        if (mediaData == null) {
            return null;
        }

        HashMap<Double, HashMap<Integer, Long>> result = new HashMap<>();

        Double[] segments = getListOfSegment(videoId, type);

        for (Double segment : segments) {
            SegmentData segmentData = mediaData.segmentsData.get(segment);
            if (segmentData != null) {
                // The double key is compared with the long bound, so smallerThan 4 also excludes
                // segment 3.5.
                if (segment <= smallerThan) {
                    continue;
                }
                HashMap<Integer, Long> tmp = new HashMap<>();
                for (Map.Entry<Integer, QualityData> entry : segmentData.qualitiesData.entrySet()) {
                    QualityData qualityData = entry.getValue();
                    if (qualityData != null) {
                        tmp.put(entry.getKey(), qualityData.getSize());

                    }

                }
                result.put(segment, tmp);
            }
        }

        if (result.isEmpty())
            return null;

        return result;

    }

    /**
     * Example: keys 6.0, 2.0 and 4.0 with askedSegment 3.5 sort to 2.0, 4.0, 6.0 and return 4.0,
     * while askedSegment 7 returns -1.
     */
    public double getFirstAfter(MediaData.MediaType type, String videoId, double askedSegment) {

        Double[] segments = getListOfSegment(videoId, type);
        Arrays.sort(segments);

        for (double segment : segments) {
            // This returns the smallest key at or after the asked segment, or -1 when there is
            // none.
            if (segment >= askedSegment) {
                return segment;
            }
        }
        return -1;
    }

    /**
     * Returns a snapshot array of the segment keys in map iteration order, unsorted. When the
     * video or type is missing it returns an empty array, never null.
     */
    public Double[] getListOfSegment(String videoId, MediaData.MediaType type) {

        Double[] resultEmpty = new Double[0];

        VideoData videoData = videos.get(videoId);
        if (videoData != null) {
            MediaData mediaData = videoData.mediasData.get(type);
            if (mediaData != null) {
                return mediaData.segmentsData.keySet().toArray(new Double[0]);
            }
        }
        return resultEmpty;
    }

    /**
     * Frees the part data of every other segment of this video and type that has no subscription.
     * The given segment and subscribed segments keep theirs. The segment entries stay in the map,
     * so segmentCount does not change. Any exception ends the pass silently.
     */
    public synchronized void removeSubData(MediaData.MediaType type, String videoId, double segment) {
        try {
            VideoData videoData = videos.get(videoId);
            if (videoData == null) {
                return;
            }

            MediaData mediaData = videoData.mediasData.get(type);
            if (mediaData == null) {
                return;
            }

            Set<Double> segments = mediaData.segmentsData.keySet();
            LinkedList<Double> allSegments = new LinkedList<Double>(segments);
            Collections.sort(allSegments);

            for (int i = 0; i < allSegments.size(); i++) {
                Double s = allSegments.get(i);
                boolean isInList = factory.getSendVideoData().hasSubscriptionForSegment(type.name(), s);
                boolean isToDownload = isInList ? true : false;
                // s is a Double and segment is a double, so this compares values after unboxing,
                // not references.
                if (s != segment) {
                    if (!isToDownload) {
                        SegmentData segmentData = mediaData.segmentsData.get(s);

                        // Only segments with part data in use are touched. Their part usage is
                        // subtracted from memoryUsed before the parts are cleared.
                        if (segmentData.getSubDataUsage() > 0) {
                            memoryUsed -= segmentData.getSubDataUsage();
                            segmentData.clearSubData();
                        }
                    }
                }
            }
        } catch (Exception ignore) {}
    }

    // Stores the complete data of a segment quality and publishes it
    public synchronized void postData(MediaData.MediaType type, String videoId, double segment, int qualityResolution, byte[] videoData, String storageUrl) {
        try {
            // Records the latest video so that MemoryClassChecker and onMemoryClassChanged trim
            // this one.
            currentVideoId = videoId;
            VideoData videoDataStorage = videos.get(videoId);
            if (videoDataStorage == null) {
                videoDataStorage = new VideoData(videoId);
                videos.put(videoId, videoDataStorage);
            }

            MediaData mediaData = videoDataStorage.mediasData.get(type);
            if (mediaData == null) {
                mediaData = new MediaData();
                videoDataStorage.mediasData.put(type, mediaData);
            }

            SegmentData segmentData = mediaData.segmentsData.get(segment);
            if (segmentData == null) {
                segmentData = new SegmentData();
                mediaData.segmentsData.put(segment, segmentData);

                // segmentCount grows only when a new segment entry is created, not when a quality
                // is added to an existing segment.
                segmentCount++;
            }

            QualityData storedData = segmentData.qualitiesData.get(qualityResolution);
            if (storedData == null) {
                // The id is the plain concatenation of video id, segment and quality: video abc,
                // segment 2.0 and quality 720 give abc2.0720.
                storedData = new QualityData(videoId + segment + qualityResolution);
                segmentData.qualitiesData.put(qualityResolution, storedData);
            }

            // The quality's write lock is taken while this object's monitor is already held, so
            // the lock order here is monitor first, then quality lock.
            storedData.lock.writeLock().lock();
            try {
                // Only store the data if none is stored yet
                if(storedData.getData() == null){
                    // Trimming runs before the new bytes are counted, so the limit check sees
                    // memoryUsed without this segment's data.
                    keepNumberSegments(type, videoId, segmentsToKeep);

                    // Once a segment arrives complete, unsubscribed part data of the other
                    // segments is freed.
                    removeSubData(type, videoId, segment);

                    storedData.registerData(videoData);

                    // memoryUsed rises only on this first store; a repeated post for the same
                    // quality adds nothing.
                    memoryUsed += videoData.length;
                }

                // The storage URL is updated on every call, even when data was already present.
                storedData.setStorageUrl(storageUrl);
            } catch (Exception e) {
                MyLogger.error("VideoStorage", "Error in postData: " + e.getMessage());
            } finally {
                storedData.lock.writeLock().unlock();
            }
            // Publishing happens after the lock is released and on every call, with the partial
            // flag false and no part bytes.
            factory.getSendVideoData().publishData(type,videoId, segment, qualityResolution, storedData, storedData.getStorageUrl(), false, null,0);
        }catch (Exception e){
        }
    }

    // Stores a received part of a segment quality and publishes it
    public synchronized void postPartialData(MediaData.MediaType type, String videoId, double segment, int qualityResolution,
                                SubVideoData subVideoData, long originalFullSize,
                                String storageUrl, byte[] data) {

        // Unlike postData, this path neither trims segments nor changes currentVideoId.
        VideoData videoDataStorage = videos.get(videoId);
        if (videoDataStorage == null) {
            videoDataStorage = new VideoData(videoId);
            videos.put(videoId, videoDataStorage);
        }

        MediaData mediaData = videoDataStorage.mediasData.get(type);
        if (mediaData == null) {
            mediaData = new MediaData();
            videoDataStorage.mediasData.put(type, mediaData);
        }

        SegmentData segmentData = mediaData.segmentsData.get(segment);
        if (segmentData == null) {
            segmentData = new SegmentData();
            mediaData.segmentsData.put(segment, segmentData);
            segmentCount++;
        }

        QualityData storedData = segmentData.qualitiesData.get(qualityResolution);
        if (storedData == null) {
            storedData = new QualityData(videoId + segment + qualityResolution, originalFullSize);
            segmentData.qualitiesData.put(qualityResolution, storedData);
        }

        // currentBytes captures the part data size from before this part is added and is passed to
        // publishData together with the new bytes.
        long currentBytes = 0;

        storedData.lock.writeLock().lock();
        try {
            // The recorded full size only grows: it is replaced when it is unknown (negative) or
            // when a larger size arrives.
            if (storedData.getSize() < 0 || originalFullSize > storedData.getSize()) {
                storedData.setSize(originalFullSize);
            }

            currentBytes = storedData.getSubDataSize();
            storedData.addSubData(subVideoData, data);
            storedData.setStorageUrl(storageUrl);


        } catch (Exception e) {
            MyLogger.error("VideoStorage", "Error in postPartialData: " + e.getMessage());
        } finally {
            storedData.lock.writeLock().unlock();
        }

        // The new part's size is counted after the quality lock is released, but still under this
        // object's monitor.
        memoryUsed += subVideoData.getSize();

        factory.getSendVideoData().publishData(type, videoId, segment, qualityResolution, storedData, storedData.getStorageUrl(), true, data, currentBytes);
    }

    // Records the full size of a segment quality and publishes it
    public synchronized void postPartialDataSize(MediaData.MediaType type, String videoId, double segment, int qualityResolution,
                                long originalFullSize, String storageUrl) {
        try{
            VideoData videoDataStorage = videos.get(videoId);
            if (videoDataStorage == null) {
                videoDataStorage = new VideoData(videoId);
                videos.put(videoId, videoDataStorage);
            }

            MediaData mediaData = videoDataStorage.mediasData.get(type);
            if (mediaData == null) {
                mediaData = new MediaData();
                videoDataStorage.mediasData.put(type, mediaData);
            }

            SegmentData segmentData = mediaData.segmentsData.get(segment);
            if (segmentData == null) {
                segmentData = new SegmentData();
                mediaData.segmentsData.put(segment, segmentData);
                segmentCount++;
            }

            QualityData storedData = segmentData.qualitiesData.get(qualityResolution);
            if (storedData == null) {
                storedData = new QualityData(videoId + segment + qualityResolution, originalFullSize);
                segmentData.qualitiesData.put(qualityResolution, storedData);
            }

            storedData.lock.writeLock().lock();
            try {
                if (storedData.getSize() < 0 || originalFullSize > storedData.getSize()) {
                    storedData.setSize(originalFullSize);
                }
                storedData.setStorageUrl(storageUrl);

            } catch (Exception e) {
                MyLogger.error("VideoStorage", "Error in postPartialDataSize: " + e.getMessage());
            } finally {
                storedData.lock.writeLock().unlock();
            }

            // Publishes as partial with no bytes, passing originalFullSize in the position that
            // postPartialData fills with the byte count already stored.
            factory.getSendVideoData().publishData(type, videoId, segment, qualityResolution, storedData, storedData.getStorageUrl(), true, null, originalFullSize);

        } catch (Exception e) {
        }
    }

    // Removes the oldest segments until at most the given number remain and memory fits the limit
    public synchronized void keepNumberSegments(MediaData.MediaType type, String videoId, int segmentsNumberToKeep) {
        try {
            VideoData videoData = videos.get(videoId);
            if (videoData == null) {
                return;
            }

            MediaData mediaData = videoData.mediasData.get(type);
            if (mediaData == null) {
                return;
            }

            // A non-positive count falls back to segmentsToKeep.
            if (segmentsNumberToKeep <= 0) {
                segmentsNumberToKeep = segmentsToKeep;
            }

            Set<Double> segments = mediaData.segmentsData.keySet();
            LinkedList<Double> allSegments = new LinkedList<>();
            for (Double s : segments) {
                if (s != null) {
                    allSegments.add(s);
                }
            }

            // Sorting by segment number means the lowest-numbered segments go first, not the least
            // recently created ones.
            Collections.sort(allSegments);

            // Example: segments 1 to 6 with a count of 4 remove 1 and 2. If memoryUsed still
            // exceeds maxMemoryBytes, 3, 4 and 5 follow, and 6 stays because the loop never
            // removes the last segment.
            while (allSegments.size() > segmentsNumberToKeep || memoryUsed > maxMemoryBytes) {
                if (allSegments.size() <= 1) {
                    break;
                }
                Double s = allSegments.removeFirst();
                SegmentData segmentData = mediaData.segmentsData.get(s);

                if (segmentData != null) {
                    // The memory usage is subtracted before the part data is cleared and the entry
                    // is removed.
                    memoryUsed -= segmentData.getMemoryUsage();
                    segmentData.clearSubData();
                }

                mediaData.segmentsData.remove(s);
                segmentCount--;
            }
        } catch (Exception e) {
            MyLogger.error("MediaStorage", "Error in keepNumberSegments: " + e.getMessage());
            e.printStackTrace();

        }
    }

    /**
     * Removes the one segment with the earliest createdAt across all videos and media types and
     * returns its memory usage, or 0 when nothing was removed. The comparison is strictly before,
     * so on a tie the segment found first in map iteration order wins.
     */
    public final synchronized long evictOldestSegment() {
        if (videos.isEmpty()) return 0;

        Double oldestSegment = null;
        Date oldestDate = null;
        MediaData.MediaType oldestMType = null;
        String oldestvideoId = "";

        for (Map.Entry<String, VideoData> videoDataSet : videos.entrySet()) {
            VideoData videoData = videoDataSet.getValue();

            for (Map.Entry<MediaData.MediaType, MediaData> mediaDataSet : videoData.mediasData.entrySet()) {
                MediaData mediaData = mediaDataSet.getValue();

                for (Map.Entry<Double, SegmentData> segmentDataSet : mediaData.segmentsData.entrySet()) {
                    SegmentData segmentData = segmentDataSet.getValue();
                    Date curDate = segmentData.createdAt;

                    if (oldestDate == null || curDate.before(oldestDate)) {
                        oldestDate = curDate;
                        oldestSegment = segmentDataSet.getKey();
                        oldestMType = mediaDataSet.getKey();
                        oldestvideoId = videoDataSet.getKey();
                    }
                }
            }
        }

        // Segment to remove found
        if (oldestSegment != null && oldestvideoId != null && oldestMType != null) {
            VideoData videoData = videos.get(oldestvideoId);
            if (videoData != null) {
                MediaData mediaData = videoData.mediasData.get(oldestMType);
                if (mediaData != null) {
                    // The segment is removed again by key, so segmentCount and memoryUsed change
                    // only if the entry was still present.
                    SegmentData removed = mediaData.segmentsData.remove(oldestSegment);
                    if (removed != null) {
                        segmentCount--;
                        long freedBytes = removed.getMemoryUsage();
                        memoryUsed -= freedBytes;
                        return freedBytes;
                    }
                }
            }
        }

        return 0;
    }

    // Starts a fresh video map and reloads the number of segments to keep
    public void reset() {
        videos = new ConcurrentHashMap<>();
        segmentsToKeep = factory.factoryDraribex().getGeneralSettings().getNumberOfSegmentsToKeep();
    }

    /**
     * The body is empty, so every log message in this class, including those routed through
     * logThrough, produces no output.
     */
    public final void log(String message) {
    }

    /**
     * Removes one quality of one segment and subtracts the drop in the segment's usage: a usage of
     * 900 before and 600 after reduces memoryUsed by 300. The segment entry stays even if no
     * quality is left, so segmentCount does not change.
     */
    public synchronized void deleteQuality(String videoId, MediaData.MediaType type, int quality, double readingSegment) {
        try {
            VideoData videoData = videos.get(videoId);
            if (videoData == null) {
                return;
            }

            MediaData mediaData = videoData.mediasData.get(type);
            if (mediaData == null) {
                return;
            }

            SegmentData segmentData = mediaData.segmentsData.get(readingSegment);
            if (segmentData == null) {
                return;
            }

            long usageBefore = segmentData.getMemoryUsage();
            segmentData.qualitiesData.remove(quality);
            memoryUsed -= usageBefore - segmentData.getMemoryUsage();
        } catch (Exception ignore) {
        }
    }

    /**
     * Removes every segment of this video and type whose number is at or above segment: segment 4
     * removes 4, 4.5 and 7 but keeps 3. segmentCount is never taken below zero, and memory is
     * subtracted only while memoryUsed is positive. Only a NullPointerException is swallowed.
     */
    public synchronized void deleteSegmentAndAbove(MediaData.MediaType type, String videoId, double segment) {
        try {
            if (videos.isEmpty()) return;

            for (Map.Entry<String, VideoData> videoDataSet : videos.entrySet()) {
                // Scanning every entry for a matching key gives the same result as a direct lookup
                // of videoId.
                if (videoDataSet.getKey().equals(videoId)) {
                    VideoData videoData = videoDataSet.getValue();
                    MediaData mediaData = videoData.mediasData.get(type);
                    if (mediaData == null) continue;

                    Iterator<Map.Entry<Double, SegmentData>> iterator = mediaData.segmentsData.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<Double, SegmentData> segmentDataSet = iterator.next();
                        if (segmentDataSet.getKey() >= segment) {
                            SegmentData segmentData = segmentDataSet.getValue();

                            // The entry is removed through the iterator so that the loop can keep
                            // walking the same map.
                            iterator.remove();

                            if (segmentCount > 0) {
                                segmentCount--;
                            }

                            if (memoryUsed > 0) {
                                memoryUsed -= segmentData.getMemoryUsage();
                            }
                        }
                    }
                }
            }
        } catch (NullPointerException ignore) {}
    }

    // Call this to stop everything
    public void release() {
        try {
            // 1. Shutdown executor first
            if (executor != null && !executor.isShutdown()) {
                executor.shutdown();
                try {
                    // Waits up to 5 seconds for queued work, then interrupts and waits up to 2
                    // more. An interrupt during the wait forces shutdown and restores the thread's
                    // interrupt flag.
                    if (!executor.awaitTermination(5, TimeUnit.SECONDS)) {
                        executor.shutdownNow();
                        if (!executor.awaitTermination(2, TimeUnit.SECONDS)) {
                            MyLogger.error("MediaStorage", "ExecutorService did not terminate");
                        }
                    }
                } catch (InterruptedException ie) {
                    executor.shutdownNow();
                    Thread.currentThread().interrupt();
                }
            }

            // 2. Stop memory checker
            if (memoryChecker != null) {
                memoryChecker.stop();
                // The reference is cleared after stopping, so a second release skips this step.
                memoryChecker = null;
            }

            // 3. Clear ConcurrentHashMap: iterate and clean each VideoData
            if (videos != null) {
                for (Map.Entry<String, VideoData> videoDataSet : videos.entrySet()) {
                    VideoData videoData = videoDataSet.getValue();
                    if (videoData != null && videoData.mediasData != null) {
                        for (Map.Entry<MediaData.MediaType, MediaData> mediaDataSet : videoData.mediasData.entrySet()) {
                            MediaData mediaData = mediaDataSet.getValue();
                            if (mediaData != null && mediaData.segmentsData != null) {
                                for (Map.Entry<Double, SegmentData> segmentDataSet : mediaData.segmentsData.entrySet()) {
                                    SegmentData segmentData = segmentDataSet.getValue();
                                    if (segmentData != null) {
                                        // The part data of each segment is cleared before the maps
                                        // themselves are emptied.
                                        segmentData.clearSubData();
                                    }
                                }
                                mediaData.segmentsData.clear();
                            }
                        }
                        videoData.mediasData.clear();
                    }
                }
                videos.clear();
                videos = null;
            }

            // 4. Clear buffer (free memory)
            if (preallocatedBlocks != null) {
                preallocatedBlocks.clear();
                preallocatedBlocks = null;
            }

            // 5. Reset integer fields
            bufferCapacity = 0;
            segmentCount = 0;
            maxMemoryClass = 0;
            maxMemoryBytes = 0;
            memoryLimitBytes = 0;
            memoryUsed = 0;
            segmentsToKeep = 0;
            blockSize = 0;
            memoryPercent = 0;

            // 6. Reset string
            currentVideoId = null;

            // 7. Nullify other references
            factory = null;
            logger = null;

        } catch (Exception e) {
            MyLogger.error("MediaStorage", "Error during MediaStorage release: " + e.getMessage());
        }
    }

    /**
     * Polls heap use on its own scheduler thread and adjusts the storage cap. checkCount is shared
     * by the shrink and grow branches and cycles from 0 to 4, so in milder cases an adjustment
     * happens only on the first tick of each five-tick window.
     */
    public static class MemoryClassChecker {
        public ScheduledExecutorService scheduler;
        public int checkCount = 0;
        public int memoryClass;
        public final ActivityManager activityManager;
        public final MediaStorage storage;

        public MemoryClassChecker(ActivityManager manager, MediaStorage storage) {
            logThrough(storage,"CREATING MEMORY CLASS CHECKER ");
            this.activityManager = manager;
            // Only the normal memory class is read here, not the large one.
            this.memoryClass = activityManager.getMemoryClass();
            this.storage = storage;

        }

        // Shrinks or grows the storage limit in 5 MB steps depending on the free heap
        public final void checkMemory() {
                Runtime runtime = Runtime.getRuntime();
                long maxMemoryMB = runtime.maxMemory() / 1024 / 1024;
                // Maximum, total and free heap are each rounded down to whole MB. The headroom
                // used below is maxMemoryMB minus usedMemoryMB.
                long usedMemoryMB = (runtime.totalMemory() - runtime.freeMemory()) / 1024 / 1024;

                if (checkCount == 5) {
                    checkCount = 0;
                }

                // With under 10 MB of headroom, the cap shrinks on tick 0 of each cycle, or on
                // every tick once headroom is under 5 MB. Example: max 256 and used 250 give 6 MB
                // of headroom, so the cap drops 5 MB now and again five ticks later. Used 253
                // gives 3 MB and a drop on every tick.
                if (maxMemoryMB - usedMemoryMB < 10) {
                    if (checkCount == 0 || maxMemoryMB - usedMemoryMB < 5) {
                        MyLogger.debug("DRARIBEX","maxMemorySizeInBytes too big: "+ storage.memoryUsed/1024/1024+"/"+storage.maxMemoryBytes/1024/1024 +" Segments: "+storage.segmentCount+" | Memory Max: " + maxMemoryMB + "MB, Memory Used: " + usedMemoryMB + "MB");
                        storage.maxMemoryBytes -= 5 * 1024 * 1024;
                        // The cap is floored at zero. The current video's VIDEO segments are then
                        // trimmed against it and a garbage collection is requested.
                        if(storage.maxMemoryBytes < 0){
                            storage.maxMemoryBytes = 0;
                        }
                        storage.keepNumberSegments(MediaData.MediaType.VIDEO,storage.currentVideoId,storage.segmentsToKeep);
                        Runtime.getRuntime().gc();
                    }
                    ++checkCount;
                } else {
                    // With over 20 MB of headroom and the cap below its limit, tick 0 grows the
                    // cap by 5 MB or by the remaining gap, whichever is smaller. Example: a 200 MB
                    // limit and a 197 MB cap add 3 MB (3145728 bytes).
                    if (storage.maxMemoryBytes < storage.memoryLimitBytes && maxMemoryMB - usedMemoryMB > 20) {
                        if (checkCount == 0) {
                            MyLogger.debug("DRARIBEX","maxMemorySizeInBytes too small: "+ storage.memoryUsed/1024/1024+"/"+storage.maxMemoryBytes/1024/1024 +" Segments: "+storage.segmentCount+"/"+storage.segmentsToKeep+" | Memory Max: " + maxMemoryMB + "MB, Memory Used: " + usedMemoryMB + "MB");
                            int memoryAdd  = Math.min(5 * 1024 * 1024,(storage.memoryLimitBytes - storage.maxMemoryBytes));
                            storage.maxMemoryBytes += memoryAdd;
                        }
                        ++checkCount;
                    } else {
                        MyLogger.debug("DRARIBEX","Memory stable: "+ storage.memoryUsed/1024/1024+"/"+storage.maxMemoryBytes/1024/1024 +" Segments: "+storage.segmentCount+"/"+storage.segmentsToKeep+" | Memory Max: " + maxMemoryMB + "MB, Memory Used: " + usedMemoryMB + "MB");
                        // Headroom from 10 to 20 MB, or a cap already at its limit, resets the
                        // counter, so the next shrink or grow acts at once.
                        checkCount = 0;
                    }
                }
        }

        public void start() {
            logThrough(storage,"STARTING MEMORY CLASS CHECKER ");
            scheduler = Executors.newSingleThreadScheduledExecutor();
            // Runs checkMemory immediately and then one second after each run ends. The fixed
            // delay keeps slow runs from piling up.
            scheduler.scheduleWithFixedDelay(this::checkMemory, 0, 1, TimeUnit.SECONDS);
        }

        public void stop() {
            logThrough(storage,"STOPPING MEMORY CLASS CHECKER ");
            if (scheduler != null && !scheduler.isShutdown()) {
                // shutdown stops further runs but does not wait for a check that is already
                // running.
                scheduler.shutdown();
            }
        }


    }

    /**
     * Static bridge to the instance log. The checker uses it, including in its constructor before
     * its own storage field is assigned.
     */
    public static void logThrough(MediaStorage mediaStorage, String message) {
        mediaStorage.log(message);
    }
}
