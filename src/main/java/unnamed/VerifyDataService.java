/*
 * Spot-checks local bytes against the server. verifyData picks a window with pickRandomRange,
 * fetches that window from the origin URL through an HTTP Range header in fetchRange, and compares
 * the reply with the local array in bytesMatchAt; any IOException makes it return false.
 * chunkSize, the window width, is the only instance state, and releaseResources resets it to 206.
 */
package unnamed;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

public class VerifyDataService {
  private static final String TAG = "VERIFY_DATA";

  private static final long CHUNK_SIZE = 206L;
  private long chunkSize = CHUNK_SIZE;

  private byte[] fetchRange(InputRequest request, FetchRange range) throws IOException {
    // shift the range by the request's own byte range, if it has one
    long start = range.start;
    long end = range.end;
    // The shift applies only when the request's range start is above zero. A null range or a start
    // of 0 leaves the picked offsets as they are.
    if (request.getByteRange() != null && request.getByteRange().getStart() > 0L) {
      start += request.getByteRange().getStart();
      end += request.getByteRange().getStart();
    }

    var httpClient = new HttpClient();

    Request.Builder builder = new Request.Builder().u(request.getOriginUrl().toString());
    builder.a("Range", "bytes=" + start + "-" + end);

    Request httpRequest = builder.b();
    Response response = FirebasePerfOkHttpClient.execute(httpClient.newCall(httpRequest));
    // A status outside 200 to 299 closes the response before throwing.
    if (response.code() < 200 || response.code() >= 300) {
      response.close();
      throw new IOException("[DL] Server can not send data to validate");
    }

    return response.body().bytes();
  }

  private FetchRange pickRandomRange(long totalLength) {
    FetchRange range;
    // if the file is small, fetch it whole

    // else get a random range index from CHUNK_SIZE to totalLength -
    // CHUNK_SIZE and fetch the range index -> index + CHUNK_SIZE bytes
    if (totalLength < 2 * chunkSize) {
      range = new FetchRange(0, totalLength - 1);
    } else {
      // The start lands between chunkSize and totalLength minus chunkSize, inclusive. With
      // totalLength 1000 and chunkSize 206, Math.random() times 589 floors to 0 through 588,
      // adding 206 gives 206 through 794, and the end is the start plus 206.
      long rangeIndex = (long) (Math.random() * (totalLength - chunkSize - chunkSize + 1)) + chunkSize;
      range = new FetchRange(rangeIndex, rangeIndex + chunkSize);
    }

    return range;
  }

  private boolean bytesMatchAt(FetchRange range, byte[] mainArray, byte[] subArray) {
    long startIndex = range.start;

    // Check if the subArray is present at startIndex
    for (int i = 0; i < subArray.length; i++) {
      // fileBytes is indexed by the unshifted start, so it is read as beginning at the request's
      // own range start. The first differing byte ends the loop with false.
      if (mainArray[(int) startIndex + i] != subArray[i]) {
        return false;
      }
    }

    return true;
  }

  public void releaseResources() {
    try {
      Logger4.e(TAG, "Releasing VerifyDataService resources");
      chunkSize = CHUNK_SIZE;
      Logger4.e(TAG, "VerifyDataService resources have been released");
    } catch (Exception e) {
      LogUtils.logError(e, new StringBuilder("Error releasing VerifyDataService resources: "), TAG);
    }
  }

  public boolean verifyData(InputRequest request, byte[] fileBytes, long totalLength) {
    var range = pickRandomRange(totalLength);

    try {
      var fetchedBytes = fetchRange(request, range);
      return bytesMatchAt(range, fileBytes, fetchedBytes);
    } catch (IOException e) {
      return false;
    }
  }
}
