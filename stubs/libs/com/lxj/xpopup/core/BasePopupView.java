// Stand-in for XPopup (not served by a registry): a popup is a real View shown in a full-screen Dialog.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public class BasePopupView extends FrameLayout {
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    private FrameLayout popupContentView;
    private View contentView;
    private Dialog dialog;

    public BasePopupView(Context context) {
        super(context);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** 0 = no limit. */
    protected int getMaxWidth() {
        return 0;
    }

    /** 0 = as the content measures. */
    protected int getPopupWidth() {
        return 0;
    }

    protected int getPopupHeight() {
        return 0;
    }

    public FrameLayout getPopupContentView() {
        return popupContentView;
    }

    public View getContentView() {
        return contentView;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public BasePopupView show() {
        if (dialog == null) {
            popupContentView = new FrameLayout(getContext()) {
                @Override
                protected void onMeasure(int widthSpec, int heightSpec) {
                    int max = getMaxWidth();
                    if (getPopupWidth() > 0) {
                        widthSpec = MeasureSpec.makeMeasureSpec(getPopupWidth(), MeasureSpec.EXACTLY);
                    } else if (max > 0 && max < MeasureSpec.getSize(widthSpec)) {
                        widthSpec = MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
                    }
                    if (getPopupHeight() > 0) {
                        heightSpec = MeasureSpec.makeMeasureSpec(getPopupHeight(), MeasureSpec.EXACTLY);
                    }
                    super.onMeasure(widthSpec, heightSpec);
                }
            };
            popupContentView.setClickable(true);
            addView(popupContentView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            contentView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), popupContentView, false);
            popupContentView.addView(contentView);
            setBackgroundColor(0x80000000);
            setOnClickListener(v -> {
                if (dismissOnTouchOutside) dismiss();
            });
            dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.setCancelable(dismissOnBackPressed);
            dialog.setOnDismissListener(d -> onDismiss());
            if (getContext() instanceof LifecycleOwner) {
                ((LifecycleOwner) getContext()).getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        dismiss();
                        onDestroy();
                    }
                });
            }
            initPopupContent();
            onCreate();
        }
        if (!dialog.isShowing()) {
            // This stub shows the popup at once, with no show animation, unlike XPopup, which
            // animates its popups in.
            dialog.show();
            onShow();
        }
        return this;
    }

    public void dismiss() {
        // This stub dismisses at once, so onDismiss runs straight away, unlike XPopup, which first
        // plays a dismiss animation.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    public boolean isDismiss() {
        return dialog == null || !dialog.isShowing();
    }

    protected void initPopupContent() {
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    protected void onDestroy() {
    }
}
