/*
 * Holds the data-collection-enabled flag for one named Firebase instance. It combines an override
 * stored in device-protected SharedPreferences with a default taken from manifest meta-data. The
 * constructor reads the flag once and caches it. setEnabled writes or clears the override, and
 * updateEnabled publishes a DataCollectionDefaultChange event through the EventPublisher only when
 * the value actually changes. isEnabled, setEnabled and updateEnabled synchronize on the instance.
 */
package app.datacollection;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.google.firebase.DataCollectionDefaultChange;

import event.Event;
import event.EventPublisher;

public class DataCollectionConfig {

    /**
     * Used as both the preference key and the manifest meta-data key.
     */
    public static final String DATA_COLLECTION_DEFAULT_ENABLED = "firebase_data_collection_default_enabled";

    private final EventPublisher eventPublisher;
    private final Context appContext;

    private final SharedPreferences preferences;

    private boolean dataCollectionEnabled;

    public DataCollectionConfig(Context context, String name, EventPublisher eventPublisher) {
        // Device-protected storage can be read before the user unlocks the device, so the flag is
        // available during direct boot.
        this.appContext = deviceProtectedContext(context);
        // The file name ends with the instance name, so each name keeps its own override. Mode 0
        // is private.
        this.preferences = appContext.getSharedPreferences("com.google.firebase.common.prefs:" + name, 0);

        this.eventPublisher = eventPublisher;
        // Reading the flag here publishes no event. Only later changes made through setEnabled
        // notify subscribers.
        this.dataCollectionEnabled = readEnabledFlag();
    }

    private static Context deviceProtectedContext(Context context) {
        return ContextCompat.createDeviceProtectedStorageContext(context);
    }

    // A stored preference takes precedence over the manifest meta-data.
    private boolean readEnabledFlag() {
        return preferences.contains(DATA_COLLECTION_DEFAULT_ENABLED)
                ? preferences.getBoolean(DATA_COLLECTION_DEFAULT_ENABLED, true)
                : readManifestEnabledFlag();
    }

    private boolean readManifestEnabledFlag() {
        try {
            PackageManager packageManager = appContext.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null && applicationInfo.metaData != null && applicationInfo.metaData.containsKey(DATA_COLLECTION_DEFAULT_ENABLED)) {
                    return applicationInfo.metaData.getBoolean(DATA_COLLECTION_DEFAULT_ENABLED);
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {}
        // An absent meta-data key, a null package manager or an unknown package name all fall back
        // to enabled.
        return true;
    }

    public synchronized boolean isEnabled() {
        return dataCollectionEnabled;
    }

    private synchronized void updateEnabled(boolean enabled) {
        // Equal values are skipped, so setEnabled(true) called twice publishes at most one event.
        if (dataCollectionEnabled != enabled) {
            dataCollectionEnabled = enabled;
            eventPublisher.publish(new Event<>(DataCollectionDefaultChange.class, new DataCollectionDefaultChange(enabled)));
        }
    }

    public synchronized void setEnabled(Boolean enabled) {
        if (enabled == null) {
            preferences.edit().remove(DATA_COLLECTION_DEFAULT_ENABLED).apply();
            // Clearing the override falls back to the manifest value, which can still change the
            // flag and trigger a notification.
            updateEnabled(readManifestEnabledFlag());
        } else {
            // enabled is non-null here, so this yields its plain boolean value.
            boolean value = Boolean.TRUE.equals(enabled);
            // apply writes to disk asynchronously, while the cached flag changes immediately.
            preferences.edit().putBoolean(DATA_COLLECTION_DEFAULT_ENABLED, value).apply();
            updateEnabled(value);
        }
    }
}
