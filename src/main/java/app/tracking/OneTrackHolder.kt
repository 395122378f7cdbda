/*
 * Builds one tracking client, on first access of oneTrack, in SDK mode with a fixed app id and
 * channel, then marks its custom privacy policy accepted. It is given whatever
 * MiLogUploader.context holds at that first access.
 */
package app.tracking

import com.xiaomi.milogsdk.MiLogUploader
import com.xiaomi.onetrack.Configuration
import com.xiaomi.onetrack.OneTrack

object OneTrackHolder {

    val oneTrack: OneTrack

    init {
        var configuration = Configuration.Builder().apply {
            setAppId("YOUR_ONETRACK_APP_ID")
            setMode(OneTrack.Mode.SDK)
            setChannel("appstore")
            setUseCustomPrivacyPolicy(true)
        }.build()

        oneTrack = OneTrack.createInstance(MiLogUploader.context, configuration)
        oneTrack.setCustomPrivacyPolicyAccepted(true)
    }

}
