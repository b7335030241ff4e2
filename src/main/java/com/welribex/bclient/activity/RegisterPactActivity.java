/*
 * Shows the user agreement, a local HTML asset, in a WebView under a title bar whose left button
 * closes the screen. onCreate binds the views, sets the title, then configures and loads the web
 * view. onDestroy destroys the web view after the base class has run.
 */
package com.welribex.bclient.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welribex.bclient.R;

public class RegisterPactActivity extends BaseActivity {

    @Bind(R.id.title_left_bt)
    ImageButton titleLeftBt;
    @Bind(R.id.title_text_tv)
    TextView titleTextTv;
    @Bind(R.id.title_right_bt)
    Button titleRightBt;
    @Bind(R.id.title_message_num)
    TextView titleMessageNum;
    @Bind(R.id.title_message_fl)
    FrameLayout titleMessageFl;

    @Bind(R.id.web_registerpct)
    WebView webRegisterpct;

    /**
     * Settings are applied before loadUrl, so the page renders with them from the start: no
     * scripts, no zoom, single-column layout and a default font size of 18.
     */
    private void setupWebView(){
        //设置是否支持javascript，true为支持，false为不支持
        webRegisterpct.getSettings().setJavaScriptEnabled(false);
        //关闭webview的缩放功能
        webRegisterpct.getSettings().setSupportZoom(false);
        //不显示内置缩放控件
        webRegisterpct.getSettings().setBuiltInZoomControls(false);
        //排版适应屏幕
        webRegisterpct.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置WebView显示字体为18号
        webRegisterpct.getSettings().setDefaultFontSize(18);
        //取消长按操作
        webRegisterpct.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning true consumes the long press, so no text selection or context menu
                // starts in the page.
                return true;
            }
        });
        //加载网页
        webRegisterpct.loadUrl("file:///android_asset/agreement.html");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registerpact);
        ButterKnife.bind(this);
        titleTextTv.setText("示例网用户协议");
        setupWebView();
    }

    @OnClick(R.id.title_left_bt)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webRegisterpct.destroy();
    }
}
