/*
 * Time source returning wall-clock milliseconds since the Unix epoch.
 */
package unnamed;

public class SystemClock3 implements TimeSource {
    @Override
    public long currentTime() {
        return System.currentTimeMillis();
    }
}
