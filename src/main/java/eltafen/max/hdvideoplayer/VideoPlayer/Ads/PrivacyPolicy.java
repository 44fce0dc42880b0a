/*
 * Shows the privacy policy page in a WebView, with a progress dialog until a page finishes and an
 * alert for load errors. The URL is read from the privacy_policy preferences under the key color;
 * if the key is absent or the read throws, the empty default goes to loadUrl.
 */
package eltafen.max.hdvideoplayer.VideoPlayer.Ads;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import androidx.appcompat.app.AppCompatActivity;

import eltafen.max.hdvideoplayer.R;

public class PrivacyPolicy extends AppCompatActivity {
    public ProgressDialog progressDialog;
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // It must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_privacy_policy);
        this.webView = (WebView) findViewById(R.id.webview);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // Built once and reused, so each load error overwrites the title and message of this same
        // dialog.
        AlertDialog errorDialog = new AlertDialog.Builder(this).create();
        // Shown at once and dismissed in onPageFinished; the isShowing check there stops later
        // page finishes from dismissing it again.
        this.progressDialog = ProgressDialog.show(this, "Please Wait...", "Loading...");
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                if (PrivacyPolicy.this.progressDialog.isShowing()) {
                    PrivacyPolicy.this.progressDialog.dismiss();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Every link opens in this same WebView; returning true keeps the system from
                // handing the URL to another app.
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                errorDialog.setTitle("Error");
                // description is the WebView's own error text, shown as is.
                errorDialog.setMessage(description);
                errorDialog.show();
            }
        });
        String policyUrl = "";
        try {
            SharedPreferences sharedPreferences = getSharedPreferences("privacy_policy", MODE_PRIVATE);
            policyUrl = sharedPreferences.getString("color", policyUrl);
        } catch (Exception unused) {
        }
        this.webView.loadUrl(policyUrl);
    }

    @Override
    public void onBackPressed() {
        // Back closes only this screen.
        finish();
    }
}
