/*
 * Shows a reward result screen as a full-screen Activity. It can also double the reward through a
 * rewarded ad, show a flow ad under the reward, and show a close-dialog ad when the user leaves.
 * onCreate reads a GeneralWinningDialogBean from the launching Intent, renders the views from it,
 * then starts the double, flow and close ad loads, all sharing one SceneAdPath. Button presses go
 * through onClick by view id. Doubling results arrive either through the IDoubleListener callback
 * or through EventBus events handled in the subscriber methods, which update the TickerView or
 * finish the Activity. onDestroy cancels the countdown Timer, destroys every created AdWorker and
 * unregisters from EventBus.
 */
package com.xm.ark.support.functions.WinningDialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.adcore.ad.listener.AdEventListener;
import com.xm.ark.adcore.ad.view.AdaptationImageView;
import com.xm.ark.adcore.core.AdSdk;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.launch.LaunchUtils;
import com.xm.ark.adcore.utils.common.CommonUtils;
import com.xm.ark.adcore.utils.common.ViewUtils;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.beans.GeneralWinningDialogBean;
import com.xm.ark.base.common.ad.DoubleRequestSaver;
import com.xm.ark.base.common.ad.IDoubleListener;
import com.xm.ark.base.common.ad.IGeneralDialogDoubleRequest;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.common.events.ThirdPartyDataEvent;
import com.xm.ark.base.common.events.WheelEvent;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.statistics.Statistics;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.WinningDialog.controller.WinningDialogController;
import com.xm.ark.support.functions.signInDialog.event.SignInShowAdEvent;
import com.xm.ark.support.functions.wechatTask.WechatTaskController;
import com.xm.ark.support.views.CommonRewardGiftView;
import com.xm.ark.support.views.ticker.TickerView;
import com.xmiles.step_xmiles.AppLog;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ImageLoadListener;

public class GeneralWinningDialog extends BaseActivity implements View.OnClickListener {
    /**
     * Set only by parseConfig. When it is null, onCreate finishes before any ad load, so most
     * methods here dereference it without a null check.
     */
    private GeneralWinningDialogBean dialogBean;
    private RelativeLayout contentLayout;
    private LinearLayout adLinearLayout;
    private TextView countDownCloseText;
    private Timer countDownTimer;
    private ImageView closeImageView;
    private TextView doubleButton;
    private Button moreButton;
    private TextView doubleNumText;
    private View animImageView;
    private ImageView newUserTagView;
    /**
     * Set true only in the double ad's onAdLoaded. The double button checks it before calling show
     * and falls back to a toast when it is false.
     */
    private boolean doubleAdLoaded;
    /**
     * Set true only in the close ad's onAdLoaded. The close button, the more button (types 1 and
     * 3) and showCloseAd's callers rely on it before showing that ad.
     */
    private boolean closeAdLoaded;
    private TextView rewardTipView;
    private SceneAdPath adPath;
    /**
     * Computed once when the close ad loads, by calculateOpenSimulateClick. It decides whether
     * more-button jump type 3 plays the gift animation or just finishes.
     */
    private boolean simulateClickOpen;//兜底按钮是否开启模拟点击

    private TextView tipsView;

    private CommonRewardGiftView rewardGiftView;

    //倒计时
    private int countDown = 3;

    /**
     * Created during construction on the main thread with the no-arg constructor, so it is bound
     * to the main Looper. Countdown updates posted from the Timer thread therefore run on the UI
     * thread.
     */
    private Handler handler = new Handler();
    /**
     * Rewarded ad behind the double button. It is created at most once, because loadDoubleAd
     * checks for null.
     */
    private AdWorker doubleAdWorker;
    /**
     * Ad shown when the dialog is left. Its onAdClosed calls finish, so every path that shows it
     * ends the Activity when the ad is closed.
     */
    private AdWorker closeDialogAdWorker;
    private AdWorker flowAdWorker;
    /**
     * Created in loadAfterDoubleAd when the double ad shows, and shown from the double ad's
     * onAdClosed.
     */
    private AdWorker afterDoubleAdWorker;

    /**
     * Taken from DoubleRequestSaver.peek at the end of onCreate. When it is non-null and no
     * third-party JSON is configured, doubling goes through requestDoubleReward instead of
     * WinningDialogController.
     */
    private IGeneralDialogDoubleRequest doubleRequest;
    private static final String ENCRY_STRING = AppLog.decode("");
    private static final String TITLE_IMAGE_PALCEHOLDER = AppLog.decode("");
    public static final String CONFIG = AppLog.decode("");
    public static final String CONFIG_JSON_OBJECT = AppLog.decode("");
    public static final String CONFIG_STRING = AppLog.decode("");
    public static final int DOUBLE_CODE = 10004;

    private TickerView tickerView;

    private Context hostContext;

    /**
     * Does nothing when no close-dialog position was configured, because then closeDialogAdWorker
     * was never created.
     */
    private void showCloseAd() {
        if (closeDialogAdWorker != null) {
            closeDialogAdWorker.show(this);
        }
    }

    /**
     * 0 hides the ad row and any other value shows it. runOnUiThread runs the change at once when
     * already on the UI thread and posts it otherwise.
     */
    private void setAdContainerVisible(final int isShowAd) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adLinearLayout.setVisibility(isShowAd == 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Only -1 hides the ticker row. Every other value, including 0, shows it.
     */
    private void setTickerLayoutVisible(int reward) {
        if (reward == -1) {
            findViewById(R.id.sceneAdSdk_ticker_linner_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.sceneAdSdk_ticker_linner_layout).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Kept as a field so that onDestroy can remove the same instance from the UI thread queue if
     * the delay has not run yet.
     */
    private Runnable showMoreButtonRunnable = () -> showMoreButton();

    /**
     * 0 hides both the double button and the multiplier bubble, and any other value shows them. It
     * is called with the bean's flag when the double ad loads and with 0 after the reward
     * finishes, so the button disappears once the doubling has started.
     */
    private void updateDoubleButtonTag(int tag) {
        this.doubleButton.setVisibility(tag == 0 ? View.GONE : View.VISIBLE);
        doubleButton.setText(AppLog.decode(""));
        doubleNumText.setVisibility(tag == 0 ? View.GONE : View.VISIBLE);
        //设置文本内容
        doubleNumText.setText(String.format(AppLog.decode(""), dialogBean.getMultiple()));
        // The bubble animation is loaded and started on every call, including the call that hides
        // the views.
        Animation bubble_show = AnimationUtils.loadAnimation(this, R.anim.sceneadsdk_double_btn_tag_anim);
        //开始动画
        doubleNumText.startAnimation(bubble_show);
    }

    private void showTip(String tip) {
        TextView showTip = findViewById(R.id.sceneadsdk_show_tip);
        // A null or empty tip hides the tip view instead of showing an empty line.
        if (tip == null || tip.isEmpty()) {
            showTip.setVisibility(View.GONE);
        } else {
            showTip.setText(tip);
            showTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 请求翻倍
     */
    private void requestDoubleReward() {
        // The loading dialog opened by showDialog in the double ad's onRewardFinish is closed on
        // both outcomes. On success the new amount replaces the ticker text, which animates to it.
        doubleRequest.doRequest(new IDoubleListener() {

            /**
             *  获取到第三方double数据后，开始改动reward
             * @param newReward
             */
            @Override
            public void onSuccess(int newReward) {
                // The request can finish after the Activity is destroyed. Returning here avoids
                // touching views and dialogs that are gone.
                if (isDestory())
                    return;
                hideDialog();
                if (tickerView != null) {
                    tickerView.setText(String.valueOf(newReward));
                }
            }

            @Override
            public void onFail(String errorMessage) {
                hideDialog();
            }
        });
    }

    /**
     * Run after the delay set up in onCreate through showMoreButtonRunnable.
     */
    private void showMoreButton() {
        ViewUtils.show(moreButton);
    }

    private void playRewardGiftAnimation() {
        // The gift view is created only once, on first use, and added to the decor view at
        // MATCH_PARENT (-1) in both directions so it covers the whole window. Later calls reuse
        // it.
        if (rewardGiftView == null) {
            rewardGiftView = new CommonRewardGiftView(this);
            ((ViewGroup) getWindow().getDecorView()).addView(rewardGiftView, -1, -1);
        }

        // The close ad is shown only after the gift animation reports completion. Because its
        // onAdClosed finishes the Activity, the dialog ends when that ad is closed.
        rewardGiftView.openGiftAnimation(() -> {
            showCloseAd();
        });
    }

    private void loadDoubleAd() {
        // The double ad loads only when the bean enables the double button (value 1) and no worker
        // exists yet. The flow is: loaded shows the button, a click shows the ad, showing preloads
        // the after-double ad, and reward completion requests the doubled amount.
        if (dialogBean != null && dialogBean.getIsShowDoubleBtn() == 1 && doubleAdWorker == null) {
            SceneAdRequest adRequest = new SceneAdRequest(dialogBean.getPosition());
            applyAdPath(adRequest);
            doubleAdWorker = new AdWorker(this, adRequest, null, new AdEventListener() {

                @Override
                public void onAdClicked() {
                    AppLog.decode("");
                    AppLog.decode("");
                }

                @Override
                public void onAdClosed() {
                    // The after-double ad exists only if onAdShowed found a configured position.
                    // It is shown without waiting for a loaded callback.
                    if (afterDoubleAdWorker != null) {
                        afterDoubleAdWorker.show(GeneralWinningDialog.this);
                    }
                }

                @Override
                public void onAdFailed(String errorMsg) {
                    AppLog.decode("");
                    String message = AppLog.decode("") + errorMsg;
                }

                @Override
                public void onAdLoaded() {
                    if (dialogBean != null) {
                        doubleAdLoaded = true;
                        updateDoubleButtonTag(dialogBean.getIsShowDoubleBtn());
                        AppLog.decode("");
                        AppLog.decode("");
                    }
                }

                @Override
                public void onAdShowFailed() {
                    AppLog.decode("");
                    AppLog.decode("");
                }

                @Override
                public void onAdShowed() {
                    AppLog.decode("");
                    AppLog.decode("");
                    loadAfterDoubleAd();
                }

                @Override
                public void onRewardFinish() {
                    AppLog.decode("");
                    AppLog.decode("");
                    // Hiding the double button here stops a second doubling, and showDialog opens
                    // the loading UI that the success and failure paths later close.
                    updateDoubleButtonTag(0);
                    showDialog();
                    // Three paths are tried in order: a third-party JSON string goes to
                    // WinningDialogController.thirdPartyDouble, then a saved
                    // IGeneralDialogDoubleRequest, then the wheel coin double using the bean's
                    // coin detail id, business type and detail type. The controller paths give no
                    // result here. The subscribed handlers thirdPartyDouble and handleEvent are
                    // what close the loading and update the ticker for events of those types.
                    if (null != dialogBean.getRequestDoubleJsonString()) {
                        //  如果是第三方double
                        WinningDialogController.getIns(hostContext).thirdPartyDouble(dialogBean.getRequestDoubleJsonString());
                    } else {
                        if (doubleRequest != null) {
                            requestDoubleReward();
                        } else {
                            WinningDialogController.getIns(hostContext)
                                    .requestWheelCoinDouble(dialogBean.getCoinDetailId(), dialogBean.getBusinessType(), dialogBean.getCoinDetailType());
                        }
                    }
                }

                @Override
                public void onVideoFinish() {

                }
            });
            doubleAdWorker.load();

        }
    }

    private void loadCloseDialogAd() {
        // The ad is created only when a close-dialog position is set. It is loaded once from
        // onCreate, and no ad or loaded flag is set otherwise.
        if (dialogBean != null && dialogBean.getCloseDialogPosition() != null) {
            SceneAdRequest adRequest = new SceneAdRequest(dialogBean.getCloseDialogPosition());
            applyAdPath(adRequest);
            closeDialogAdWorker = new AdWorker(this, adRequest, null, new AdEventListener() {

                @Override
                public void onAdClicked() {
                    AppLog.decode("");
                    AppLog.decode("");
                }

                @Override
                public void onAdClosed() {
                    AppLog.decode("");
                    AppLog.decode("");
                    finish();
                }

                @Override
                public void onAdFailed(String errorMsg) {
                    AppLog.decode("");
                    String message = AppLog.decode("") + errorMsg;
                }

                @Override
                public void onAdLoaded() {
                    // Only here is closeAdLoaded set. The simulate-click decision is made at load
                    // time because it also changes the more button's text.
                    closeAdLoaded = true;
                    //IF（当前点击次数 - <开启点击次数> ） ％ <模拟点击间隔之后展示> == 0  ，点击兜底按钮会滚出小盒子
                    simulateClickOpen = calculateOpenSimulateClick();
                }

                @Override
                public void onAdShowFailed() {
                    AppLog.decode("");
                    AppLog.decode("");
                }

                @Override
                public void onAdShowed() {
                    AppLog.decode("");
                    AppLog.decode("");
                }

                @Override
                public void onStimulateSuccess() {

                }

                @Override
                public void onVideoFinish() {

                }
            });
            closeDialogAdWorker.load();
        }
    }

    /**
     * Sends one statistics event with the given behaviour plus the bean's reward, coin source and
     * source title. It dereferences dialogBean, so it must not run before parseConfig succeeds.
     */
    private void trackEvent(String behavoir) {
        HashMap<String, String> data = new HashMap<>();
        data.put(AppLog.decode(""), behavoir);
        data.put(AppLog.decode(""), String.valueOf(dialogBean.getReward()));
        data.put(AppLog.decode(""), dialogBean.getCoinFrom());
        data.put(AppLog.decode(""), dialogBean.getFromTitle());
        Statistics.getIns(this).doStatistics(AppLog.decode(""), data);
    }

    private void updateMoreButton(int isShowMoreBtn, String btnText) {
        // 1 shows the button, using the bean's text or a default text when that is null or empty.
        // Any other value hides it, although the delayed runnable from onCreate calls
        // ViewUtils.show on it.
        if (isShowMoreBtn == 1) {
            if (btnText != null && !btnText.isEmpty()) {
                moreButton.setText(btnText);
            } else {
                moreButton.setText(AppLog.decode(""));
            }
            moreButton.setVisibility(View.VISIBLE);
        } else {
            moreButton.setVisibility(View.GONE);
        }
    }

    private void updateNewUserTag(int isNewUser) {
        // 0 hides the tag, and 1 shows the new-user image and, when CommonUtils.isShowPrivacy is
        // true, a clickable privacy link. Other values leave the tag as the layout defines it.
        if (isNewUser == 0) {
            newUserTagView.setVisibility(View.GONE);
        } else if (isNewUser == 1) {
            newUserTagView.setImageResource(R.mipmap.scene_ad_sdk__general_winning_new_tag);
            newUserTagView.setVisibility(View.VISIBLE);

            if (CommonUtils.isShowPrivacy()) {
                TextView userPrivate = findViewById(R.id.user_private);
                userPrivate.setVisibility(View.VISIBLE);
                userPrivate.setText(Html.fromHtml(AppLog.decode("")));
                userPrivate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The link is built by appending AdSdk.getUrlParam to a decoded prefix and
                        // substituting that into a decoded template. The result is opened through
                        // LaunchUtils with the application context.
                        String url = AppLog.decode("") + AdSdk.getUrlParam();
                        String urlFinal = AppLog.decode("").replace(AppLog.decode(""), url);
                        LaunchUtils.launch(getApplicationContext(), urlFinal);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    private void updateCloseCountDown(int closeType) {
        // -1 hides both the countdown text and the close icon. Since the back key is also
        // consumed, the dialog can then only be left through the other buttons or ads.
        if (closeType == -1) {
            countDownCloseText.setVisibility(View.GONE);
            closeImageView.setVisibility(View.GONE);
        }

        // 0 shows the close icon at once. 1 shows the countdown text and swaps it for the icon
        // when countDown reaches 0. For example, with countDown 3 the text shows 3, then 2 after
        // one second and 1 after two seconds, and at three seconds the icon appears and the timer
        // is cancelled.
        if (closeType == 0) {
            countDownCloseText.setVisibility(View.GONE);
            closeImageView.setVisibility(View.VISIBLE);
        } else if (closeType == 1) {
            countDownCloseText.setVisibility(View.VISIBLE);
            closeImageView.setVisibility(View.GONE);
            countDownCloseText.setText(String.format(AppLog.decode(""), countDown));
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // The decrement runs on the Timer's background thread, and the view changes
                    // are posted through handler to the main thread.
                    countDown--;
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            if (countDown <= 0) {
                                countDownCloseText.setVisibility(View.GONE);
                                closeImageView.setVisibility(View.VISIBLE);
                                // Cancelling stops the task so countDown does not keep going below
                                // zero.
                                countDownTimer.cancel();
                            } else {
                                countDownCloseText.setText(String.format(AppLog.decode(""), countDown));
                            }
                        }
                    });
                }
            };
            // The first tick comes one second after scheduling and then repeats every second.
            // countDownTimer must already exist, which onCreate ensures by creating it before
            // renderDialog.
            countDownTimer.schedule(task, 1000, 1000);
        }
    }

    private void loadFlowAd() {
        // The flow ad loads only when the bean's isShowAd is 1 and no worker exists. It renders
        // into the xmSceneAdContainer view passed as the banner container.
        if (dialogBean != null && dialogBean.getIsShowAd() == 1 && flowAdWorker == null) {
            AdWorkerParams adWorkerParams = new AdWorkerParams();
            adWorkerParams.setBannerContainer(findViewById(R.id.xmSceneAdContainer));
            SceneAdRequest adRequest = new SceneAdRequest(dialogBean.getFlowPosition());
            applyAdPath(adRequest);
            flowAdWorker = new AdWorker(this, adRequest, adWorkerParams, new AdEventListener() {

                @Override
                public void onAdClicked() {
                    trackEvent(AppLog.decode(""));
                    AppLog.decode("");
                    AppLog.decode("");
                }

                @Override
                public void onAdClosed() {
                    AppLog.decode("");
                    AppLog.decode("");
                    // Closing, failing to load or failing to show all collapse the ad row with
                    // setAdContainerVisible(0).
                    setAdContainerVisible(0);
                }

                @Override
                public void onAdFailed(String errorMsg) {
                    AppLog.decode("");
                    String message = AppLog.decode("") + errorMsg;
                    setAdContainerVisible(0);
                }

                @Override
                public void onAdLoaded() {
                    // The flow ad is shown as soon as it loads, together with the background
                    // animation of openFlowAdAnimation.
                    if (flowAdWorker != null) {
                        flowAdWorker.show(GeneralWinningDialog.this);
                        openFlowAdAnimation();
                        AppLog.decode("");
                        AppLog.decode("");
                    }
                }

                @Override
                public void onAdShowFailed() {
                    AppLog.decode("");
                    AppLog.decode("");
                    setAdContainerVisible(0);
                }

                @Override
                public void onAdShowed() {
                    AppLog.decode("");
                    AppLog.decode("");
                }

                @Override
                public void onStimulateSuccess() {

                }

                @Override
                public void onVideoFinish() {

                }
            });
            flowAdWorker.load();
        }
    }

    private void loadTitleImage(String imageUrl) {
        final ImageView titleImageView = findViewById(R.id.sceneadsdk_title_image);
        // null hides the title image. A value equal to TITLE_IMAGE_PALCEHOLDER shows the image the
        // layout already holds. Any other value is treated as a URL, loaded with Universal Image
        // Loader, and the bitmap is set when loading completes.
        if (imageUrl == null) {
            titleImageView.setVisibility(View.GONE);
        } else if (imageUrl.equals(TITLE_IMAGE_PALCEHOLDER)) {
            titleImageView.setVisibility(View.VISIBLE);
        } else {
            titleImageView.setVisibility(View.VISIBLE);
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(imageUrl, new ImageLoadListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (titleImageView != null) {
                        titleImageView.setImageBitmap(loadedImage);
                    }
                }
            });
        }
    }

    /**
     * Every ad request in this Activity passes through here, so all of them carry the adPath that
     * parseConfig set.
     */
    private void applyAdPath(SceneAdRequest request) {
        request.setAdPath(adPath);
    }

    /**
     * 奖励弹框入场动画
     */
    private void startImageAnimation() {
        // Moves the view vertically from one parent height above to one parent height below over
        // 1200 ms. fillAfter keeps it at the end position instead of snapping back.
        if (animImageView != null) {
            Animation translateAnimation = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_PARENT, -1f,
                    TranslateAnimation.RELATIVE_TO_PARENT, 1f);
            translateAnimation.setDuration(1200);
            translateAnimation.setFillAfter(true);
            animImageView.startAnimation(translateAnimation);
        }
    }

    private void parseConfig() {
        // A JSON string extra takes priority over a Serializable bean extra. When neither is
        // present, a toast is shown and dialogBean stays null, so onCreate finishes. Any exception
        // is swallowed, leaving the fields as far as they were set, and adPath stays null if the
        // exception comes before it is assigned.
        try {
            Intent intent = getIntent();
            if (intent.getStringExtra(GeneralWinningDialog.CONFIG_STRING) != null) {
                String jsonString = intent.getStringExtra(GeneralWinningDialog.CONFIG_STRING);
                dialogBean = JSON.parseObject(jsonString, GeneralWinningDialogBean.class);
            } else if (intent.getSerializableExtra(CONFIG_JSON_OBJECT) != null) {
                dialogBean = (GeneralWinningDialogBean) intent.getSerializableExtra(CONFIG_JSON_OBJECT);
            } else {
                ToastUtils.makeText(this, AppLog.decode(""), Toast.LENGTH_LONG).show();
            }
            // The ad path is read separately from the bean and defaults to a new SceneAdPath when
            // the extra is absent.
            Parcelable adPath = getIntent().getParcelableExtra(AppLog.decode(""));
            if (adPath != null) {
                this.adPath = (SceneAdPath) adPath;
            } else {
                this.adPath = new SceneAdPath();
            }
        } catch (Exception e) {

        }
    }

    private void loadAfterDoubleAd() {
        // Called from the double ad's onAdShowed. It does nothing when no after-double position is
        // configured. The worker has no listener and is only shown later from the double ad's
        // onAdClosed.
        if (dialogBean == null || TextUtils.isEmpty(dialogBean.getAdPositionAfterDouble()))
            return;
        SceneAdRequest adRequest = new SceneAdRequest(dialogBean.getAdPositionAfterDouble());
        applyAdPath(adRequest);
        afterDoubleAdWorker = new AdWorker(this, adRequest);
        afterDoubleAdWorker.load();
    }

    private void renderDialog() {
        // The null check repeats the one in onCreate. It finishes and returns before any view
        // access if the bean is missing.
        if (dialogBean == null) {
            finish();
            return;
        }
        updateCloseCountDown(dialogBean.getCloseType());
        updateNewUserTag(dialogBean.getNewUser());
        showTip(dialogBean.getShowTip());
        applyHideHeadImage(dialogBean.getHasHideHeadImage());
        loadTitleImage(dialogBean.getHasShowTitleImage());
        updateMoreButton(dialogBean.getIsShowMoreBtn(), dialogBean.getMoreBtnText());
        // The ticker is first set, without animation, to 0 formatted with a pattern built around
        // the digit count of the value. It is then set to the real value with animation, so it
        // rolls from a start text of that width. For a reward of 150, for example, the length 3
        // goes into the pattern. A third-party before-value takes precedence over the numeric
        // reward.
        if (dialogBean.getThirdPartyDoubleBefore() != null) {
            String oldLengthStr = AppLog.decode("") + dialogBean.getThirdPartyDoubleBefore().length() + AppLog.decode("");
            tickerView.setText(String.format(oldLengthStr, 0), false);
            tickerView.setText(dialogBean.getThirdPartyDoubleBefore());
        } else {
            String onSceneReward = String.valueOf(dialogBean.getReward());
            String oldLengthStr = AppLog.decode("") + onSceneReward.length() + AppLog.decode("");
            tickerView.setText(String.format(oldLengthStr, 0), false);
            tickerView.setText(onSceneReward);
        }

        // A non-empty reward tip switches from the first unit view to the second one and shows the
        // tip text.
        if (!TextUtils.isEmpty(dialogBean.getRewardTip())) {
            //调整布局样式
            findViewById(R.id.general_winning_unit1).setVisibility(View.GONE);
            findViewById(R.id.general_winning_unit2).setVisibility(View.VISIBLE);
            rewardTipView.setVisibility(View.VISIBLE);
            rewardTipView.setText(dialogBean.getRewardTip());
        }
        setAdContainerVisible(dialogBean.getIsShowAd());
        setTickerLayoutVisible(dialogBean.getReward());
        startImageAnimation();

        if (!TextUtils.isEmpty(dialogBean.getWindowName())) {
            // Window statistics are sent only when the bean names the window.
            Statistics.getIns(getApplicationContext()).doWindowStatistics(dialogBean.getWindowName());
        }
    }

    /**
     * 是否隐藏头图
     *
     * @param hasHideHeadImage
     */
    private void applyHideHeadImage(int hasHideHeadImage) {
        // Only 1 changes the layout: it hides the background grid view, zeroes its margins, hides
        // the head image and zeroes the top spacer's margins. The casts need both views' parents
        // to supply MarginLayoutParams.
        if (hasHideHeadImage == 1) {
            findViewById(R.id.bg_view).setVisibility(View.GONE);
            //重置宫格图片的大小
            AdaptationImageView gridImage = findViewById(R.id.bg_view);
            ViewGroup.MarginLayoutParams gridlayout = (ViewGroup.MarginLayoutParams) gridImage.getLayoutParams();
            gridlayout.setMargins(0, 0, 0, 0);
            gridImage.setLayoutParams(gridlayout);

            //隐藏头图
            findViewById(R.id.sceneadsdk_headImage).setVisibility(View.GONE);

            //减小顶部的空间
            LinearLayout topSpace = findViewById(R.id.sceneadsdk_top_space);
            ViewGroup.MarginLayoutParams spaceMargin = (ViewGroup.MarginLayoutParams) topSpace.getLayoutParams();
            spaceMargin.setMargins(0, 0, 0, 0);
            topSpace.setLayoutParams(spaceMargin);
        }
    }

    /**
     * Used only for more-button jump type 3 with a simulate-click config. With current count 7 and
     * after-count 3 the difference is 4. Every-N 2 gives 4 % 2 == 0 and returns true, while
     * every-N 3 returns false. A difference of 0 or less always returns false, and every-N 0
     * returns true for any positive difference without evaluating the modulo. When it returns true
     * it also replaces the more button's text.
     */
    public boolean calculateOpenSimulateClick() {
        if (dialogBean.getMoreBtnJumpType() == 3 && dialogBean.getSimulateClick() != null) {
            int ClickCount = dialogBean.getSimulateClick().getCurrentCount()
                    - dialogBean.getSimulateClick().getAfterHowMannyTimes();
            int everyNumTimes = dialogBean.getSimulateClick().getEveryNumTimes();
            if (ClickCount > 0 && (everyNumTimes == 0 || (ClickCount % everyNumTimes == 0))) {
                moreButton.setText(AppLog.decode(""));
                return true;
            }
        }
        return false;
    }

    /**
     * Receives WheelEvent results on the main thread. DOUBLE_FAIL only closes the loading.
     * DOUBLE_SUCCESS closes it and shows either the bean's third-party after-text or the reward
     * times the multiple, so a reward of 100 with multiple "2" shows 200. Other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(WheelEvent event) {
        if (null == event) {
            return;
        }
        int what = event.getWhat();
        switch (what) {
            // hostContext is this Activity, set in onCreate, so the cast always targets the
            // current BaseActivity.
            case WheelEvent.DOUBLE_FAIL:
                ((BaseActivity) hostContext).hideDialog();
                return;
            case WheelEvent.DOUBLE_SUCCESS:
                ((BaseActivity) hostContext).hideDialog();
                if (dialogBean.getThirdParthDoubleAfter() != null) {
                    tickerView.setText(dialogBean.getThirdParthDoubleAfter());
                } else {
                    int multiple = Integer.parseInt(dialogBean.getMultiple());
                    tickerView.setText(String.valueOf(dialogBean.getReward() * multiple));
                }
                break;
            default:
                return;
        }
    }

    /**
     * Dispatches by view id. The close button shows the close ad when it is configured and loaded,
     * and otherwise finishes. It also launches a decoded target and tracks the click in both
     * cases. The more button acts on the bean's jump type, and types not listed here do nothing.
     * The double button shows the loaded double ad or a toast saying no ad is available.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.sceneAdSdk_close) {
            if (dialogBean.getCloseDialogPosition() != null && closeAdLoaded) {
                closeDialogAdWorker.show(this);
                // The content is hidden rather than removed while the ad covers the screen. The
                // Activity then finishes from the ad's onAdClosed.
                contentLayout.setVisibility(View.INVISIBLE);
            } else {
                finish();
            }
            LaunchUtils.launch(this, AppLog.decode(""));
            trackEvent(AppLog.decode(""));
        } else if (v.getId() == R.id.sceneAdSd_more_btn) {
            //根据跳转类型做不同的事件
            if (dialogBean.getMoreBtnJumpType() == -1) {
                // Jump type -1 records the more-button text as a click statistic and simply
                // closes.
                String moreBtnText = dialogBean.getMoreBtnText();
                Statistics.getIns(this).doClickStatistics(dialogBean.getFromTitle(), AppLog.decode("") + moreBtnText, "");
                finish();
            } else if (dialogBean.getMoreBtnJumpType() == 1) {
                //更多福利页面
                if (dialogBean.getCloseDialogPosition() != null && closeAdLoaded && closeDialogAdWorker != null) {
                    // Jump type 1 shows the close ad only if it is configured, loaded and created,
                    // with an optional toast from closeAdTip. Otherwise it finishes right away.
                    closeDialogAdWorker.show(GeneralWinningDialog.this);
                    String closeAdTip = dialogBean.getCloseAdTip();
                    if (!TextUtils.isEmpty(closeAdTip)) {
                        ToastUtils.showSingleToast(this, closeAdTip);
                    }
                } else {
                    finish();
                }
                trackEvent(AppLog.decode(""));
            } else if (dialogBean.getMoreBtnJumpType() == 0) {
                //直接微信任务
                String moreBtnText = dialogBean.getMoreBtnText();
                // Jump type 0 hands off to WechatTaskController to fetch and run a WeChat task,
                // records statistics, then closes.
                WechatTaskController.getIns(getApplicationContext()).getAndExecWxTask(AppLog.decode(""));
                trackEvent(AppLog.decode(""));
                Statistics.getIns(this).doClickStatistics(dialogBean.getFromTitle(), AppLog.decode("") + moreBtnText, "");

                finish();
            } else if (dialogBean.getMoreBtnJumpType() == 2) {
                //关闭窗口
                finish();
            } else if (dialogBean.getMoreBtnJumpType() == 3) {
                // Jump type 3 plays the gift animation, which then shows the close ad, only when
                // simulate-click was enabled at close-ad load time and the ad is loaded. In every
                // other case it finishes.
                if (simulateClickOpen && closeAdLoaded && closeDialogAdWorker != null) {
                    playRewardGiftAnimation();
                    contentLayout.setVisibility(View.INVISIBLE);
                } else {
                    finish();
                }
            } else if (dialogBean.getMoreBtnJumpType() == 4) {
                //直接跳转本地提现页
                String moreBtnText = dialogBean.getMoreBtnText();
                // Jump type 4 records the click, launches a decoded local target and closes.
                Statistics.getIns(this).doClickStatistics(dialogBean.getFromTitle(), AppLog.decode("") + moreBtnText, "");
                LaunchUtils.launch(this, AppLog.decode(""));
                finish();
            }
        } else if (v.getId() == R.id.sceneAdSd_double_btn) {
            // The click is tracked before the load check, so it is recorded even when only the
            // no-ad toast appears.
            trackEvent(AppLog.decode(""));
            Statistics.getIns(this).doClickStatistics(dialogBean.getFromTitle(), AppLog.decode(""), "");
            if (doubleAdLoaded && doubleAdWorker != null) {
                doubleAdWorker.show(this);
            } else {
                ToastUtils.showSingleToast(this, getString(R.string.sceneadsdk_winning_dialog_no_ad_tip));
            }
        }
        // Runs for every click, including clicks that have already called finish.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Views and listeners are bound before parseConfig. renderDialog and the ad loads come after
     * it because they read dialogBean.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_winning_dialog);
        doubleAdLoaded = false;
        closeAdLoaded = false;
        // Stored so the EventBus handlers can cast it to BaseActivity to close the loading dialog.
        hostContext = this;
        contentLayout = findViewById(R.id.sceneadsdk_generalWinningDialogContent);
        tickerView = findViewById(R.id.sceneAdSdk_ticker_view);
        Typeface type = Typeface.createFromAsset(getAssets(), AppLog.decode(""));
        tickerView.setTypeface(type);

        countDownCloseText = findViewById(R.id.sceneAdSdk_count_down_close);
        closeImageView = findViewById(R.id.sceneAdSdk_close);
        closeImageView.setOnClickListener(this);

        // Created before renderDialog because updateCloseCountDown schedules its task on this
        // Timer.
        countDownTimer = new Timer();
        newUserTagView = findViewById(R.id.sceneAdSdk_newUser);
        doubleButton = findViewById(R.id.sceneAdSd_double_btn);
        doubleButton.setOnClickListener(this);
        doubleNumText = findViewById(R.id.sceneAdSd_num_anim);
        moreButton = findViewById(R.id.sceneAdSd_more_btn);
        moreButton.setOnClickListener(this);
        adLinearLayout = findViewById(R.id.sceneAdSdk_ad_linner_layout);
        animImageView = findViewById(R.id.sceneadsdk_winning_dialog_anim_img);
        rewardTipView = findViewById(R.id.tv_reward_tip);
        tipsView = findViewById(R.id.tv_tips);

        // Registration happens before the early finish on a missing bean. onDestroy still runs and
        // unregisters, which keeps register and unregister paired.
        EventBus.getDefault().register(this);
        parseConfig();
        if (dialogBean == null) {
            finish();
            return;
        }
        // Without a configured unit, both unit views get the CommonUtils default. Otherwise only
        // the first unit view gets the bean's text.
        if (dialogBean.getRewardUnit() == null) {
            CommonUtils.setDefaultUnit(findViewById(R.id.general_winning_unit1));
            CommonUtils.setDefaultUnit(findViewById(R.id.general_winning_unit2));
        } else {
            ((TextView) findViewById(R.id.general_winning_unit1)).setText(dialogBean.getRewardUnit());
        }

        if (!TextUtils.isEmpty(dialogBean.getTips())) {
            tipsView.setVisibility(View.VISIBLE);
            tipsView.setText(Html.fromHtml(dialogBean.getTips()));
        }
        renderDialog();
        loadDoubleAd();
        loadFlowAd();
        loadCloseDialogAd();
        //延迟
        long delayDisplayMoreBtnTimeMills = dialogBean.getDelayDisplayMoreBtnTime();
        // A positive delay hides the more button and shows it after that many milliseconds. Zero
        // or negative values keep the state set by updateMoreButton.
        if (delayDisplayMoreBtnTimeMills > 0) {
            ViewUtils.hide(moreButton);
            ThreadUtils.runInUIThreadDelayed(showMoreButtonRunnable, delayDisplayMoreBtnTimeMills);
        }
        //翻倍回调
        doubleRequest = DoubleRequestSaver.peek();
    }

    /**
     * Releases everything the Activity started: the countdown Timer, all four ad workers, the
     * saved double request, the pending show-more runnable and the EventBus registration.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdSdk.recordEvent(AppLog.decode(""), AppLog.decode(""));
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (doubleAdWorker != null) {
            doubleAdWorker.destroy();
        }
        if (flowAdWorker != null) {
            flowAdWorker.destroy();
        }
        if (closeDialogAdWorker != null) {
            closeDialogAdWorker.destroy();
        }
        if (afterDoubleAdWorker != null) {
            afterDoubleAdWorker.destroy();
        }
        doubleRequest = null;
        ThreadUtils.removeFromUiThread(showMoreButtonRunnable);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true, so the dialog can only be left through its
        // buttons, ads or events.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // Passing 0 for both animations removes the exit transition.
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Called from the flow ad's onAdLoaded. It makes the ad background visible and plays its
     * entrance animation.
     */
    public void openFlowAdAnimation() {
        View adBg = findViewById(R.id.sceneAdSd_ad_bg);
        adBg.setVisibility(View.VISIBLE);
        Animation showBgAnimation = AnimationUtils.loadAnimation(this, R.anim.sceneadsdk_ad_bg_anim);
        adBg.startAnimation(showBgAnimation);
    }


    /**
     * 签到任务：激励视频监听事件 ——是否挂载底部广告
     *
     * @param event 监听事件 ——是否挂载底部广告
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showCloseAdEvent(SignInShowAdEvent event) {
        // what 1 shows the close ad when the event data's isShow is 1 and the worker exists,
        // without checking closeAdLoaded, and finishes otherwise. what 2 finishes. Other values
        // are ignored.
        if (null == event) {
            return;
        }
        switch (event.getWhat()) {
            case 1:
                if (event.getData().getIsShow() == 1 && closeDialogAdWorker != null) {
                    closeDialogAdWorker.show(this);
                    contentLayout.setVisibility(View.INVISIBLE);
                } else {
                    finish();
                }
                break;
            case 2:
                finish();
        }
    }


    /**
     * Receives third-party doubling results on the main thread. DOUBLE_SUCCESS updates the ticker
     * the same way as the WheelEvent success path. CLOSE finishes the Activity, and other codes
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void thirdPartyDouble(ThirdPartyDataEvent event) {
        if (event == null) {
            return;
        }
        int code = event.getWhat();
        switch (code) {
            case ThirdPartyDataEvent.DOUBLE_SUCCESS:
                ((BaseActivity) hostContext).hideDialog();
                // A configured after-text takes precedence over reward times multiple.
                if (dialogBean.getThirdParthDoubleAfter() != null) {
                    tickerView.setText(dialogBean.getThirdParthDoubleAfter());
                } else {
                    int multiple = Integer.parseInt(dialogBean.getMultiple());
                    tickerView.setText(String.valueOf(dialogBean.getReward() * multiple));
                }
                break;
            case ThirdPartyDataEvent.CLOSE:
                finish();
                break;
            default:
                return;
        }
    }
}
