/*
 * Turns JSON rule objects into typed EventModule instances. parseEvents walks a JSONArray and
 * passes each object with its array index to parseEvent, then collects the results. parseEvent
 * reads the type, value, comparison and rule fields, picks a module class by type, and converts
 * value into what that module takes. Entries whose parse throws ClassCastException are left out of
 * the list.
 */
package unnamed

import org.json.JSONArray
import org.json.JSONObject
import java.util.TimeZone

object DefaultEventParser {
    
    fun parseEvent(jsonObject: JSONObject, rowNumber: Int): EventModule<Any> {
        val type = EventType.fromValue(jsonObject.optString("type"))
        val value = jsonObject.optString("value")
        val comparison = ComparisonType.fromValue(jsonObject.optString("comparison"))
        val rule = RuleType.fromValue(jsonObject.optString("rule"))
        // Only targeting rules read dicePercentage. It falls back to 1000 when absent, and every
        // other type gets 1000 as well.
        val targetingDicePercentage =
            if (type == EventType.TARGETING) jsonObject.optInt("dicePercentage", 1000) else 1000

        return when (type) {
            EventType.TARGETING ->
                TargetingModule(value.toInt(), comparison, rule, rowNumber, targetingDicePercentage)

            EventType.OCCURRENCE ->
                OccurrenceModule(value.toInt(), comparison, rule, rowNumber)

            EventType.TIME_SPENT -> {
                val unit = jsonObject.optString("unit")
                // Time-spent values are parsed as a Long, not an Int, and carry the unit field
                // through TimeUnit2.fromValue.
                TimeSpentModule(value.toLong(), comparison, rule, rowNumber, TimeUnit2.fromValue(unit))
            }

            // TimeZone.getTimeZone returns GMT for an ID it does not recognize.
            EventType.TIME ->
                TimeModule(
                    value,
                    comparison,
                    rule,
                    rowNumber,
                    TimeZone.getTimeZone(jsonObject.optString("timeZone"))
                )

            EventType.DATE ->
                DateModule(value, comparison, rule, rowNumber)

            EventType.CUSTOM_VARIABLE -> {
                // The key field names the custom variable, and value is what it is compared
                // against.
                val customVariable = jsonObject.optString("key")
                CustomVariableModule(CustomVariable(customVariable, value), comparison, rule, rowNumber)
            }

            // The ios platform tags the module with EventType.NONE; any other platform value, or
            // none, tags it with EventType.APP_VERSION.
            EventType.APP_VERSION ->
                if (jsonObject.optString("platform") == "ios")
                    AppVersionModule(
                        value,
                        comparison,
                        rule,
                        rowNumber,
                        EventType.NONE
                    )
                else
                    AppVersionModule(value, comparison, rule, rowNumber, EventType.APP_VERSION)

            EventType.USER_LANGUAGE ->
                UserLanguageModule(value, comparison, rule, rowNumber)

            // String.toBoolean is true only for "true" in any letter case, so any other value
            // gives false.
            EventType.FIRST_LAUNCH ->
                FirstLaunchModule(value.toBoolean(), comparison, rule, rowNumber)

            EventType.SYSTEM_EVENT -> {
                val event = SystemEventType.fromType(value)
                SystemEventModule(event, comparison, rule, rowNumber)
            }

            else ->
                EventType.NONE
        } as EventModule<Any>
    }

    fun parseEvents(jsonArray: JSONArray): List<EventModule<Any>> {
        val mutablelist = mutableListOf<EventModule<Any>>()
        val stored = jsonArray

        (0 until stored.length()).forEach { index ->
            val jsonObject = stored.getJSONObject(index)
            // The array index becomes the row number, so rows keep their JSON positions even when
            // earlier entries are skipped.
            val session = try {
                parseEvent(jsonObject, index)
            } catch (e: ClassCastException) {
                return@forEach
            }
            mutablelist.add(session)
        }
        return mutablelist
    }
}
