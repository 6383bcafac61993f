/*
 * Shows a web page in a WebView overlay added to the given activity's content view; init must run
 * before openUrl. openUrl shows the overlay and loads the address, and the close button hides it
 * and loads about:blank so the old page stops.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.telvito.elsxcds.vivo.R;

public class OpenHtml extends Activity {

    protected Context appContext = null;

    public void init(Context context) {
        appContext = context;
        initView();
    }

    private View openView = null;
    private WebView webView = null;

    private void initView() {
        openView = LayoutInflater.from(appContext).inflate(R.layout.open_html, null);
        // A clickable view consumes touches, so taps on the overlay do not reach the views
        // underneath it.
        openView.setClickable(true);
        FrameLayout adContainer = ((Activity) appContext).getWindow().getDecorView().findViewById(android.R.id.content);
        adContainer.addView(openView);

        openView.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openView.setVisibility(View.GONE);
                webView.loadUrl("about:blank");
            }
        });

        webView = openView.findViewById(R.id.webView);

        openView.setVisibility(View.GONE);
    }

    public void openUrl(String url){
        openView.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }
}
