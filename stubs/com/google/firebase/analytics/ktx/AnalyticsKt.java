/* Stand-in for the Firebase Analytics Kotlin extensions (not served here): `Firebase.analytics`. */
package com.google.firebase.analytics.ktx;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.ktx.Firebase;

public final class AnalyticsKt {
    public static FirebaseAnalytics getAnalytics(Firebase firebase) {
        // Passes null, which this stub's getInstance ignores.
        return FirebaseAnalytics.getInstance(null);
    }
}
