/*
 * Shows an agreement page bundled in the app's assets in a WebView, after binding the views and
 * passing the title "用户协议" to initTitleBar.
 */
package com.welribex.bclient.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welribex.bclient.R;

public class AgreementActivity extends BaseActivity {


    @Bind(R.id.title_left_bt)
    ImageButton titleLeftBt;
    @Bind(R.id.imagebutton_close)
    ImageButton imagebuttonClose;
    @Bind(R.id.title_text_tv)
    TextView titleTextTv;
    @Bind(R.id.webView)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_web);
        ButterKnife.bind(this);
        initTitleBar(true, "用户协议", false);
        webView.loadUrl("file:///android_asset/agreement.html");
    }

    @Override
    protected void onDestroy() {
        // Destroying the WebView here frees its page and rendering resources when the screen
        // closes; the view must not be used after this call.
        webView.destroy();
        super.onDestroy();
    }


}
