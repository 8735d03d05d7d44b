/*
 * Builds analytics events as insertion-ordered string maps, each starting with the feature entry,
 * and reads an item's status for them.
 */
package aitrack

import com.quaberia.diy.theme.ai.data.DiyBgAiItem

class AiTrackEvent : LinkedHashMap<String, String>() {
    fun putExtra(key: String, value: String) = put(key, value)
}

object AiTrackHelper {
    fun createBaseEvent() = AiTrackEvent().apply { putExtra("feature", "diy_bg_ai") }

    /**
     * A null item and a null status both give "none".
     */
    fun getStatus(item: DiyBgAiItem?): String = item?.status ?: "none"
}
