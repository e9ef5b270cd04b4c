/*
 * Holds the bytes of one quality of a segment in one of two ways. registerData stores one whole
 * array and sets size to its length. addSubData appends pieces to a byte stream while summing
 * their declared sizes in subDataSize. The stream is created at construction, dropped by
 * clearDataOutputStream, and recreated on demand by addSubData and getDataOutputStream, presized
 * to size when that is known.
 */
package com.draribex.plugin.p2pcom.models.storage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class QualityData {

    public QualityData(String qualityKey) {
        this.data = null;
        this.size = 0;
        this.subDataSize = 0;
        this.qualityKey = qualityKey;
        this.subData = new ArrayList<>();
        this.dataOutputStream = initOutputStream();
        this.lock = new ReentrantReadWriteLock();
    }

    public QualityData(String qualityKey, long size) {
        this.subDataSize = 0;
        this.qualityKey = qualityKey;
        this.size = size;
        this.data = null;
        this.subData = new ArrayList<>();
        this.dataOutputStream = initOutputStream();
        this.lock = new ReentrantReadWriteLock();
    }

    public byte[] data;
    public ArrayList<SubVideoData> subData;
    public ByteArrayOutputStream dataOutputStream;
    public long size;
    public long subDataSize;
    public String storageUrl;
    public String qualityKey;
    public ReadWriteLock lock;


    public void clearDataOutputStream() {
        if(dataOutputStream != null) {
            dataOutputStream.reset();
            dataOutputStream = null;
        }
    }

    /**
     * Also stores the new stream in the field. A positive size becomes the initial capacity, so
     * the two-argument constructor given 1,000,000 presizes to 1,000,000; otherwise the default
     * capacity is used.
     */
    public ByteArrayOutputStream initOutputStream() {
        if(size > 0) {
            dataOutputStream = new ByteArrayOutputStream((int)this.size);
        } else dataOutputStream = new ByteArrayOutputStream();
        return dataOutputStream;
    }

    /**
     * subDataSize grows by the descriptor's getSize, not by the length of the bytes written, so
     * the two agree only when callers pass matching values. Writes synchronize on the stream
     * itself. An IOException ends the call after the descriptor and size have already been
     * recorded.
     */
    public void addSubData(SubVideoData data, byte[] subData) {
        this.subData.add(data);
        this.subDataSize += data.getSize();

        try {
            if(this.dataOutputStream == null)
                this.dataOutputStream = initOutputStream();

            synchronized (this.dataOutputStream) {
                this.dataOutputStream.write(subData);
            }
        } catch (IOException e) {
            return;
        }
    }

    /**
     * Stores a copy, so later changes to the caller's array do not reach this object.
     */
    public void registerData(byte[] data) {
        this.data = data.clone();
        this.size = this.data.length;
    }

    public byte[] getData() {
        return data;
    }

    public ByteArrayOutputStream getDataOutputStream() {
        if(dataOutputStream == null) {
            dataOutputStream = initOutputStream();
        }
        return dataOutputStream;
    }

    public long getSize() {
        return size;
    }

    public String getStorageUrl() {
        return storageUrl;
    }

    public ArrayList<SubVideoData> getSubData() {
        return subData;
    }

    public long getSubDataSize() {
        return subDataSize;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setStorageUrl(String storageUrl) {
        this.storageUrl = storageUrl;
    }

    public void setSubDataSize(long subDataSize) {
        this.subDataSize = subDataSize;
    }
}
