/*
 * Builds and starts every content provider that the app's manifest declares, as the platform would
 * at launch, so code that relies on those providers works under Robolectric. It reads the
 * package's provider list, fetches each entry again with its meta-data, and passes that full info
 * to Robolectric's provider builder. A package that declares no providers makes it return without
 * doing anything.
 */
package com.teldania.sweat.step;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Robolectric does not create manifest content providers: this creates them as a device would. */
public final class ManifestProviders {
    private ManifestProviders() {}

    @SuppressWarnings("unchecked")
    public static void createAll() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        PackageInfo pi = pm.getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA);
        if (pi.providers == null) return;
        for (ProviderInfo p : pi.providers) {
            // The list entry is looked up again by its component name with GET_META_DATA, and
            // create() gets that result, so each provider sees its manifest meta-data.
            ProviderInfo full = pm.getProviderInfo(new ComponentName(p.packageName, p.name),
                    PackageManager.GET_META_DATA);
            Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(p.name)).create(full);
        }
    }
}
