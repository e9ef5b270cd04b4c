package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.urbanairship.UALog;

import java.util.ArrayList;
import java.util.List;

/**
 * Builder class for batching subscription list changes for a channel.
 */
public abstract class SubscriptionListBuilder {

    private final ConfigSource channelSource;

    private final List<SubscriptionListPayload> subscriptionLists = new ArrayList<>();

    /**
     * Creates a SubscriptionListBuilder.
     *
     * @hide
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    protected SubscriptionListBuilder(ConfigSource channelSource) {
        this.channelSource = channelSource;
    }

    /**
     * Submits the subscription list updates.
     */
    public void submit() {
        // Updates are collapsed before being handed on. The pending list is never cleared, so a
        // second submit passes the same updates again.
        onSubmit(SubscriptionListPayload.collapse(subscriptionLists));
    }

    /**
     * Applied when the subscription lists are updated.
     *
     * @param updates The list of subscription list updates.
     * @hide
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    protected abstract void onSubmit(@NonNull List<SubscriptionListPayload> updates);


    /**
     * Adds an update to subscribe to the given subscription list.
     *
     * @param listId The list's ID.
     * @return This builder instance.
     */
    @NonNull
    public SubscriptionListBuilder addSubscriptionList(@NonNull String listId, @NonNull SubscriptionType type) {
        // The ID is trimmed before the emptiness check, so an all-whitespace ID is logged and
        // dropped. The builder is still returned.
        String trimmedId = listId.trim();

        if (StringUtils.isEmpty(trimmedId)) {
            UALog.e("The subscription list ID must not be null or empty.");
        } else {
            // The timestamp is taken when the update is added, not when it is submitted.
            this.subscriptionLists.add(SubscriptionListPayload.subscribe(trimmedId, type, channelSource.getTimestamp()));
        }

        return this;
    }

    /**
     * Adds an update to unsubscribe from the given subscription list.
     *
     * @param listId The list's ID.
     * @return This builder instance.
     */
    @NonNull
    public SubscriptionListBuilder removeSubscriptionList(String listId, @NonNull SubscriptionType type) {
        // The same trim and empty-ID rule as addSubscriptionList. The timestamp is also taken at
        // add time.
        String trimmedId = listId.trim();

        if (StringUtils.isEmpty(trimmedId)) {
            UALog.e("The subscription list ID must not be null or empty.");
        } else {
            this.subscriptionLists.add(SubscriptionListPayload.unsubscribe(trimmedId, type, channelSource.getTimestamp()));
        }

        return this;
    }

}
