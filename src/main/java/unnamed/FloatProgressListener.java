/*
 * Callback through which a caller reports progress as a float.
 */
package unnamed;

public interface FloatProgressListener {
    void setProgress(float progress);
}
