/*
 * Shared, stateless listener for the mobile ads SDK's initialization result; it only checks that a
 * status arrived and does nothing else with it.
 */
package app.wiring;

import com.example.app.App;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import kotlin.jvm.internal.Intrinsics;

public final class AdInitCallback implements OnInitializationCompleteListener {
    public static final AdInitCallback instance = new AdInitCallback();

    @Override // com.google.android.gms.ads.initialization.OnInitializationCompleteListener
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        App.Companion appState = App.Companion;
        // Throws if the SDK passes a null status.
        Intrinsics.checkNotNullParameter(initializationStatus, "it");
    }
}
