/*
 * Holds media segment bytes in memory in a four-level map: stream id to StreamEntry.tracks by
 * MediaKey, then to PeerTypeMapper.buckets by double offset, then to SegmentBucket.segments by int
 * number, and finally to Segment. The writers postData, postPartialData and postPartialDataSize
 * create any missing level on demand, keep the shared totalBytes and segmentCount counters
 * current, and report each change to the host's segment tracker. The constructor sizes a byte
 * budget from the device memory class, capped by configuration, and starts a MemoryClassChecker.
 * Each second that checker grows or shrinks the budget from JVM heap headroom and trims buckets.
 * keepNumberSegments and evictUnusedSegments drop or free older buckets, and release tears
 * everything down for good.
 */
package unnamed;

import android.app.ActivityManager;
import android.os.Debug;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.PeerTypeMapper.MediaKey;

public class MediaStorage {
	/**
	 * The current byte budget that keepNumberSegments compares totalBytes against. It starts at
	 * memoryCapacity; MemoryClassChecker then raises it toward memoryCapacity or lowers it to
	 * totalBytes minus 5 MB.
	 */
	int maxMemoryBytes;
	/**
	 * The ceiling for maxMemoryBytes: memoryClassLimit megabytes expressed in bytes, set once in
	 * the constructor.
	 */
	int memoryCapacity;
	/**
	 * Maps stream id to StreamEntry. initSegmentMap builds it and release sets it to null, after
	 * which lookups through it fail.
	 */
	ConcurrentHashMap<String, StreamEntry> streams;

	/**
	 * The per-track bucket limit read from configuration; keepNumberSegments falls back to it when
	 * called with a number of zero or less.
	 */
	int maxSegments;
	/**
	 * The number of blockSize blocks that fit into memoryPercent of the budget; with a 64 MB
	 * budget, 67108864 × 0.25 / 15900 rounds to 1055.
	 */
	int bufferCapacity = 0;
	/**
	 * Counts buckets (offsets), not segments: it rises when a writer creates a bucket and falls
	 * when a bucket is removed.
	 */
	int segmentCount = 0;
	int blockSize = 15900;
	float memoryPercent = 0.25f;
	/**
	 * The stream id most recently passed to postData. The memory checker trims only this stream,
	 * and while it is empty no stream matches.
	 */
	String currentKey = "";
	PeerManager host;
	/**
	 * A running byte total that writers and evictions adjust incrementally; removeSegment
	 * overwrites it with getTotalSize.
	 */
	AtomicLong totalBytes = new AtomicLong(0);
	BlockingQueue<Object> pendingQueue;

	/**
	 * Lets the static nested checker call the private log. Because log has an empty body, these
	 * messages produce no output.
	 */
	public static void logFrom(MediaStorage mediaStorage,String s1) {
		mediaStorage.log(s1);
	}

	private void log(String s1) {

	}
	private final boolean debugEnabled = false;
	private final String logTag = "[MEMORY]";
	/**
	 * A single-thread executor that release shuts down with bounded waits.
	 */
	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	/**
	 * The order matters here. host.prepare and initSegmentMap run before the host configuration is
	 * read for the limits. The checker starts last because its first tick runs at once and reads
	 * the fields computed here.
	 */
	public MediaStorage(PeerManager p) {
	        host = p;
	        host.prepare();
	        initSegmentMap();


		log("MEMORY CONFIGURATION");
		log("Bloc size : " + blockSize);
		log("Percent of memory use : " + memoryPercent);
		log("*************************************************");

		log("INIT MEMORY ALLOCATION STARTED");

		android.app.ActivityManager am = (android.app.ActivityManager) host.getEnvironment().getContext()
				.getSystemService(android.content.Context.ACTIVITY_SERVICE);
		
		int defaultMemoryClass = am.getMemoryClass();

		int largeMemoryClass = am.getLargeMemoryClass();

		// Takes the larger of the normal and large-heap memory classes, in MB; the configured
		// maximum then caps it.
		int maxAvailableMemoryClass = Math.max(defaultMemoryClass, largeMemoryClass);

		memoryClassLimit = Math.min(host.getEnvironment().getConfig().getMaxMemoryClass(), maxAvailableMemoryClass);
		// Example: classes 192 and 512 with a configured maximum of 256 give 256 MB, which is
		// 268435456 bytes. Limits of 2048 MB or more do not fit this int product.
		maxMemoryBytes = memoryClassLimit * 1024 * 1024;
		memoryCapacity = maxMemoryBytes;
		bufferCapacity = Math.round((float) maxMemoryBytes * memoryPercent / blockSize);

		log("Starting memory class : " + maxAvailableMemoryClass);
		log("Max Memory in B : " + maxMemoryBytes);
		log("Buffer capacity : " + bufferCapacity);
		log("INIT MEMORY ALLOCATION ENDED");
		log("*************************************************");

		memoryChecker = new MemoryClassChecker(am,this);
		memoryChecker.start();
    }

	/**
	 * Clears one segment and drops it from its bucket. An unknown stream, track or bucket returns
	 * silently, the bucket itself stays in the map, and segmentCount is not changed.
	 */
	public void removeSegment(String key, PeerTypeMapper.MediaKey mediaKey, int number, double offset) {
		try {
			StreamEntry stream = streams.get(key);
			if(stream == null) {

				return;
			}

			PeerTypeMapper track = stream.tracks.get(mediaKey);
			if(track == null) {

				return;
			}
			SegmentBucket bucket = track.buckets.get(offset);
			if(bucket != null ) {
					ConcurrentHashMap<Integer, Segment> v = bucket.segments;
					if(v!=null) {
						Segment segment = v.get(number);
						if(segment != null) {
							// The write lock keeps writers from adding data while the segment's
							// ranges, size and buffer are reset. Each step has its own catch, so
							// the unlock in finally is reached.
							segment.lock.writeLock().lock();
							try {
								try {
									// Skips the subtraction once the counter is zero or less.
									if(totalBytes.get() > 0) {
										totalBytes.addAndGet(-segment.getReceivedSize());
									}
								}catch(Exception e) {

								}
								try {
									segment.getRanges().clear();
									segment.setReceivedSize(0);
									segment.releaseBuffer();
								}catch(Exception e) {

								}

							}finally {
								segment.lock.writeLock().unlock();
							}

						}
						// Removing a missing number does nothing, so this line also runs when the
						// segment was absent.
						bucket.segments.remove(number);
						// Recomputes the counter from the bucket sizes, replacing the incremental
						// subtraction above.
						totalBytes.set(getTotalSize());
					}
			}
		}catch(Exception e) {
		}
	}

	// Clear all segments from key provided to end of stream
	public synchronized void removeSegmentsAtOrAfter(MediaKey k, String c, double offset) {
		// Drops every bucket of the given stream and track whose offset is at or past offset; for
		// example, buckets 0, 4 and 8 with offset 4 lose 4 and 8. Removing entries while iterating
		// is allowed because ConcurrentHashMap iterators are weakly consistent. The removed
		// buckets are not passed to release, and only NullPointerException is caught.
		try {
			if (streams.isEmpty()) return;
			for (Entry<String, StreamEntry> stream : streams.entrySet()) {
				// On obtient le stream recherché :
				if (!stream.getKey().equals(c)) {
					continue;
				}
				StreamEntry streamEntry = stream.getValue();
				PeerTypeMapper track = streamEntry.tracks.get(k);
				if (track == null) {
					continue;
				}

				// Une fois qu'on a le track audio/video, on supprime les segments à partir de l'offset précisé et on les supprime :
				Set<Map.Entry<Double, SegmentBucket>> segments = track.buckets.entrySet();
				for (Entry<Double, SegmentBucket> segment : segments) {
					if (segment.getKey() >= offset) {
						track.buckets.remove(segment.getKey());
						// Both decrements are skipped once their counter is already zero or less.
						if (segmentCount > 0) {
							segmentCount--;
						}

						if (totalBytes.get() > 0) {
							totalBytes.addAndGet(-segment.getValue().getTotalSize());
						}
					}
				}
			}
		} catch (NullPointerException e) {
		}
	}

	/**
	 * Returns null as soon as the stream, track, bucket or segment is missing.
	 */
	public Segment getSegment(MediaKey k,String id, double offset,int number) {
		StreamEntry stream = streams.get(id);
		if(stream == null)
			return null;
		PeerTypeMapper track = stream.tracks.get(k);
		if(track == null)
			return null;
		SegmentBucket bucket = track.buckets.get(offset);
		if(bucket == null)
			return null;
		return bucket.segments.get(number);
	}

	// Return a list of PeerPair [start,end] representing each remaining part needed of a segment
	public ArrayList<PeerPair> getMissingRanges(MediaKey k,String id, double offset, int number) {
		// Returns null for an unknown stream, track, bucket or segment, and also when the segment
		// already holds non-empty full data. An empty list means every byte is covered.
		StreamEntry stream = streams.get(id);
		if(stream == null)
			return null;
		PeerTypeMapper track = stream.tracks.get(k);
		if(track == null)
			return null;
		SegmentBucket bucket = track.buckets.get(offset);
		if(bucket == null)
			return null;

		Segment segment = bucket.segments.get(number);
		if((segment == null)  || ((segment.getData() != null) && (segment.getData().length > 0)))
			return null;
		long segmentSize = segment.getTotalLength();
		CopyOnWriteArrayList<ByteRange> ranges =  segment.getRanges();
		ArrayList<PeerPair> missingRanges = new ArrayList<>();
		// Sorts the shared range list in place by ByteRange natural order. The gap walk below
		// needs the ranges in ascending offset order.
		Collections.sort(ranges);
		long lowerbound = 0;
		// Worked example for total length 100 with ranges at offset 10 (length 20) and offset 50
		// (length 10): the walk yields (0,10), (30,50) and then (60,99). Gap pairs end at the next
		// range's start, while the tail pair ends at the last byte index.
		for (ByteRange range : ranges) {
			if (lowerbound < range.getOffset()) {
				missingRanges.add(new PeerPair(lowerbound, range.getOffset()));
			}
			// An overlapping range is only logged; lowerbound is still reset to that range's end.
			if (lowerbound > range.getOffset()) {
				Log.wtf( "MEDIALIB", "[VIDEO_STORAGE] data composée bizarrement, mais ça ne doit pas arriver" );
			}
			lowerbound = range.getOffset() + range.getLength();

		}
		// With no ranges this yields the single pair (0, length − 1); a length of zero or less
		// adds nothing.
		if (lowerbound < segmentSize) {
			missingRanges.add(new PeerPair(lowerbound, segmentSize - 1));
		}
		return missingRanges;
	}

	/**
	 * Returns -1 when no key qualifies or when the stream or track is unknown. Keys are checked in
	 * ascending order.
	 */
	public double findFirstKeyAtLeast(MediaKey k, String streamUid, double limitKey) {
		// getKeys returns an empty array rather than null, so an unknown stream or track falls
		// through to -1. Example: keys 8, 0 and 4 with limit 3 sort to 0, 4, 8 and return 4. A
		// stored key of -1 cannot be told apart from the miss value.
		Double[] keys = getKeys(streamUid, k);
		Arrays.sort(keys);
		for (double key : keys) {
			if (key >= limitKey) {
				return key;
			}
		}
		return -1;
	}

	public Double[] getKeys(String k, MediaKey m){
		// Takes a snapshot of the track's bucket offsets, empty when the stream or track is
		// unknown. The cast holds because buckets is a ConcurrentHashMap, which extends
		// AbstractMap.
		Double[] keys = new Double[] {};
		StreamEntry stream = streams.get(k);
		if (stream != null) {
			PeerTypeMapper track = stream.tracks.get(m);
			if (track != null) {
				Set<Double> keySet = ((AbstractMap<Double, SegmentBucket>) track.buckets).keySet();
				keys = keySet.toArray(new Double[0]);
			}
		}
		return keys;
	}

	/*
	 * Return a map of segments in each track which are further in the video than the limitKey sent as parameter
	 * the Map return each offset then each segment associated to an offset and the size of the segment
	 */
	public HashMap<Double,HashMap<Integer,Long>> getSegmentSizes(MediaKey k,String key, long limitKey){
		// Offsets must be strictly greater than limitKey: offsets 0, 4 and 8 with limitKey 4 keep
		// only 8. An unknown stream or track, or no qualifying bucket, gives null rather than an
		// empty map.
		StreamEntry stream = streams.get(key);
		if(stream == null)
			return null;

		PeerTypeMapper trackHmap = stream.tracks.get(k);
		if(trackHmap == null)
			return null;

		HashMap<Double,HashMap<Integer,Long>> res = new HashMap<>();
		for(double offset : this.getKeys(key,k)) {
			// The null check covers a bucket removed between getKeys and this lookup.
			SegmentBucket bucket = trackHmap.buckets.get(offset);
			if(bucket != null && !(offset<=limitKey)) {
				HashMap<Integer,Long> segmentSizis = new HashMap<>();
				for(Entry<Integer, Segment> seg : bucket.segments.entrySet()) {
					Segment s = seg.getValue();
					if(s != null){
						segmentSizis.put(seg.getKey(),s.getTotalLength());
					}

				}
				res.put(offset, segmentSizis);
			}
		}
		if (res.isEmpty()) {
			return null;
		} else {
			return res;
		}
	}

    public long getTotalSize() {
		// Walks every stream, track and bucket, summing getTotalSize and skipping null levels. On
		// an exception it reports the error and returns the partial sum reached so far.
		long totalSize = 0;
		try {
			if (streams == null || streams.isEmpty()) {
				return totalSize;
			}

			for (Map.Entry<String, StreamEntry> entry : streams.entrySet()) {
				StreamEntry stream = entry.getValue();
				if (stream == null) {
					continue;
				}

				ConcurrentHashMap<MediaKey, PeerTypeMapper> mediaTracks = stream.tracks;
				if (mediaTracks == null) {
					continue;
				}

				for (Map.Entry<MediaKey, PeerTypeMapper> mediaEntry : mediaTracks.entrySet()) {
					PeerTypeMapper track = mediaEntry.getValue();
					if (track == null) {
						continue;
					}

					ConcurrentHashMap<Double, SegmentBucket> segmentBuckets = track.buckets;
					if (segmentBuckets == null) {
						continue;
					}

					for (Map.Entry<Double, SegmentBucket> bucketEntry : segmentBuckets.entrySet()) {
						SegmentBucket bucket = bucketEntry.getValue();
						if (bucket == null) {
							continue;
						}

						totalSize += bucket.getTotalSize();
					}
				}
			}
		} catch (Exception e) {
			ErrorReporter.report(e, new StringBuilder("Error calculating total storage size: "), "MediaStorage");
		}
		return totalSize;
	}

	/**
	 * Removes the smallest offsets first while the track has more buckets than the limit or
	 * totalBytes exceeds maxMemoryBytes, but never goes below one bucket. Example: offsets 0, 4, 8
	 * and 12 with a limit of 2 lose 0 and 4. A budget of zero removes down to 12 alone.
	 */
	public void keepNumberSegments(MediaKey k, String streamUid, int number) {
		try {
			StreamEntry stream = streams.get(streamUid);
			if (stream == null) return;

			PeerTypeMapper track = stream.tracks.get(k);
			if (track == null) return;

			// Zero or a negative number falls back to the configured maxSegments.
			int segmentNumber = number > 0 ? number : maxSegments;
			Set<Double> offsetsSet = ((AbstractMap<Double, SegmentBucket>) track.buckets).keySet();
			LinkedList<Double> offsets = new LinkedList<>();

			for (Double offset : offsetsSet) {
				if (offset != null)
					offsets.add(offset);
			}
			// Works on a sorted snapshot, so buckets added during the loop are not considered.
			Collections.sort(offsets);

			while (offsets.size() > segmentNumber || totalBytes.get() > maxMemoryBytes) {
				if (offsets.size() <= 1) {break;}
				double offset = offsets.removeFirst();
				SegmentBucket bucket = track.buckets.get(offset);

				if (bucket != null) {
					// Each removed bucket's full size leaves the counter before release frees it.
					// segmentCount drops even if the bucket was already gone.
					totalBytes.addAndGet(-bucket.getTotalSize());
					bucket.release();
				}
				track.buckets.remove(offset);
				segmentCount--;
			}
		} catch (Exception e) {
			ErrorLogger.log(e, new StringBuilder("Error in keepNumberSegments: "), "MediaStorage");
		}
	}

    /**
     * Stores a complete segment. Missing stream, track, bucket and segment entries are created,
     * with a new bucket counting toward segmentCount. All exceptions are swallowed.
     */
    public void postData(MediaKey k,String id, double offset, int number, byte[] chunk, String ipfsHash) {
		try {
			currentKey = id;
			StreamEntry stream = streams.get(id);
			if (stream == null){
				stream =  new StreamEntry(id);
				streams.put(id, stream);
			}
			PeerTypeMapper track = stream.tracks.get(k);
			if (track == null) {
				track = new PeerTypeMapper();
				stream.tracks.put(k, track);
			}
			SegmentBucket bucket = track.buckets.get(offset);
			if(bucket == null) {
				bucket = new SegmentBucket();
				track.buckets.put(offset, bucket);
				segmentCount++;
			}
			Segment segment = bucket.segments.get(number);
			if(segment == null) {
				// The segment id is the plain string concatenation of id, offset and number.
				segment =  new Segment(id+offset+number);
				bucket.segments.put(number, segment);
			}
			segment.lock.writeLock().lock();
			try {
				// Data is written only the first time; later calls for the same segment only
				// update the hash. Before storing, the track is trimmed to maxSegments and other
				// unused buckets are freed, so the new chunk is counted against a reduced total.
				if(segment.getData() == null) {
					keepNumberSegments(k, id, maxSegments);
					// Passes this offset as the current key so that its own bucket is not freed.
					evictUnusedSegments(k, id,  offset);
					segment.setData(chunk);
					totalBytes.addAndGet(chunk.length);
				}
				segment.setHash(ipfsHash);
			}catch(Exception e) {
				Logger4.error("VideoStorage","Error in postData: " + e.getMessage());
			}finally {
				segment.lock.writeLock().unlock();
			}
			// Notifies the tracker after unlocking, with partial false, no chunk, and 0 as the
			// prior received size.
			host.getSegmentTracker().onSegmentUpdated(k, id,offset, number, segment,segment.getStatus(),false,null, 0L);
		}catch(Exception e) {
		}
	}

	/**
	 * Adds one byte range of a segment. Unlike postData there is no outer catch, so failures
	 * outside the locked block reach the caller.
	 */
	public void postPartialData(MediaKey k, String id, double offset, int number, ByteRange range, long total_length, String ipfsHash,   byte[] chunk) {

		StreamEntry stream = streams.get(id);
		if (stream == null) {
			stream = new StreamEntry(id);
			streams.put(id, stream);
		}
		PeerTypeMapper track = stream.tracks.get(k);
		if (track == null) {
			track = new PeerTypeMapper();
			stream.tracks.put(k, track);
		}
		SegmentBucket bucket = track.buckets.get(offset);
		if(bucket == null) {
			bucket = new SegmentBucket();
			track.buckets.put(offset, bucket);
			segmentCount++;
		}
		Segment segment = bucket.segments.get(number);
		if(segment == null) {
			segment =  new Segment(id+offset+number,total_length);
			bucket.segments.put(number, segment);
		}
		segment.lock.writeLock().lock();
		long beforeInsert = 0L;
		try {
			try {
				// The total length only grows, or replaces an unset negative value: stored -1 with
				// 1000 gives 1000, while stored 1000 with 800 keeps 1000.
				if((segment.getTotalLength()<0) || (total_length > segment.getTotalLength())) segment.setTotalLength( total_length);
				// Captures the received size before the insert; the tracker later receives it
				// along with partial true and the chunk.
				beforeInsert = segment.getReceivedSize();
				segment.addData(range,chunk);
				segment.setHash(ipfsHash);
			}catch(Exception e) {
				Logger4.error("VideoStorage","Error in postPartialData: " + e.getMessage());
			}
		}finally {
			segment.lock.writeLock().unlock();
		}
		// The counter grows by the range length, added after unlocking.
		totalBytes.addAndGet(range.getLength());
		host.getSegmentTracker().onSegmentUpdated(k, id,offset, number, segment,segment.getStatus(),true,chunk, beforeInsert);
	}

	/**
	 * Records only a segment's expected total length and hash, creating missing levels as the
	 * other writers do. It then notifies the tracker with total_length as the last argument.
	 */
	public void postPartialDataSize(MediaKey k, String id, double offset, int number, long total_length, String ipfsHash){
		try {
			StreamEntry stream = streams.get(id);
			if (stream == null){
				stream =  new StreamEntry(id);
				streams.put(id, stream);
			}
			PeerTypeMapper track = stream.tracks.get(k);
			if (track == null) {
				track = new PeerTypeMapper();
				stream.tracks.put(k, track);
			}
			SegmentBucket bucket = track.buckets.get(offset);
			if(bucket == null) {
				bucket = new SegmentBucket();
				track.buckets.put(offset, bucket);
				segmentCount++;
			}
			Segment segment = bucket.segments.get(number);
			if(segment == null) {
				segment =  new Segment(id+offset+number,total_length);
				bucket.segments.put(number, segment);
			}
			segment.lock.writeLock().lock();
			try {
				if((segment.getTotalLength()<0) || (total_length > segment.getTotalLength())) segment.setTotalLength( total_length);
				segment.setHash(ipfsHash);
			}catch(Exception e) {
				Logger4.error("VideoStorage","Error in postPartialDataSize: " + e.getMessage());
			}finally {
				segment.lock.writeLock().unlock();
			}
			host.getSegmentTracker().onSegmentUpdated(k, id,offset, number, segment,segment.getStatus(),true,null, total_length);
		}catch(Exception e) {
		}
	}


    /**
     * The memory class limit in MB computed in the constructor; release sets it to zero.
     */
    int memoryClassLimit;

    MemoryClassChecker memoryChecker;

    /**
     * A terminal teardown: afterwards streams and host are null, so later calls that reach them
     * fail.
     */
    public void release() {
        try {
            if (executor != null && !executor.isShutdown()) {
                executor.shutdown();
                try {
                     // Waits 5 seconds for an orderly stop, then forces shutdown and waits 2 more.
                     // An interrupt also forces shutdown and restores the thread's interrupt flag.
                     if (!executor.awaitTermination(5, TimeUnit.SECONDS)) {
                         executor.shutdownNow();
                         if (!executor.awaitTermination(2, TimeUnit.SECONDS)) {
                             Logger4.error("MediaStorage", "ExecutorService did not terminate");
                         }
                     }
                } catch (InterruptedException ie) {
                     executor.shutdownNow();
                     Thread.currentThread().interrupt();
                }
            }

            if (memoryChecker != null) {
                // Stops further checker ticks from being scheduled before the fields below are
                // reset.
                memoryChecker.stop();
                memoryChecker = null;
            }

            // Release streams
            if (streams != null) {
                for (Map.Entry<String, StreamEntry> stream : streams.entrySet()) {
                    StreamEntry streamEntry = stream.getValue();
                	if(streamEntry != null){
						ConcurrentHashMap<MediaKey, PeerTypeMapper> trackHmap = streamEntry.tracks;
						if(trackHmap != null){
							for(Map.Entry<MediaKey,PeerTypeMapper> m : trackHmap.entrySet()){
								PeerTypeMapper track = m.getValue();
								if(track != null){
									ConcurrentHashMap<Double,SegmentBucket> passe = track.buckets;
									if(passe != null){
										for(Entry<Double,SegmentBucket> pass : passe.entrySet()){
											SegmentBucket bucket = pass.getValue();
											if(bucket != null){
												// Releases each bucket before the maps are cleared.
												bucket.release();
											}
										}
										track.buckets.clear();
									}
								}
							}
							streamEntry.tracks.clear();
						}
					}
                }
                streams.clear();
                streams = null;
            }

            // Release queue
            if (pendingQueue != null) {
                pendingQueue.clear();
                pendingQueue = null;
            }

            // Resetting the counters and limits leaves the object with a zero budget.
            bufferCapacity = 0;
            segmentCount = 0;
            memoryClassLimit = 0;
            maxMemoryBytes = 0;
            memoryCapacity = 0;
            totalBytes.set(0);
            maxSegments = 0;
            blockSize = 0;
            memoryPercent = 0;
            currentKey = null;
            host = null;

        } catch (Exception e) {
            ErrorReporter.report(e, new StringBuilder("Error during MediaStorage release: "), "MediaStorage");
        }
    }

	/**
	 * Runs checkMemoryClass on its own scheduler thread once a second between start and stop,
	 * reading and writing the storage's budget fields and counters.
	 */
	public static class MemoryClassChecker {
		private ScheduledExecutorService scheduler;
		private final SessionHolder settings;
		private final MediaStorage storage;
		/**
		 * Cycles from 0 to 4. Growth, and shrinking under moderate pressure, act only when it is
		 * 0, which is every fifth tick.
		 */
		private int tickCount = 0;

		public MemoryClassChecker(ActivityManager activityManager, MediaStorage memoryStorage) {
			logFrom(memoryStorage, "CREATING MEMORY CLASS CHECKER ");
			activityManager.getMemoryClass();
			storage = memoryStorage;
			settings = memoryStorage.host.getEnvironment().getSessionHolder();
		}

		/**
		 * Compares JVM heap headroom in MB (maxMemory minus used) against thresholds. With at
		 * least 20 MB free it either grows the budget or logs a stable state. Below 20 MB it
		 * shrinks the budget to totalBytes minus 5 MB with a floor of zero, trims the current
		 * stream's video and audio tracks and requests a GC. This happens every fifth tick between
		 * 15 and 20 MB free, and on every tick below 15 MB.
		 */
		private void checkMemoryClass() {
			try {
				Runtime runtime = Runtime.getRuntime();

				long maxMemory = runtime.maxMemory() / 1024L / 1024L;

				long memoryUsed = (runtime.totalMemory() - runtime.freeMemory()) / 1024L / 1024L;

				if (this.tickCount == 5) {
					this.tickCount = 0;
				}
				long availableMemory = maxMemory - memoryUsed;

				if (availableMemory >= 20) {
					// Growth needs more than 40 MB free and room left under memoryCapacity;
					// between 20 and 40 MB the budget stays as it is.
					if (((storage.maxMemoryBytes) < storage.memoryCapacity) && (availableMemory > 40)) {
						if (this.tickCount == 0) {
							Logger4.info( "MEDIALIB", "maxMemorySizeInBytes too small: " + (storage.totalBytes.get() / 1024 / 1024) + "/" + (storage.maxMemoryBytes / 1024 / 1024) + " Segments: " + storage.segmentCount + "/" + storage.maxSegments + " | Memory Max: " + maxMemory + "MB, Memory Used: " + memoryUsed + "MB " + "Threads JVM: " + Thread.activeCount() + " TotalThreads:" + countThreads() + " VmRSS: " + (readVmRss() / 1024 / 1024) + "MB" + " VmData:" + (readVmData() / 1024 / 1024) + "MB" + " NativeHeap:" + (Debug.getNativeHeapAllocatedSize() / 1024 / 1024) + "MB" );
							int currentMax = storage.maxMemoryBytes;
							// Grows in steps of at most 5 MB: with a 256 MB capacity and a 250 MB
							// budget, the budget becomes 255 MB and then 256 MB.
							storage.maxMemoryBytes = (currentMax + Math.min(5 * 1024 * 1024, storage.memoryCapacity - currentMax));//Pas 1MO de plus à chaque fois
						}
						this.tickCount += 1;
						return;
					}
					Logger4.info( "MEDIALIB", "Memory stable: " + (storage.totalBytes.get() / 1024 / 1024) + "/" + (storage.maxMemoryBytes / 1024 / 1024) + " Segments: " + storage.segmentCount + "/" + storage.maxSegments + " | Memory Max: " + maxMemory + "MB, Memory Used: " + memoryUsed + "MB " + "Threads JVM: " + Thread.activeCount() + " TotalThreads:" + countThreads() + " VmRSS: " + (readVmRss() / 1024 / 1024) + "MB" + " VmData:" + (readVmData() / 1024 / 1024) + "MB" + " NativeHeap:" + (Debug.getNativeHeapAllocatedSize() / 1024 / 1024) + "MB");
					// A stable reading restarts the five-tick cycle.
					this.tickCount = 0;
					return;
				}
				if (this.tickCount == 0 || availableMemory < 15) {
					Logger4.info( "MEDIALIB", "maxMemorySizeInBytes too big: " + storage.totalBytes.get() / 1024 / 1024 + "/" + storage.maxMemoryBytes / 1024 / 1024 + " Segments: " + storage.segmentCount + " | Memory Max: " + maxMemory + "MB, Memory Used: " + memoryUsed + "MB " + "Threads JVM: " + Thread.activeCount() + " TotalThreads:" + countThreads() + " VmRSS: " + (readVmRss() / 1024 / 1024) + "MB" + " VmData:" + (readVmData() / 1024 / 1024) + "MB" + " NativeHeap:" + (Debug.getNativeHeapAllocatedSize() / 1024 / 1024) + "MB");

					// Example: 30 MB held gives a 25 MB budget, so the trims below drop the oldest
					// buckets until totalBytes is at most 25 MB or one bucket remains per track.
					storage.maxMemoryBytes = (int) storage.totalBytes.get() - (5 * 1024 * 1024);
					if (storage.maxMemoryBytes < 0){
						storage.maxMemoryBytes = 0;
					}
					try{
						storage.keepNumberSegments(MediaKey.VIDEO, storage.currentKey, storage.maxSegments);
						storage.keepNumberSegments(MediaKey.AUDIO, storage.currentKey, storage.maxSegments);
					}catch (Exception e){
						Logger4.error("MediaStorage","Error in checkMemoryClass while keeping number of segments: " + e.getMessage());
					}
					Runtime.getRuntime().gc();
				}
				this.tickCount += 1;
			} catch (Exception e) {
				ErrorReporter.report(e, new StringBuilder("Error in checkMemoryClass: "), "MediaStorage");
			}

		}

		/**
		 * Counts the entries under /proc/self/task, one per thread of the process on Linux;
		 * returns -1 when disabled or unreadable.
		 */
		public int countThreads() {
			if (settings.procStatsEnabled) {
				File taskDir = new File("/proc/self/task");
				String[] files = taskDir.list();
				return files != null ? files.length : -1;
			} else {
				return -1;
			}
		}

		/**
		 * Parses the VmData line of /proc/self/status, given in kB, into bytes. Returns 0 when
		 * disabled, when the line is absent or on IOException; a malformed number throws.
		 */
		public long readVmData() {
			if (settings.procStatsEnabled) {
				String pid = "self"; // Pour le processus courant

				try (BufferedReader br = new BufferedReader(new FileReader("/proc/" + pid + "/status"))) {
					String line;
					while ((line = br.readLine()) != null) {
						if (line.startsWith("VmData:")) {
							String[] parts = line.split("\\s+");
							return Long.parseLong(parts[1]) * 1024; // Convertir kB en octets
						}
					}
				} catch (IOException e) {
				}
			}

			return 0;
		}

		/**
		 * Uses the same parsing as readVmData, applied to the VmRSS line.
		 */
		public long readVmRss() {
			if (settings.procStatsEnabled) {
				String pid = "self"; // Pour le processus courant

				try (BufferedReader br = new BufferedReader(new FileReader("/proc/" + pid + "/status"))) {
					String line;
					while ((line = br.readLine()) != null) {
						if (line.startsWith("VmRSS:")) {
							String[] parts = line.split("\\s+");
							return Long.parseLong(parts[1]) * 1024; // Convertir kB en octets
						}
					}
				} catch (IOException e) {
				}
			}

			return 0;
		}

		/**
		 * Each call creates a new scheduler. The first check runs immediately, and each later one
		 * runs 1 second after the previous one finishes.
		 */
		public void start() {
			logFrom(storage, "STARTING MEMORY CLASS CHECKER ");
			MemoryClassChecker thiz = this;
			this.scheduler = Executors.newSingleThreadScheduledExecutor();
			this.scheduler.scheduleWithFixedDelay(() -> {
				thiz.checkMemoryClass();
			}, 0L, 1L, TimeUnit.SECONDS);
		}

		/**
		 * shutdown stops further ticks but does not wait for one already in progress.
		 */
		public void stop() {
			logFrom(storage, "STOPPING MEMORY CLASS CHECKER ");
			if (this.scheduler != null && !this.scheduler.isShutdown()) {
				this.scheduler.shutdown();
			}

		}
	}
    // Releases the data of segments that are neither the current one nor in use.
    public void evictUnusedSegments(MediaKey k, String streamUid, double currentKey) {
		// Frees the loaded bytes of every bucket whose offset differs from currentKey and which
		// the tracker, asked by the MediaKey name, reports as not in use. Buckets stay in the map
		// and segmentCount is unchanged; only the loaded size leaves totalBytes. Offsets are
		// compared as exact doubles, and any exception ends the pass silently.
		try {
			StreamEntry stream = streams.get(streamUid);
			if (stream != null) {
				PeerTypeMapper track = stream.tracks.get(k);
				if (track != null) {
					Set<Double> offsets = ((AbstractMap<Double, SegmentBucket>) track.buckets).keySet();
					LinkedList<Double> offsetsLL = new LinkedList<>(offsets);
					Collections.sort(offsetsLL);
					for (int index = 0; index < offsetsLL.size(); index++) {
						double offset = offsetsLL.get(index);
						boolean inuse = host.getSegmentTracker().isInUse(k.name(),offset);
						if (offset != currentKey && !inuse) {
							SegmentBucket bucket = track.buckets.get(offset);
							// Skips buckets with nothing loaded, so release is not called on them.
							if (bucket.getLoadedSize() > 0) {
								totalBytes.addAndGet(-bucket.getLoadedSize());
								bucket.release();
							}
						}
					}
				}
			}
		} catch (Exception e) {

		}
	}

    /**
     * Needs host to be set; replaces the stream map and reads maxSegments from configuration.
     */
    public void initSegmentMap() {
        streams = new ConcurrentHashMap<>();
        maxSegments = host.getEnvironment().getConfig().getMaxSegments();
    }
}
