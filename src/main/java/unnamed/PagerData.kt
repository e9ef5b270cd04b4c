/*
 * Snapshot of a pager's state: current index, page id, page count, history and completion. It is
 * turned into a JSON map for event data.
 */
package unnamed

import androidx.annotation.RestrictTo
import com.urbanairship.json.JsonValue
import com.urbanairship.json.jsonMapOf

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public data class PagerData(
  public val identifier: String,
  public val index: Int,
  public val pageId: String,
  public val count: Int,
  public val history: List<HistoryEntry>,
  public val isCompleted: Boolean
) : EventData {
  /**
   * JSON keys use snake_case (page_id, is_completed), unlike the property names.
   */
  public override fun toJsonValue(): JsonValue = jsonMapOf(ProtoConverter.pair("identifier",
      identifier), ProtoConverter.pair("index", index), ProtoConverter.pair("page_id", pageId),
      ProtoConverter.pair("count", count), ProtoConverter.pair("history", history),
      ProtoConverter.pair("is_completed", isCompleted)).toJsonValue()

  private companion object
}
