/*
 * Uses the ContentProvider start-up hook to initialize VpnSdk with the provider's context, which
 * Android runs when the app process starts, before Application.onCreate.
 */
package com.lorrano.vpncore

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import sdk.VpnSdk

class VpnProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        // The context is attached before onCreate runs, so the non-null assertion holds here.
        VpnSdk.init(context!!)
        // Returning true reports that the provider loaded.
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        TODO("Not yet implemented")
    }

    override fun getType(uri: Uri): String? {
        TODO("Not yet implemented")
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        TODO("Not yet implemented")
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        TODO("Not yet implemented")
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        TODO("Not yet implemented")
    }
}
