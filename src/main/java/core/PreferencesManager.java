/*
 * The Application subclass. In onCreate it stores itself, builds the ratings tracker and the
 * app-open ad manager, and keeps all three in static fields that the getters return. Each getter
 * returns null until onCreate has run.
 */
package core;

import android.app.Application;
import android.content.Context;

import app.ratings.RatingsFeedbackTracker;

import incom.sytatra.firebase.new_ads.app_open.AppOpenManager;

/**
 * The application: holds the one ratings tracker and the one app-open ad manager of the process.
 */
public class PreferencesManager extends Application {

    private static PreferencesManager instance;
    private static RatingsFeedbackTracker ratingsFeedbackTracker;
    private static AppOpenManager appOpenManager;

    public Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = this;
        // Every threshold takes its default (mask 0x7e); each construction counts one start.
        ratingsFeedbackTracker = new RatingsFeedbackTracker(this, 0, 0, 0, 0, 0, 0, 0x7e);
        // Built after the tracker, with the application passed as its context.
        appOpenManager = new AppOpenManager(this);
    }

    public static PreferencesManager getInstance() {
        return instance;
    }

    public static RatingsFeedbackTracker getRatingsFeedbackTracker() {
        return ratingsFeedbackTracker;
    }

    public static AppOpenManager getAppOpenManager() {
        return appOpenManager;
    }

    /** The rating prompt's "later": counts one dismissal. */
    public void remindLater() {
        // Goes through the static tracker, so it must only be called after onCreate has set that
        // tracker.
        ratingsFeedbackTracker.recordDismissal();
    }
}
