/*
 * Reporter only writes a logcat line, for example "[1] home/click {a=b}". TrackSpecMapper maps an
 * event with toMap.
 */
package reporter

import aitrack.AiTrackEvent
import android.util.Log

object Reporter {
    fun report(level: Int, page: String, action: String, extras: Map<String, String>) {
        Log.i("Reporter", "[$level] $page/$action $extras")
    }
}

object TrackSpecMapper {
    fun toExtras(spec: AiTrackEvent): Map<String, String> = spec.toMap()
}
