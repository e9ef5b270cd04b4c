package com.draribex.plugin.core.models;

/**
 * What a load gives back to the player: the bytes and where they came from ("aborted" when the
 * request was aborted).
 */
public class RequestResult {
    public byte[] data;
    public String serverType;

    public RequestResult(byte[] data, String serverType) {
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
