/*
 * Shows a fixed privacy page in a WebView with JavaScript enabled; it has no view model and no
 * data to load.
 */
package com.example.app;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;

import com.example.app.base.BaseActivity;
import com.example.app.base.NoViewModel;
import com.example.app.databinding.ActivityWebBinding;

import kotlin.jvm.internal.Intrinsics;

public final class WebActivity extends BaseActivity<NoViewModel, ActivityWebBinding> {
    @Override
    public void initData() {
    }

    @Override
    public void initView(Bundle bundle) {
        this.getMBinding().web.loadUrl("https://www.app-privacy.example/Privacy.html");
        final WebSettings settings = this.getMBinding().web.getSettings();
        Intrinsics.checkNotNullExpressionValue(settings, "mBinding.web.settings");
        settings.setJavaScriptEnabled(true);
    }

    /**
     * Closes the screen; v is not otherwise used.
     */
    public final void back(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        this.finish();
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed after super.onDestroy, releasing it once the activity is going
        // away.
        super.onDestroy();
        this.getMBinding().web.destroy();
    }
}
