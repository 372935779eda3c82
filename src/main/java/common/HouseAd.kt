package common

/**
 * One app advertised in the quit dialog. Equal ads count as one when publishers' lists are merged.
 */
data class HouseAd(
    @JvmField val packageName: String,
    @JvmField val title: String,
    @JvmField val description: String,
    @JvmField val imageUrl: String
)
