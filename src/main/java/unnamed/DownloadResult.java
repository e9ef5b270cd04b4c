package unnamed;

/**
 * What the P2P loader gives the data source for a URL: the bytes (null when nothing could be
 * loaded) and where they came from ("aborted" when the request was aborted).
 */
public class DownloadResult {
    private final byte[] data;
    private final String serverType;

    public DownloadResult(byte[] data, String serverType) {
        this.data = data;
        this.serverType = serverType;
    }

    public byte[] getData() {
        return data;
    }

    public String getServerType() {
        return serverType;
    }
}
