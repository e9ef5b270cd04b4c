package com.draribex.plugin.core.storage;

import com.draribex.plugin.utils.MyLogger;

import java.util.HashMap;

/**
 * Holds values of any type under string keys. After release() the map is null and every other
 * method throws NullPointerException.
 */
public class StorageCustomDecision {

    /**
     * Custom values
     */
    HashMap<String, Object> data = new HashMap<>();

    /**
     * Get custom value
     *
     * @param key Name of value
     * @return Value
     */
    public Object getData(String key) {
        // A key stored with a null value also returns null, so null does not prove the key is
        // absent.
        if (this.data.containsKey(key)) {
            return this.data.get(key);
        }

        return null;
    }

    /**
     * Get custom value
     *
     * @param key          Name of value
     * @param defaultValue value to send by default
     * @return Value
     */
    public Object getData(String key, Object defaultValue) {
        // A key stored with a null value returns null, not defaultValue, because only the key's
        // presence is checked.
        if (this.data.containsKey(key)) {
            return this.data.get(key);
        }

        return defaultValue;
    }

    /**
     * Remove value from storage
     *
     * @param key Name of value
     */
    public void removeData(String key) {
        this.data.remove(key);
    }

    /**
     * Reset all values
     */
    public void reset() {
        this.data.clear();
    }

    /**
     * Set custom Value
     *
     * @param key   name of value
     * @param value value to set
     */
    public void setData(String key, Object value) {
        this.data.put(key, value);
    }

    public void release() {
        try {
            MyLogger.trace("STORAGE_CUSTOM_DECISION", "Releasing StorageCustomDecision resources");
            // The null check makes a second release() do nothing instead of throwing.
            if (this.data != null) {
                this.data.clear();
                this.data = null;
            }
            MyLogger.trace("STORAGE_CUSTOM_DECISION", "StorageCustomDecision resources have been released");
        } catch (Exception e) {
            MyLogger.error("STORAGE_CUSTOM_DECISION", "Error releasing StorageCustomDecision resources: " + e.getMessage());
        }
    }
}
