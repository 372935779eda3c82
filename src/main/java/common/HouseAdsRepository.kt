/*
 * Every fetch reads the whole asset file again and maps the named publisher's entries to HouseAd
 * objects, in file order.
 */
package common

import android.content.Context
import org.json.JSONObject

/**
 * The quit dialog's house ads, per publisher, read from the data file assets/house_ads.json: an
 * object whose keys are the publishers, each holding a list of ads.
 */
object HouseAdsRepository {
    const val FIRST_PUBLISHER = "first"
    const val SECOND_PUBLISHER = "second"

    fun fetch(publisher: String, context: Context): List<HouseAd> {
        val text = context.assets.open("house_ads.json").bufferedReader().use { it.readText() }
        // A missing publisher key, or one that isn't an array, gives an empty list; an entry
        // without one of the four fields makes getString throw JSONException.
        val ads = JSONObject(text).optJSONArray(publisher) ?: return emptyList()
        return (0 until ads.length()).map { ads.getJSONObject(it) }.map {
            HouseAd(it.getString("packageName"), it.getString("title"), it.getString("description"), it.getString("imageUrl"))
        }
    }
}
