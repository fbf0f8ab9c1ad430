package com.example.app

import android.content.ContentProvider
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.provider.Settings
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow

/**
 * Robolectric starts this in place of App (its name is "Test" + the manifest's application). It
 * plays the parts of a device that Robolectric leaves out, the manifest's permissions (granted at
 * install), the package's signing certificate, the Android id and the manifest's content providers
 * (a device creates them before Application.onCreate), and then runs the real App.
 */
class TestApp : App() {
    override fun onCreate() {
        val requested = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
        shadowOf(this).grantPermissions(*requested.orEmpty())
        val providers = packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers
        for (provider in providers.orEmpty()) {
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(provider.name) as Class<ContentProvider>
            Robolectric.setupContentProvider(cls, provider.authority)
        }
        val info = shadowOf(packageManager).getInternalMutablePackageInfo(packageName)
        info.signingInfo = Shadow.newInstanceOf(SigningInfo::class.java).also {
            shadowOf(it).setSignatures(arrayOf(Signature("30820122300d06092a864886f70d0101")))
        }
        Settings.Secure.putString(contentResolver, Settings.Secure.ANDROID_ID, "5d2e9b0c71f3a846")
        super.onCreate()
    }
}
