/*
 * Gathers device, locale, carrier and app-install facts once, when the object is first accessed,
 * and packages them into a Gson JSON object on request. Each property is computed a single time
 * during object initialization and keeps its value for the life of the process. buildInfoJson
 * reads those cached values and adds a few live ones.
 */
package deviceinfo

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import androidx.core.content.pm.PackageInfoCompat
import com.blankj.utilcode.util.Utils
import com.example.app.App
import com.google.gson.JsonObject

object DeviceInfo {

    /**
     * Declared first because every later initializer reads it during object initialization; moving
     * it below them would leave it null at that point.
     */
    @JvmField val application: Application = Utils.getApp()

    val androidId: String = Settings.Secure.getString(
        application.contentResolver, Settings.Secure.ANDROID_ID
    )

    val countryCode: String =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // System resources give the device-wide locale, while language below reads the app's
            // own configuration, so the two can come from different locales.
            Resources.getSystem().configuration.locales[0].country
        } else {
            Resources.getSystem().configuration.locale.country
        }

    val language: String =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            application.resources.configuration.locales[0].language
        } else {
            application.resources.configuration.locale.language
        }

    // Falls back to the SIM operator when no network operator is reported.
    val networkOperator: String = try {
        application.getSystemService(Context.TELEPHONY_SERVICE).let {
            val telManager = it as TelephonyManager
            val plmn = telManager.networkOperator
            if (plmn.isNotEmpty()) plmn else telManager.simOperator
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        ""
    }

    val simCountryIso: String = try {
        (application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simCountryIso
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }

    val versionCode: Int = try {
        application.packageManager.getPackageInfo(application.packageName, 0).let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // The long code holds versionCodeMajor in its upper 32 bits; toInt keeps only the
                // lower 32, the plain versionCode.
                PackageInfoCompat.getLongVersionCode(it).toInt()
            } else {
                it.versionCode
            }
        }
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        // 1 is reported when the package lookup fails.
        1
    }

    val firstInstallTime: Long = try {
        application.packageManager.getPackageInfo(application.packageName, 0).firstInstallTime
    } catch (e: Exception) {
        // 0 marks an unknown install time.
        0L
    }

    /**
     * Builds a new object on every call; rqtTime is read now, and isconnect is false when
     * vpnHelper is null.
     */
    fun buildInfoJson(): JsonObject {
        return JsonObject().apply {
            addProperty("adId", App.advertisingId)
            addProperty("deviceID", androidId)
            addProperty("isconnect", App.vpnHelper?.isRunning ?: false)
            addProperty("country", countryCode)
            addProperty("lang", language)
            addProperty("pkgName", application.packageName)
            addProperty("ggldydw", networkOperator)
            addProperty("sdkcode", Build.VERSION.SDK_INT)
            addProperty("simcountry", simCountryIso)
            addProperty("androidCode", versionCode)
            addProperty("rqtTime", System.currentTimeMillis())
            addProperty("firstopen", firstInstallTime)
        }
    }
}
