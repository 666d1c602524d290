/*
 * Shows the privacy policy page in an embedded WebView with JavaScript enabled, and keeps every
 * link the user follows inside that same WebView instead of handing it to another app.
 */
package app.ui.fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.app.tv.mediacasttv.R;

public class PrivacyPolicyFragment extends Fragment {

    WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_privacy_policy, container, false);
        webView=root.findViewById(R.id.privacyPolicyWebView);
        webView.setWebViewClient(new PolicyWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://vendor.example/company/privacy-policy/");

        return root;
    }
    /**
     * Both overrides load the requested address into the same view and return true to mark the
     * navigation as handled; the variant that takes a WebResourceRequest exists from API 24 (N).
     */
    private static class PolicyWebViewClient extends WebViewClient {

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            view.loadUrl(request.getUrl().toString());
            return true;
        }

        // Для старых устройств
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
