/*
 * Sets the builder's minimum fetch interval. Being a function object, it can be passed wherever a
 * (j_2.a_2) -> Unit is taken.
 */
package remoteconfig

import b9.j_2

/** The remote config settings: fetch at most once an hour. */
object ConfigSettingsInit : (j_2.a_2) -> Unit {
    override fun invoke(builder: j_2.a_2) {
        builder.minimumFetchIntervalInSeconds = 3600L
    }
}
