/*
 * Keeps a time-limited set of peer identifiers, each stamped with the moment it was added.
 * putBlackList adds or refreshes an entry. The two read methods, getBlackList and hasInBlacklist,
 * first drop entries older than expirationSeconds, so expiry happens lazily on reads rather than
 * on a timer. release sets the map to null, so no other method may be called afterwards.
 */
package com.draribex.plugin.p2pcom.storage;

import com.draribex.plugin.utils.MyLogger;
import com.draribex.plugin.utils.P2PFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BlackListStorage {
    public P2PFactory factory;
    public MyLogger logger;

    public ConcurrentHashMap<String, Date> blackList;
    /**
     * Lifetime of an entry in seconds; with 600, an entry added at time t is dropped by the first
     * read at or after t plus 600000 ms.
     */
    public int expirationSeconds = 600;

    public BlackListStorage(P2PFactory factory) {
        this.factory = factory;
        this.logger = factory.myLogger();

        blackList = new ConcurrentHashMap<>();
    }

    public void deleteBlackList(String uuid) {
        try {
            blackList.remove(uuid);
        } catch (Exception ignored) {
        }
    }

    /**
     * Collects the expired keys first and removes them in a second pass. The comparison uses >=,
     * so an entry exactly at the limit already counts as expired.
     */
    public void eraseOld() {
        ArrayList<String> toDeleteKey = new ArrayList<>();
        Date currentDate = new Date();
        for (Map.Entry<String, Date> entry : blackList.entrySet()){
            Date entryDate = entry.getValue();
            if (currentDate.getTime() - entryDate.getTime() >= expirationSeconds * 1000L){
                toDeleteKey.add(entry.getKey());
            }
        }

        for (String entry : toDeleteKey){
            blackList.remove(entry);
        }
    }

    public String[] getBlackList() {
        eraseOld();
        return blackList.keySet().toArray(new String[0]);
    }

    public boolean hasInBlacklist(String uuid) {
        eraseOld();
        return blackList.containsKey(uuid);
    }

    /**
     * Putting a uuid that is already present overwrites its date, which restarts its expiry
     * window.
     */
    public void putBlackList(String uuid) {
        blackList.put(uuid, new Date());
    }

    public void release() {
        try {
            MyLogger.trace( "BLACKLIST_STORAGE", "Releasing BlackListStorage resources");

            if (blackList != null) {
                blackList.clear();
                blackList = null;
            }

            factory = null;
            logger = null;

            MyLogger.trace( "BLACKLIST_STORAGE", "BlackListStorage resources have been released");
        }
        catch (Exception e) {
            MyLogger.error( "BLACKLIST_STORAGE", "Error releasing BlackListStorage resources: " + e.getMessage());
        }
    }

    public void reset() {
        blackList.clear();
    }
}
