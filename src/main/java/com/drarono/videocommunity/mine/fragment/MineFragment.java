/*
 * Shows the user's "mine" page in a WebView, with a settings button in the title bar and an
 * upload-status banner fed by VideoObject events from EventBus. The page content comes from
 * mDataString (inline HTML) or mUrl, whichever was set, and taps on links are sent by URL pattern
 * to native activities. When a user id exists and the application flag allows it, the
 * failed-review count is requested once and a toast is shown if it is positive. The event handler
 * stores the banner state in mUploadStatus and errVideoObject, and the banner's click handler
 * reads it back. Event delivery is limited to the span between onStart and onStop.
 */
package com.drarono.videocommunity.mine.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.drarono.videocommunity.R;
import com.drarono.videocommunity.VideoCommunityApplication;
import com.drarono.videocommunity.base.BaseFragment;
import com.drarono.videocommunity.base.controller.UpdateViewCallback;
import com.drarono.videocommunity.controller.VideoTagController;
import com.drarono.videocommunity.hot.activity.VideoActivity;
import com.drarono.videocommunity.hot.activity.VideoDetailActivity;
import com.drarono.videocommunity.mine.activity.DraftBoxActivity;
import com.drarono.videocommunity.mine.activity.SettingActivity;
import com.drarono.videocommunity.model.VideoObject;
import com.drarono.videocommunity.upload.UploadManger;
import com.drarono.videocommunity.upload.UploadService;
import com.drarono.videocommunity.util.DebugLog;
import com.drarono.videocommunity.util.DisplayImageOptionsUtils;
import com.drarono.videocommunity.util.NetworkUtils;
import com.drarono.videocommunity.util.ToastUtils;
import com.drarono.videocommunity.util.UserInfoUtils;

import de.greenrobot.event.EventBus;

public class MineFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The Intent in initEvent is started through getActivity().startActivityForResult, so the
     * result with this request code goes to the hosting activity, not to this fragment.
     */
    public final static  int MINE_SET_REQUEST= 103;
    protected WebView mWebView;
    /**
     * initView loads mDataString when it is non-empty and falls back to mUrl only otherwise. Both
     * start empty, meaning there is nothing to load, and a null value would make the equals check
     * in initView throw.
     */
    protected String  mUrl        = "";

    protected String  mDataString = "";

    public View        mLoadingView;
    public View        mResetTextView;
    private View.OnClickListener mReloadClickListener;
    
    private Button mSetBtn;

    private View    rootView;
 // 上传布局的layout
    private View    uploadRootView;
    // 上传布局的封面图和关闭按钮
    private ImageView coverIv, uploadCloseIv;

    // 上传状态提示
    private TextView uploadSuccessTv, uploadInfoTv, uploadHintTv;
    // 图片加载
    private ImageLoader imageLoader;

    // 上传管理类
    private UploadManger uploadManager;
    // 应用全局context
    private VideoCommunityApplication app;
    // 图片显示配置
    private DisplayImageOptions imageOptions;
    // 上传进度
    private ProgressBar uploadPb;
    // 上传失败后重试布局
    private View uploadRetryLayout;
    // 上传失败的对象
    private VideoObject errVideoObject;
    /**
     * Holds the last status received from an upload event: 1 failed, 2 uploading, 3 succeeded and
     * waiting for review. onClick reads it to decide where a tap on the banner leads.
     */
    private int mUploadStatus;

    private VideoTagController controller;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mine, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        controller = VideoTagController.getInstance();
        uploadManager = UploadService.getUploadManager(getApplicationContext());
        // getVideoCheckReocrd获取状态是failed(未通过)的记录数
        // >0的情况下，Toast
        if (!TextUtils.isEmpty(UserInfoUtils.getUID())) { // 已登录
            // This local variable shadows the app field, which is set only in initData.
            VideoCommunityApplication app = (VideoCommunityApplication) getActivity()
                    .getApplication();
            boolean showVideoCheckToast = app.isShowVideoCheckToast();
            if (showVideoCheckToast) {
                controller.getVideoCheckReocrd(new MyCallBack(), "failed");
                // This runs only when the flag was true, so it always writes false, and the
                // failed-review check runs once until something sets the flag again.
                app.setShowVideoCheckToast(!showVideoCheckToast);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The guard stops the fragment from being registered twice when onStart runs while it is
        // still registered.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Unregistering here means no upload events reach the banner while the fragment is
        // stopped. onStart registers it again.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void initView() {
        setTitleContent("我");
        mSetBtn = getTitleRightButton();
        mSetBtn.setVisibility(View.VISIBLE);
        // Removing the background leaves only the "设置" text visible on the title button.
        mSetBtn.setBackgroundDrawable(null);
        mSetBtn.setText("设置");
        mSetBtn.setTextColor(getResources().getColor(R.color.gray9));
        mWebView = (WebView) findViewById(R.id.webview);
        mResetTextView = findViewById(R.id.comment_refresh_layout);
        
        uploadRootView = findViewById(R.id.upload_root_layout);
        findViewById(R.id.upload_layout).setOnClickListener(this);
        coverIv = (ImageView) findViewById(R.id.upload_cover_iv);
        uploadPb = (ProgressBar) findViewById(R.id.upload_progressBar);
        uploadInfoTv = (TextView) findViewById(R.id.upload_info_tv);
        uploadHintTv = (TextView) findViewById(R.id.upload_hint_tv);
        uploadCloseIv = (ImageView) findViewById(R.id.upload_close_iv);
        uploadSuccessTv = (TextView) findViewById(R.id.upload_success_tv);
        uploadRetryLayout = findViewById(R.id.upload_retry_ll);
        uploadCloseIv.setOnClickListener(this);
        uploadRetryLayout.setOnClickListener(this);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY); 
        // At any density other than exactly 2, the initial scale is set to the minimum, so
        // together with the wide viewport the page starts zoomed out to fit. At density 2 the
        // default scale is kept.
        if (getResources().getDisplayMetrics().density != 2)
            mWebView.setInitialScale(1);
        // Content set through setData or setUrl before the view existed is loaded here, and inline
        // data wins over the URL.
        if (!mDataString.equals(""))
            mWebView.loadDataWithBaseURL("file:///android_asset/", mDataString, "text/html", "utf-8", "");
        else if (!mUrl.equals(""))
            mWebView.loadUrl(mUrl);
        // Both clients are installed after the load call. The load runs asynchronously, so their
        // callbacks still see that load.
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new MyWebChromeClient());
        mWebView.requestFocus();
        // reLoad, webViewLoadFaile and onProgressChanged toggle this view, so they depend on
        // initView having run first.
        mLoadingView = findViewById(R.id.comm_loading);

    }
    

    @Override
    public void initData() {
        app = VideoCommunityApplication.getInstance();
        imageLoader = ImageLoader.getInstance();
        imageOptions = DisplayImageOptionsUtils.getLocalBuilder().build();

    }

    public void onWebViewChangeUrl(String url) {

    }

    // 页面加载完成后隐藏网页头部
    public void onWebViewPageFinished() {
        // Runs a jQuery expression inside the page, so it only hides the header on pages that
        // define $ and have a header element.
        mWebView.loadUrl("javascript:$('header').css('display', 'none')");
    }

    @Override
    public void initEvent() {
        // 加载失败后点击重新加载当前页面
        setReLoadEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reLoad();
                setUrl(mUrl);
            }
        });
        // The listener was stored on the line above, so the reset view always receives it here.
        if (mReloadClickListener != null)
            mResetTextView.setOnClickListener(mReloadClickListener);
        mSetBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),SettingActivity.class);
                getActivity().startActivityForResult(intent,MINE_SET_REQUEST);
            }
        });
    }

    /**
     * Shows the reset view and hides the spinner so the user can tap to retry.
     */
    public void webViewLoadFaile() {
        mResetTextView.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
    }

    public void reLoad() {
        mResetTextView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
    }

    public void setReLoadEvent(View.OnClickListener listener) {
        mReloadClickListener = listener;
    }

    /**
     * 传入URL.
     * 
     * @param url
     */
    public void setUrl(String url) {
        this.mUrl = url;
        
        // Before initView has created the WebView, only the field is updated, and initView loads
        // the URL later.
        if (mWebView != null)
            mWebView.loadUrl(mUrl);
    }

    public void setData(String data) {
        this.mDataString = data;
        if (mWebView != null)
            mWebView.loadDataWithBaseURL("file:///android_asset/", mDataString,
                    "text/html", "utf-8", "");
    }
    
    /**
     * While this is true, link taps are routed by URL. When it is false, the override below
     * returns true for every URL, so no in-page navigation happens at all.
     */
    private boolean mIsReLoad = true;

    /**
     * This is a setter on the fragment, not a WebViewClient override. It switches the routing
     * described on mIsReLoad.
     */
    public void shouldOverrideUrlLoading(boolean isReLoad) {
        mIsReLoad = isReLoad;
    }

    /**
     * The WebViewClient of web view.
     */
    private class MyWebViewClient extends WebViewClient {
        

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            onWebViewChangeUrl(url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {         
            super.onPageFinished(view, url);
        }
        
        
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true tells the WebView not to load the URL itself. Only the fallback
            // branch changes this to false.
            boolean result = true;
            if (mIsReLoad) {
                // The patterns are checked in order with contains, so the first match wins. A URL
                // with the video-play path opens VideoDetailActivity with tag 1, and the attention
                // and fans paths open the same activity with tags 2 and 3. The "tag" value is only
                // meaningful per target activity, since tag 1 is also sent to VideoActivity.
                if ((url.contains("http://vc.m.site.example/vplay/"))) {
                    Intent intent = new Intent(getActivity(),VideoDetailActivity.class);                 
                    intent.putExtra("url", url);
                    //视频播放
                    intent.putExtra("tag", 1);                                     
                    startActivity(intent);

                } else if (url.contains("http://vc.m.site.example/user/attention")) {
                    Intent intent = new Intent(getActivity(),VideoDetailActivity.class);
                    intent.putExtra("url", url);
                    //个人中心
                    intent.putExtra("tag", 2);
                    startActivity(intent);
                } else if (url.contains("http://vc.m.site.example/user/fans")) {
                    Intent intent = new Intent(getActivity(),VideoDetailActivity.class);
                    intent.putExtra("url", url);
                    //个人中心
                    intent.putExtra("tag", 3);
                    startActivity(intent);
                } else if (url.contains("http://vc.m.site.example/tag.html")) {
                    Intent intent = new Intent(getActivity(),VideoActivity.class);
                    intent.putExtra("url", url);
                    //标签列表
                    intent.putExtra("tag", 1);
                    startActivity(intent);
                } else if(url.contains("http://vc.m.site.example/user/show")){
                    Intent intent = new Intent(getActivity(),VideoActivity.class);
                    intent.putExtra("url", url);
                    //上传作品
                    intent.putExtra("tag", 4);
                    startActivity(intent);
                } else {
                    // Any URL that matches no pattern is loaded into this same WebView and
                    // reported to onWebViewChangeUrl.
                    view.loadUrl(url);
                    onWebViewChangeUrl(url);
                    result = false;
                }
                
            }
            return result;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Hiding the WebView on error leaves only the reset view. onProgressChanged makes the
            // WebView visible again once a later load reaches 100.
            mResetTextView.setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
        }

    }
    
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Intermediate progress values are ignored. Reaching 100 hides the spinner, shows the
            // page and re-runs the header-hiding script, which happens again for each load that
            // completes.
            if (newProgress == 100) {
                mLoadingView.setVisibility(View.GONE);
                mWebView.setVisibility(View.VISIBLE);                
                onWebViewPageFinished();
               
                mWebView.requestFocus();
            }

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.upload_close_iv:
            // Clearing the application flag also makes onEventMainThread ignore later upload
            // events until the flag is set again.
            uploadRootView.setVisibility(View.GONE);
            app.setShowUploadLayout(false);
            break;
        case R.id.upload_retry_ll:
            if (errVideoObject != null) {
                // Only an object saved with failed status 1 is queued again through the upload
                // manager, and only when the network is available. Otherwise a short network-error
                // toast is shown.
                if (errVideoObject.getStatus() == 1) { // 失败后从头重试
                    if (NetworkUtils.isNetworkAvailable(mContext)) {
                        uploadManager.addNewUpload(errVideoObject);
                    } else {
                        ToastUtils.showToast(R.string.err_net_short);
                    }

                }
            }
            break;
        case R.id.upload_layout:
            // Status 3 opens the review-box page inside VideoActivity, and status 1 opens the
            // draft box. During status 2 or any other status, the tap does nothing.
            if (mUploadStatus == 3) { // 成功后跳转到审核箱
                Intent shenIntent = new Intent(getActivity(), VideoActivity.class);
                shenIntent.putExtra("url", "http://vc.m.site.example/user/review.html?isUseHeaderFooterControl=true&isShowHeader=false&isShowFooter=false");
                shenIntent.putExtra("title", "审核箱");
                startActivity(shenIntent);
            }else if(mUploadStatus == 1){ //失败后进入草稿箱
                Intent intent = new Intent(getActivity(), DraftBoxActivity.class);
                startActivity(intent);
                
            }
            
            break;
        default:
            break;
        }
    }

    /**
     * 未通过审核的记录数大于0时提示.
     */
    class MyCallBack implements UpdateViewCallback<Integer> {

        @Override
        public void onPreExecute() {        

        }

        @Override
        public void onPostExecute(Integer responseEntity) {
            // The count is auto-unboxed, so a null response would throw NullPointerException. A
            // count of zero shows nothing, and any positive count shows the long toast.
            if (responseEntity > 0) {
                ToastUtils.showLongToast(R.string.video_fail_check);
            }
           
        }

        @Override
        public void onCancelled() {
           
        }

        @Override
        public void onException(Exception exception) {

        }

    }

    // 接收上传消息事件
    public void onEventMainThread(VideoObject video) {        
        // Events arrive on the main thread, but they change the banner only while the application
        // flag is set. Otherwise they are dropped without updating mUploadStatus.
        if (app.isShowUploadLayout()) {
            if (!uploadRootView.isShown()) {
                uploadRootView.setVisibility(View.VISIBLE);
            }
            String thumbPath = video.getThumbPath();
            // Wrapping the thumbnail path in the file scheme makes the image loader read the cover
            // from local storage.
            imageLoader.displayImage(ImageDownloader.Scheme.FILE.wrap(thumbPath), coverIv,
                    imageOptions);
            int totalSize = video.getTotalSize();
            // The status is stored before the switch, so onClick sees it even for codes that the
            // switch leaves untouched.
            mUploadStatus = video.getStatus();
            DebugLog.i("status:" + mUploadStatus);

            switch (mUploadStatus) {
            case 1: // 失败
                // Keeps the failed object so that tapping the retry layout can submit it again.
                errVideoObject = video;
                uploadPb.setVisibility(View.GONE);
                uploadHintTv.setVisibility(View.GONE);
                uploadSuccessTv.setVisibility(View.VISIBLE);
                uploadRetryLayout.setVisibility(View.VISIBLE);
                uploadSuccessTv.setText(R.string.video_err_save_draft);
                uploadInfoTv.setText(R.string.video_upload_err);
                break;
            case 2: // 上传中
                // The bar's maximum follows the object's total size. For example, with a total of
                // 500, a progress of 250 shows the bar half full, while a progress of 500 hides
                // it.
                if (uploadPb.getMax() != totalSize) {
                    uploadPb.setMax(totalSize);
                }
                int progress = video.getProgress();
                uploadPb.setProgress(progress);
                uploadPb.setVisibility(View.VISIBLE);
                // Requiring both values to be positive keeps a 0-of-0 event from counting as
                // complete, so the bar stays visible.
                if (totalSize > 0 && progress > 0) {
                    if (progress == totalSize) { // 进度已完成
                        uploadPb.setVisibility(View.GONE);
                    }
                }
                uploadRetryLayout.setVisibility(View.GONE);
                uploadSuccessTv.setVisibility(View.GONE);
                uploadHintTv.setVisibility(View.VISIBLE);
                uploadInfoTv.setText(R.string.video_uploading);
                break;
            case 3: // 成功，转入审核
                uploadPb.setVisibility(View.GONE);
                uploadHintTv.setVisibility(View.GONE);
                uploadRetryLayout.setVisibility(View.GONE);
                uploadSuccessTv.setVisibility(View.VISIBLE);
                uploadInfoTv.setText(R.string.video_upload_success);
                uploadSuccessTv.setText(R.string.video_wait_check);
                break;
            // Any other status updates only the cover image and mUploadStatus, leaving the texts
            // and visibilities from the previous event in place.
            default:

                break;
            }

        }

    }

}
