/*
 * Shows one news article in a collapsing-toolbar screen. The article comes from the fragment
 * arguments, and its HTML body is read from a file cache or loaded in the background with RxJava.
 * The body is then rendered into the WebView together with its topic text and header image. A
 * floating action menu changes the text zoom (kept in SharedPreferences), shares the article link,
 * or opens the original page in a Custom Tab, sometimes after an interstitial ad. The loaded
 * BodyHtml is kept in bodyHtmls, saved across recreation, and restored in onCreate before
 * onCreateView reuses it.
 */
package com.fenrono.dev.thairathmini2016.fragment;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.customtabs.CustomTabsIntent;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.fenrono.dev.thairathmini2016.R;
import com.fenrono.dev.thairathmini2016.customtab.CustomTabActivityHelper;
import com.fenrono.dev.thairathmini2016.customtab.WebViewFallback;
import com.fenrono.dev.thairathmini2016.manager.BodyHtml;
import com.fenrono.dev.thairathmini2016.manager.CacheFiles;
import com.fenrono.dev.thairathmini2016.manager.Contextor;
import com.fenrono.dev.thairathmini2016.manager.LoadBodyHtml;
import com.fenrono.dev.thairathmini2016.manager.ObservableLoadBodyHtml;
import com.fenrono.dev.thairathmini2016.model.ItemModel;
import com.fenrono.dev.thairathmini2016.util.Util;
import com.squareup.otto.Subscribe;

import org.parceler.Parcels;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Expects its arguments to be set through newInstance, because loadWebPage and the restore path
 * both unwrap an ItemModel from ARGS_URL_CONTENT.
 */
public class WebViewFragment extends Fragment{
    public static final String ARGS_URL_CONTENT = "ARGS_URL_CONTENT";
    /**
     * Wraps the ItemModel with Parceler so it can be stored in the argument Bundle, and the
     * fragment reads it back with Parcels.unwrap.
     */
    public static WebViewFragment newInstance(ItemModel itemModel){
        WebViewFragment webViewFragment = new WebViewFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable(ARGS_URL_CONTENT, Parcels.wrap(itemModel));
            webViewFragment.setArguments(bundle);
        return webViewFragment;
    }
    private static final String TAG = "WebViewActivity";
    private static final String SETTING_WEB_VIEW = "SETTING_WEB_VIEW";
    private static final String SETTING_FONT_SIZE = "SETTING_FONT_SIZE";
    private static final String SASE_STATE_HTML = "SASE_STATE_HTML";
    private SharedPreferences prefs;

    /**
     * Template whose %s receives the article's urlContent path; the formatted result is the
     * address shared by shareLink and opened in the Custom Tab.
     */
    private String URL = "http://www.thairath.co.th%s";

    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.webView) WebView webView;
    @Bind(R.id.viewSubProgress) ViewStub viewStubProgressbar;
    @Bind(R.id.collapsingToolbarLayout) CollapsingToolbarLayout collapsingToolbarLayout;
    @Bind(R.id.imageTopic)ImageView imageTopic;
    @Bind(R.id.toolbar_title) TextView title;
    @Bind(R.id.subTitle) TextView subTitle;
    @Bind(R.id.scroll_view) NestedScrollView scrollView;
    @Bind(R.id.menu_fab) FloatingActionMenu fabMenu;
    @Bind(R.id.adView) AdView adView;

    AdRequest adRequest;
    private InterstitialAd iAd;

    private Subscription subscription;
    private LoadBodyHtml loadBody;
    private BodyHtml bodyHtmls;
    /**
     * Text zoom percentage applied to the WebView; 110 holds only until init reads the saved
     * value.
     */
    private int fontSize = 110;
    private CustomTabActivityHelper mCustomTabActivityHelper;
    /**
     * Last seen vertical scroll offset, compared with each new offset to tell the scroll
     * direction.
     */
    int last = 0;

    /**
     * Passed to the helper in setupCustomTabHelper; neither callback changes any fragment state.
     */
    private CustomTabActivityHelper.ConnectionCallback mConnectionCallback = new CustomTabActivityHelper.ConnectionCallback() {
        @Override
        public void onCustomTabsConnected() {
        }

        @Override
        public void onCustomTabsDisconnected() {
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init runs before the restore step and before onCreateView, so fontSize is ready when
        // initInstances applies it to the WebView settings.
        init(savedInstanceState);
        // Restoring here puts bodyHtmls in place before onCreateView, which is what lets
        // initInstances skip the network load after recreation.
        if(savedInstanceState != null){
            onRestoreInstanceState(savedInstanceState);
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_webview, container, false);
        initInstances(rootView, savedInstanceState);
        return rootView;
    }

    private void init(Bundle savedInstanceState) {
        // The font size lives in a private preferences file, so a size changed through Fab carries
        // over to the next article opened.
        prefs = getContext().getSharedPreferences(SETTING_WEB_VIEW, Context.MODE_PRIVATE);
        fontSize = prefs.getInt(SETTING_FONT_SIZE, 110);

    }

    private void initInstances(View rootView, Bundle savedInstanceState) {
        // Binding has to come first, because every field used below, from fabMenu to webView, is
        // null until ButterKnife fills it.
        ButterKnife.bind(this, rootView);
        fabMenu.setClosedOnTouchOutside(true);

        initAdView();
        // With no connection the banner is hidden, although the ad requests in initAdView were
        // still issued.
        if(!Util.getInstance().isConnected()){
            adView.setVisibility(View.GONE);
        }

        WebSettings settings = webView.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        // LOAD_CACHE_ELSE_NETWORK lets resources referenced by the HTML come from the WebView
        // cache even when stale, and uses the network only when they are absent.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setTextZoom(fontSize);
        //setting font
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(),"css/SukhumvitSet.ttc");
        title.setTypeface(typeface);
        subTitle.setTypeface(typeface);

        // There are three cases: a fresh start loads the page; a recreation with a saved BodyHtml
        // re-renders it without loading; a recreation whose saved state held no body, for example
        // because the load had not finished, loads again.
        if(savedInstanceState == null){
            loadWebPage();
        }else if(bodyHtmls != null){
            // URL is a fresh template on the new instance, so it is formatted here, because
            // loadWebPage, which normally formats it, is skipped on this path.
            URL = String.format(URL, Parcels.<ItemModel>unwrap(getArguments().getParcelable(ARGS_URL_CONTENT)).getUrlContent());
            setWebViewLoadData(bodyHtmls.getBodyHtml());
        }else{
            loadWebPage();
        }

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // control records whether the menu is shown. Example: with control false, a scroll
                // from 300 to 200 shows the menu and sets control true. Further upward scrolls
                // then do nothing until a downward move such as 200 to 250 hides the menu and
                // resets control, so each show or hide fires once per change of direction.
                if(scrollY < last && !control){
                    showFabButton();
                    control = true;
                }else if(scrollY > last && control){
                    //fab hide
                    hideFabButton();
                    control = false;
                }
                last = scrollY;
            }
        });

    }

    private void showFabButton(){
        // Passing true animates the reveal, while hideFabButton hides without animation.
        fabMenu.showMenuButton(true);
    }

    private void hideFabButton(){
        fabMenu.hideMenuButton(false);
    }

    private void initAdView(){
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        adBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");
        // One AdRequest serves both the banner and the interstitial.
        adRequest = adBuilder.build();
        adView.loadAd(adRequest);

        iAd = new InterstitialAd(getContext());
        iAd.setAdUnitId(getResources().getString(R.string.adUnitId_iAd_Video));
        iAd.loadAd(adRequest);
        // When the interstitial is dismissed the original page opens, which is how the
        // viewOriginal button continues after showing an ad.
        iAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                onClickViewOriginal();
                hideSheet();
            }
        });
    }

    private void loadWebPage() {
        Bundle arg = getArguments();
        if(arg != null){
            ItemModel item = Parcels.unwrap(arg.getParcelable(ARGS_URL_CONTENT));
            // substring drops the first nine characters, the length of /content/, without checking
            // them. For /content/12345 the cache key is 12345, while URL is formatted with the
            // full path.
            String urlContent = item.getUrlContent().substring("/content/".length());
            URL = String.format(URL, item.getUrlContent());
            // A cache hit renders at once on the main thread and creates no subscription.
            if(CacheFiles.getInstance().isFile(urlContent)){
                // from cache
                bodyHtmls =  (BodyHtml) CacheFiles.getInstance().load(urlContent);
                setWebViewLoadData(bodyHtmls.getBodyHtml());
            }else{
                // from network
                subscription = Observable.create(new ObservableLoadBodyHtml(item.getUrlContent()))
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<BodyHtml>() {
                            @Override
                            public void onCompleted() {
                                Log.i(TAG, "onCompleted: ======");
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On failure the progress stub and the menu are hidden, and an
                                // indefinite Snackbar stays until its Exit action hands control to
                                // the host activity through OnClickBlack.
                                viewStubProgressbar.setVisibility(View.GONE);
                                hideFabButton();
                                Snackbar.make(webView, "เกิดข้อผิดพลาด ไม่สามารถโหลดข้อมูลได้", Snackbar.LENGTH_INDEFINITE)
                                        .setAction("Exit", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                //exit
                                                OnClickBlack onClickBlack = (OnClickBlack) getActivity();
                                                onClickBlack.onClickBlack();
                                            }
                                        })
                                        .show();
                            }

                            @Override
                            public void onNext(BodyHtml bodyHtml) {
                                // bodyHtmls must be set before setWebViewLoadData, which reads the
                                // topic and image from this field rather than from its argument;
                                // it is also the value onSaveInstanceState stores.
                                WebViewFragment.this.bodyHtmls = bodyHtml;
                                setWebViewLoadData(bodyHtml.getBodyHtml());
                                viewStubProgressbar.setVisibility(View.GONE);
                            }
                        });
            }

        }

    }

    private void setWebViewLoadData(String html){
        // The asset base URL makes relative references in the HTML resolve against the app's
        // assets folder.
        webView.loadDataWithBaseURL(
                "file:///android_asset/",
                html, "text/html", "utf-8", null);
        // A single space keeps the collapsing layout from showing its own title text, so the topic
        // appears only in the separate title TextView.
        collapsingToolbarLayout.setTitle(" ");
        title.setText(bodyHtmls.getTopic());
        // load image
        Glide.with(getActivity())
                .load(bodyHtmls.getUrlImage())
                .placeholder(R.drawable.loading)
                .into(imageTopic);
    }

    @OnClick(R.id.backHome)
    public void backHome(){
        // The transition override follows finish so the exit uses the app's own animations instead
        // of the default ones.
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.activity_default,R.anim.activity_out_left);
    }

    @OnClick({R.id.size_up,R.id.size_down,R.id.viewOriginal,R.id.share})
    public void Fab(View v){
        // Example: at fontSize 110, size_up gives 120, saves it and applies 120% text zoom, and
        // size_down from there returns to 110. Each step is 10 percentage points and is stored at
        // once with apply.
        switch (v.getId()){
            case R.id.size_up:
                fontSize +=10;
                prefs.edit().putInt(SETTING_FONT_SIZE, fontSize).apply();
                webView.getSettings().setTextZoom(fontSize);
                break;
            case R.id.size_down:
                fontSize -=10;
                prefs.edit().putInt(SETTING_FONT_SIZE, fontSize).apply();
                webView.getSettings().setTextZoom(fontSize);
                break;
            case R.id.viewOriginal://custom Tab
                // If the interstitial has loaded, it is shown and the original page opens from its
                // onAdClosed listener; otherwise the page opens immediately.
                if(iAd.isLoaded()){
                    iAd.show();
                }else{
                    onClickViewOriginal();
                    hideSheet();
                }
                break;
            case R.id.share:
                shareLink(URL);
                hideSheet();
                break;
            default:
                break;
        }


    }
    private void shareLink(String url) {
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT,
                url);
        startActivity(Intent.createChooser(share, "Share link!"));
    }




    @Subscribe
    public void hideSheet(){
        Log.i(TAG, "hideSheet");
        hideFabButton();
    }



    @Override
    public void onStart() {
        super.onStart();
        // The helper exists only after the original page has been opened once, so the service is
        // bound and unbound only from then on.
        if (mCustomTabActivityHelper != null) {
            mCustomTabActivityHelper.bindCustomTabsService(getActivity());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mCustomTabActivityHelper != null) {
            mCustomTabActivityHelper.unbindCustomTabsService(getActivity());
        }
    }

    private void setupCustomTabHelper(){
        // The helper is created once per fragment, and mayLaunchUrl hints the formatted URL so the
        // browser can prepare it before openCustomTab.
        if (mCustomTabActivityHelper == null) {
            mCustomTabActivityHelper = new CustomTabActivityHelper();
            mCustomTabActivityHelper.setConnectionCallback(mConnectionCallback);
            mCustomTabActivityHelper.mayLaunchUrl(Uri.parse(URL), null, null);
        }
    }

    private void openCustomTab(){
        CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
        //setting color
        intentBuilder.setToolbarColor(ContextCompat.getColor(Contextor.getInstance().getContext(), R.color.colorPrimaryDark));

        //setting share Menu
        intentBuilder.setShowTitle(true);
        // Adds a Share item to the Custom Tab menu, backed by a PendingIntent that sends fixed
        // text rather than the article URL.
        PendingIntent menuItemPendingIntent = createPendingShareIntent();
        intentBuilder.addMenuItem("Share", menuItemPendingIntent);

        //setting animation
        setAnimation(intentBuilder);

        CustomTabActivityHelper.openCustomTab(getActivity(), intentBuilder.build(), Uri.parse(URL), new WebViewFallback());
    }

    public void onClickViewOriginal() {
        // Setup has to come before opening so that the helper and its URL hint exist.
        setupCustomTabHelper();
        openCustomTab();
    }

    private void setAnimation(CustomTabsIntent.Builder intentBuilder) {
        //start
        intentBuilder.setStartAnimations(getContext(), R.anim.activity_in, R.anim.activity_out);
        //exit
        intentBuilder.setExitAnimations(getContext(), R.anim.activity_default, R.anim.activity_out_left);
    }

    private PendingIntent createPendingShareIntent() {
        Intent actionIntent = new Intent(Intent.ACTION_SEND);
        actionIntent.setType("text/plain");
        actionIntent.putExtra(Intent.EXTRA_TEXT, "This is sharing some text");

        // With request code 0 and flags 0, a later call with an equal Intent returns the same
        // PendingIntent.
        return PendingIntent.getActivity(getContext(), 0, actionIntent, 0);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // bodyHtmls is null if the load has not finished, and in that case the restore path loads
        // again, because initInstances checks for null.
        outState.putParcelable(SASE_STATE_HTML, Parcels.wrap(bodyHtmls));
    }

    private void onRestoreInstanceState(Bundle savedInstanceState){
        bodyHtmls = Parcels.unwrap(savedInstanceState.getParcelable(SASE_STATE_HTML));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The task is cancelled only if it is present and not already cancelled.
        if(loadBody != null && !loadBody.isCancelled()){
            loadBody.cancel(true);
        }

        // Unsubscribing stops a pending network result from reaching the fragment's views after
        // destruction.
        if(subscription != null){
            subscription.unsubscribe();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwarding the lifecycle lets the WebView resume and pause its own processing together
        // with the fragment.
        webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
        hideSheet();
    }


    /**
     * Starts true because the menu is visible when the screen opens; only the scroll listener
     * writes it, and hideSheet hides the menu without changing it.
     */
    boolean control = true;
    /**
     * The host activity must implement this, because the load-error Snackbar's Exit action casts
     * getActivity() to it and calls onClickBlack.
     */
    public interface OnClickBlack{
        void onClickBlack();
    }
}
