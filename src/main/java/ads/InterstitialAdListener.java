package ads;

/**
 * The listener the interstitial manager holds for its full-screen events; the app reacts to none.
 */
public class InterstitialAdListener {
}
