/*
 * Mutable record of transfer statistics, flags, dates and entries tied to one PeerManager session.
 * Reset works as a chain: resetName clears the name and calls resetState, which zeroes the
 * counters and calls clearEntries, which closes every held entry and installs a new list. The
 * constructor starts the session and then runs this chain, so a new instance has an empty entry
 * list, priority -1 and flags 4. release closes the entries, runs the same reset and then drops
 * dates, name and session.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Date;

public class PeerInfosStorage {

    double downloaded;
    double uploaded;

    String tag = "";
    String name;

    int state;

    double score;

    int priority;
    double ratio;

    int count;

    int flags;

    Date startDate;
    Date endDate;

    double total;

    double rate;

    /**
     * Never null once constructed, because clearEntries always installs a new list, including when
     * it runs during release.
     */
    ArrayList<PeerInfoEntry> entries;

    boolean enabled;
    boolean finished;
    boolean active;
    boolean paused;

    PeerManager session;

    public PeerInfosStorage(PeerManager session) {
        this.session = session;
        // The session is started before any reset, so a null session throws here.
        session.ensureStarted();
        this.resetName();
    }

    public void setEnabled(boolean enable) {
        this.enabled = enable;
    }

    public void setDownloaded(double downloaded) {
        this.downloaded = downloaded;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Adds an entry with the given id and date range.
     */
    public void addEntry(String entry, long entryID, Date startDate, Date finishDate) {
        entries.add(new PeerInfoEntry(entry, entryID, startDate, finishDate));
    }

    public double getUploaded() {
        return uploaded;
    }

    public double getRate() {
        return rate;
    }

    public double getScore() {
        return score;
    }

    public String getTag() {
        return tag;
    }

    public int getPriority() {
        return priority;
    }

    public double getDownloaded() {
        return downloaded;
    }

    public double getTotal() {
        return total;
    }

    /**
     * Seconds elapsed since the start date, never negative; 0 when no start date is set.
     */
    public double getElapsedSeconds() {

        // Works in milliseconds: for a start 2,500 ms ago the float division gives 2.5 and
        // Math.round makes 3, while a start in the future gives a negative count that is clamped
        // to 0.
        double t = 0.0;
        if (startDate != null) {
            try {
                Date end = new Date();
                Date init = new Date(startDate.getTime());
                t = Math.round((float) ((end.getTime() - init.getTime()) / 1000.0F));
                if (t < 0) t = 0;
            } catch (Throwable ex) {
                return 0.0;
            }
        }
        return t;
    }

    public double getRatio() {
        return ratio;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public boolean isFinished() {
        return this.finished;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Release the resources used.
     */

    public void release() {

        try {
            // Close failures are not caught per entry here, unlike in clearEntries; the first
            // exception skips the rest of release and is only logged.
            Logger4.e("PEER_INFOS_STORAGE", "Releasing PeerInfosStorage resources");
            if (this.entries != null) {
                for (PeerInfoEntry entry : this.entries) {
                    if (entry != null) {
                        entry.close();
                    }
                }
                this.entries.clear();
                this.entries = null;
            }
            // Runs after entries was set to null, so clearEntries closes nothing a second time and
            // leaves a new empty list; name and endDate are not touched by it and are cleared
            // separately below.
            this.resetState();
            this.startDate = null;
            this.endDate = null;
            this.name = null;
            this.session = null;
            Logger4.e("PEER_INFOS_STORAGE", "PeerInfosStorage resources have been released");
        } catch (Exception e) {
            ErrorLog.log(e, new StringBuilder("Error releasing PeerInfosStorage resources: "), "PEER_INFOS_STORAGE");
        }
    }

    /**
     * Reset the name of the current storage and its state.
     */

    public void resetName() {
        this.name = "";
        this.resetState();
    }

    /**
     * Reset the storage state.
     */

    public void resetState() {

        // Leaves name, endDate and rate unchanged; flags returns to 4 and priority to -1, and the
        // call to clearEntries repeats several of these assignments.
        this.tag = "";

        this.downloaded = 0.0;
        this.uploaded = 0.0;
        this.startDate = null;

        this.ratio = 0.0;
        this.score = 0.0;

        this.count = 0;
        this.total = 0.0;

        this.priority = -1;
        this.active = false;
        this.state = 0;
        this.flags = 4;

        this.enabled = false;
        this.finished = false;

        this.clearEntries();
    }

    /**
     * Clear the storage entries.
     */
    public void clearEntries() {

        // Also resets the tag, the start date, the priority, and the active, paused, enabled and
        // finished flags, overlapping with resetState.
        this.tag = "";
        this.startDate = null;

        // Entries still held are closed before the list is replaced.
        if (this.entries != null) {
            for (PeerInfoEntry entry : this.entries) {
                if (entry != null) {
                    // A failing close is logged and the loop moves on, so one bad entry does not
                    // stop the others from closing.
                    try {
                        entry.close();
                    } catch (Exception e) {
                        ErrorLog.log(e, new StringBuilder("Error closing PeerInfoEntry: "), "PEER_INFOS_STORAGE");
                    }
                }
            }
        }
        this.entries = new ArrayList<>();

        this.priority = -1;
        this.active = false;
        this.paused = false;

        this.enabled = false;
        this.finished = false;
    }

    public void setUploaded(double uploaded) {
        this.uploaded = uploaded;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setFinished(boolean isFinished) {
        this.finished = isFinished;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }
}
