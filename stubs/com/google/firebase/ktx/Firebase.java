/* Stand-in for the Firebase Kotlin extensions (not served here): the `Firebase` receiver object. */
package com.google.firebase.ktx;

public final class Firebase {
    public static final Firebase INSTANCE = new Firebase();

    private Firebase() {
    }
}
