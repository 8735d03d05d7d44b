/*
 * Writes category, action and the builder's params to the info log under one tag.
 */
package analytics

import android.util.Log
import tracking.TrackSpec

/** Reports app events through the log. */
object EventReporter {
    fun report(category: String, action: String, spec: TrackSpec.Builder) {
        Log.i("EventReporter", "$category/$action ${spec.params}")
    }
}
