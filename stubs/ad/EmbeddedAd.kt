// Stand-in for the ad SDK's native ad: a plain ad with a title.
package ad

class EmbeddedAd(val title: String)
