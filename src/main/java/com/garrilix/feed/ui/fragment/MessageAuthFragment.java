/*
 * Phone-number verification screen where the user enters a number, requests a captcha, ticks the
 * agreement box and submits the code. onCreateView captures the host activity and builds the
 * views. Each click goes from onClick into the click aspect, and handleClick then acts on the view
 * id, calling AuthPresenter or toggling the stored agreement flag. Results are shown through
 * public callbacks (showLoading, onCaptchaSent, onAuthSuccess, onAuthFailed), and each returns
 * early through isUnavailable once the activity is finishing or the fragment is detached. The
 * agreement flag lives in SpCache under KEY_MOBILE_AUTH_AGREE, so it carries over between visits
 * and is read again at submit time.
 */
package com.garrilix.feed.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.common.base.BaseFragment;
import com.garrilix.common.bean.walk.UserVerityEvent;
import com.garrilix.common.event.CloseEvent;
import com.garrilix.common.webview.WebViewActivity;
import com.garrilix.common.widget.CustomProgressdialog;
import com.garrilix.feed.R;

import org.aspectj.lang.JoinPoint;
import org.greenrobot.eventbus.EventBus;

import unnamed.AppConfig;
import unnamed.AuthPresenter;
import unnamed.ClickAspect;
import unnamed.DelayedTask;
import org.aspectj.runtime.reflect.Factory;
import unnamed.NetworkUtil;
import unnamed.SpCache;
import unnamed.ThreadUtil;
import com.garrilix.common.helper.ToastHelper;

public class MessageAuthFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Built once by the static initializer and shared by every join point that onClick creates.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    /**
     * Set from getActivity in onCreateView; a null value makes isUnavailable report true, so every
     * callback becomes a no-op.
     */
    private Activity activity;

    private ImageView agreeButton;
    private TextView authButton;
    private AuthPresenter presenter;
    private EditText phoneInput;
    private EditText codeInput;
    private TextView captchaText;
    private TextView protocolText;
    /**
     * Seconds left before another captcha may be requested. 0 or less allows a request;
     * onCaptchaSent sets it to 60 and startCountdown walks it down to -1.
     */
    private int countdown = 0;
    /**
     * Read from the fragment arguments, "" when the key is missing but null when there are no
     * arguments at all; it is sent along in UserVerityEvent on success.
     */
    private String position;

    /**
     * Created lazily by showLoading and reused afterwards, so the cancelable setting from the
     * first call is the one that stays.
     */
    private CustomProgressdialog progressDialog;

    static {
        // Must run before any onClick, which reads onClickStaticPart.
        initStaticParts();
    }

    /**
     * Safe to call when no dialog was ever created or it is already hidden.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public static MessageAuthFragment newInstance() {
        return new MessageAuthFragment();
    }

    /**
     * Guards every callback that touches the UI or starts an activity, because presenter results
     * and delayed tasks can arrive after the screen is gone.
     */
    private boolean isUnavailable() {
        return activity == null || activity.isFinishing() || activity.isDestroyed()
                || !isAdded() || isDetached();
    }

    /**
     * Expects activity to be set already, since the presenter is built with it; onCreateView sets
     * it first.
     */
    private void initViews(View rootView) {
        if (getArguments() != null) {
            position = getArguments().getString("position", "");
        }
        agreeButton = rootView.findViewById(R.id.btn_agree);
        // The checkbox image follows the stored agreement flag, which may be set from an earlier visit.
        agreeButton.setBackgroundResource(SpCache.getBoolean("KEY_MOBILE_AUTH_AGREE", false) ? R.mipmap.icon_select : R.mipmap.icon_unselect);
        ImageView closeBtn = rootView.findViewById(R.id.back);
        authButton = rootView.findViewById(R.id.btn_auth);
        phoneInput = rootView.findViewById(R.id.inputNumberEt);
        captchaText = rootView.findViewById(R.id.getCaptchaTv);
        codeInput = rootView.findViewById(R.id.inputCodeEt);
        protocolText = rootView.findViewById(R.id.protocolTv);
        closeBtn.setOnClickListener(this);
        agreeButton.setOnClickListener(this);
        authButton.setOnClickListener(this);
        captchaText.setOnClickListener(this);
        // The presenter gets this fragment so it can report results back through the public
        // callbacks.
        presenter = new AuthPresenter(activity, this);
        SpannableStringBuilder msg = new SpannableStringBuilder();
        msg.append("已阅读并同意用户协议和隐私政策");
        ClickableSpan agreement = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#0BD79B"));   //设置颜色为绿色
                ds.setUnderlineText(false);      //设置是否显示下划线
            }

            @Override
            public void onClick(@NonNull View widget) {
                openUserAgreement();
            }
        };
        ClickableSpan privacyPolicy = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#0BD79B"));//设置颜色为绿色
                ds.setUnderlineText(false);      //设置是否显示下划线
            }

            @Override
            public void onClick(@NonNull View widget) {
                openPrivacyPolicy();
            }

        };
        // The span ranges are character indices into the sentence above: 6 to 10 covers 用户协议 (user
        // agreement) and 11 to 15 covers 隐私政策 (privacy policy), so changing the text means
        // changing these offsets.
        msg.setSpan(agreement, 6, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        msg.setSpan(privacyPolicy, 11, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpans receive no taps; the transparent highlight
        // hides the tap background.
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());
        protocolText.setText(msg);
        protocolText.setHighlightColor(Color.TRANSPARENT);
        Log.e("AuthLog", "初始化了--");
    }

    // Builds the static join point used when the click aspect wraps onClick
    private static void initStaticParts() {
        Factory factory = new Factory("MessageAuthFragment.java", MessageAuthFragment.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.garrilix.feed.ui.fragment.MessageAuthFragment",
                        "android.view.View", "v", "", "void"), 132);
    }

    @Override
    public void onClick(View view) {
        // The click is routed through the click aspect, which then runs handleClick
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        ClickAspect clickAspect = ClickAspect.aspectOf();
        Object[] args = {this, view, joinPoint};
        // The args order (fragment, view, join point) must match the casts in
        // MessageAuthClickClosure.run; ClickAspect.aroundClick decides whether that closure runs.
        clickAspect.aroundClick(new MessageAuthClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Static so the closure can call it with the fragment as an argument; it works only on fields
     * of that fragment.
     */
    static final void handleClick(MessageAuthFragment fragment, View view, JoinPoint joinPoint) {
        int id = view.getId();
        if (id == R.id.getCaptchaTv) {
            AuthPresenter presenter = fragment.presenter;
            // A captcha request is dropped while a countdown is running or before the presenter
            // exists; the phone number is trimmed but not otherwise checked here.
            if (presenter != null && fragment.countdown <= 0) {
                presenter.sendCaptcha(fragment.phoneInput.getText().toString().trim());
            }
        } else if (id == R.id.btn_auth) {
            if (fragment.presenter != null) {
                // Submitting is refused with a toast until the stored agreement flag is true,
                // whatever the checkbox image currently shows.
                if (!SpCache.getBoolean("KEY_MOBILE_AUTH_AGREE", false)) {
                    ToastHelper.show("请同意服务条款");
                    return;
                }
                fragment.presenter.login(fragment.phoneInput.getText().toString().trim(), fragment.codeInput.getText().toString().trim());
            }
        } else if (id == R.id.btn_agree) {
            // Flips the stored flag and the image together so the checkbox and the flag checked at
            // submit stay in step.
            if (SpCache.getBoolean("KEY_MOBILE_AUTH_AGREE", false)) {
                fragment.agreeButton.setBackgroundResource(R.mipmap.icon_unselect);
                SpCache.putBoolean("KEY_MOBILE_AUTH_AGREE", false);
            } else {
                fragment.agreeButton.setBackgroundResource(R.mipmap.icon_select);
                SpCache.putBoolean("KEY_MOBILE_AUTH_AGREE", true);
            }
        } else if (id == R.id.back) {
            Activity activity = fragment.activity;
            // With no activity the back click does nothing, not even posting CloseEvent.
            if (activity != null) {
                activity.finish();
                EventBus.getDefault().post(new CloseEvent(true));
            }
        }
    }

    /**
     * When offline it shows a network toast and no dialog. A non-null message replaces the
     * "加载中..." text, and cancelable only takes effect on the call that creates the dialog.
     */
    public void showLoading(String message, boolean cancelable) {
        if (isUnavailable()) {
            return;
        }
        if (!NetworkUtil.isConnected(activity)) {
            ToastHelper.showLong("请检查您的网络连接");
            return;
        }
        if (progressDialog == null) {
            progressDialog = new CustomProgressdialog(activity, "加载中...", true, true);
            progressDialog.setCanceledOnTouchOutside(cancelable);
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
        }
        if (message != null) {
            progressDialog.setMessage(message);
        }
        // Availability is checked again right before show, and an already visible dialog only gets
        // its message updated.
        if (!isUnavailable() && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void showToast(String message) {
        if (isUnavailable()) {
            return;
        }
        ToastHelper.showLong(message);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Captured before initViews, which hands it to AuthPresenter.
        activity = getActivity();
        View rootView = inflater.inflate(R.layout.message_auth, container, false);
        initImmersionBar();
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onVisible() {

    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor("#ffffff");
        immersionBar.statusBarDarkFont(true);
        immersionBar.fitsSystemWindows(true);
        immersionBar.navigationBarColor("#ffffff");
        immersionBar.barColor("#ffffff");
        immersionBar.navigationBarDarkIcon(true, 0.2f);
        immersionBar.init();
    }


    /**
     * Order matters: the dialog is dismissed and the event posted while the activity still exists,
     * and finish comes last.
     */
    public void onAuthSuccess() {
        if (isUnavailable()) {
            return;
        }
        dismissProgress();
        showToast("认证成功！");
        EventBus.getDefault().post(new UserVerityEvent(true,position));
        activity.finish();
    }

    public void onAuthFailed(String message) {
        if (isUnavailable()) {
            return;
        }
        dismissProgress();
        // A null or empty message falls back to a generic retry text.
        if (!TextUtils.isEmpty(message)) {
            showToast(message);
        } else {
            showToast("请稍后再试！");
        }
    }

    /**
     * Trace: the label shows "60s", countdown drops to 59, and startCountdown then shows 59 to 0 a
     * second apart; after 0, countdown becomes -1 and the label resets, about 61 seconds after the
     * code was sent.
     */
    public void onCaptchaSent() {
        if (isUnavailable()) {
            return;
        }
        dismissProgress();
        showToast("获取验证码成功！");
        countdown = 60;
        captchaText.setTextColor(Color.parseColor("#999999"));
        captchaText.setText("重新获取" + countdown + "s");
        countdown--;
        startCountdown();
    }


    /**
     * Recursive one-second chain: each delayed run shows the current value, decrements it and
     * schedules the next, and a negative value restores the blue "获取验证码" label.
     */
    private void startCountdown() {
        if (countdown >= 0) {
            ThreadUtil.runDelayed(new DelayedTask() {
                @Override
                public void run() {
                    // If the screen is gone the chain stops here, leaving countdown at its current
                    // value.
                    if (isUnavailable()) {
                        return;
                    }
                    captchaText.setText("重新获取" + countdown + "s");
                    countdown--;
                    startCountdown();
                }
            }, 1000);
        } else {
            captchaText.setTextColor(Color.parseColor("#3882FF"));
            captchaText.setText("获取验证码");
        }
    }


    /**
     * Uses the configured privacy URL from AppConfig.config, or a fixed fallback when it is empty,
     * and passes it with a title and flags as extras to WebViewActivity.
     */
    private void openPrivacyPolicy() {
        if (isUnavailable()) {
            return;
        }
        String concealUrl = AppConfig.config.getConceal_url();
        String url = TextUtils.isEmpty(concealUrl) ? "https://docs.example/xieyi/yinsi/index.html?id=400": concealUrl;
        Intent intent = new Intent(activity,WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("Url", url);
        bundle.putString("Title", "隐私协议");
        bundle.putString("Task","Login");
        bundle.putBoolean("isShowClose",false);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * Same flow as openPrivacyPolicy, but with the configured protocol URL and the user-agreement
     * title.
     */
    private void openUserAgreement() {
        if (isUnavailable()) {
            return;
        }
        String protocolUrl = AppConfig.config.getProtocol_url();
        String url = TextUtils.isEmpty(protocolUrl) ? "https://docs.example/xieyi/sdyonghu/index.html?id=400" : protocolUrl;
        Intent intent = new Intent(activity,WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("Url", url);
        bundle.putString("Title", "用户协议");
        bundle.putString("Task","Login");
        bundle.putBoolean("isShowClose",false);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
