/*
 * Names the intent extras used for tracking and reads them back; a missing track bundle leaves
 * TrackSpec as constructed.
 */
package common

import android.content.Intent
import android.os.Bundle
import com.bralerix.plugin.track.TrackSpec

const val KEY_PAGE_FROM = "page_from"
const val KEY_TRACK_SPEC = "track_spec"

fun Intent.getPageFrom(): String? = getStringExtra(KEY_PAGE_FROM)

fun Bundle.readTrackSpec() = TrackSpec().also { spec -> getBundle(KEY_TRACK_SPEC)?.let { spec.extras.putAll(it) } }
