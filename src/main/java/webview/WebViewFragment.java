package webview;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import app.live.waiting.PlayerObserver;
import app.live.waiting.SongListObserver;
import app.roomsearch.ResultObserver;
import app.webview.WebPageController;

import com.daldatia.base.BaseMvpFragment;
import com.daldatia.page.webview.WebViewInterface;
import com.lorvevo.app.kge.R;

/**
 * A web page in a tab (the store's VIP page): a WebView run by a WebPageController (webHelper) that
 * loads the url it was made with. Its presenter is the web screen's (WebViewInterface): a payment
 * result reaches the page as "payComplate", a subscription check as "vipNotify", and a failure
 * shows as an alert (the default cases of SongListObserver, PlayerObserver and ResultObserver).
 * The web commands' messages go to the host activity when it is a WebCommandListener.
 */
public class WebViewFragment extends BaseMvpFragment<WebViewInterface.WebViewPresenter> implements WebViewInterface.WebViewView {
    public static final Companion Companion = new Companion();

    public WebPageController webHelper;
    public WebCommandListener listener;
    public String url = "";
    public int type;

    public static final class Companion {
        private Companion() {
        }
    }

    public static WebViewFragment newInstance(String url, int type, WebCommandListener listener) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        arguments.putInt("type", type);
        fragment.setArguments(arguments);
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_web_view;
    }

    @Override
    public void onPreCreate(Bundle arguments) {
        if (arguments != null) {
            url = arguments.getString("url", "");
            type = arguments.getInt("type", 0);
        }
    }

    @Override
    public void onContentViewCreated() {
        WebView webView = findViewById2(R.id.web_fragment_view);
        LinearLayout loading = findViewById2(R.id.web_fragment_loading);
        ViewGroup root = findViewById2(R.id.web_fragment_root);
        webHelper = new WebPageController(requireActivity(), webView, url, loading, null, null, null, root);
        webHelper.pageType = type;
        if (listener == null && getActivity() instanceof WebCommandListener) {
            listener = (WebCommandListener) getActivity();
        }
        webHelper.songCallback = listener;
        webView.loadUrl(url);
    }

    @Override
    public void onPresenterReady(WebViewInterface.WebViewPresenter presenter) {
        super.onPresenterReady(presenter);
        presenter.getNoticeLiveData().observe(this, new SongListObserver(this, 4));
        presenter.vipData.observe(this, new PlayerObserver(this, 2));
        presenter.getTopicsLiveData().observe(this, new ResultObserver(this, 2));
    }

    @Override
    public void showUrl(String url) {
        if (webHelper != null && webHelper.webView != null && url != null) {
            webHelper.webView.loadUrl(url);
        }
    }

    @Override
    public void showError(String message) {
        showToast(message);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webHelper != null) {
            webHelper.resumeWeb();
        }
    }

    @Override
    public void onDestroyView() {
        if (webHelper != null) {
            webHelper.release();
            webHelper = null;
        }
        super.onDestroyView();
    }
}
