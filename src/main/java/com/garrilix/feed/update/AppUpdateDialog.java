/*
 * Update prompt that shows a version title and description, with an update button and, unless the
 * update is forced, a close button. The constructor does all setup: init stores the values, sets
 * the layout, makes the dialog non-cancelable and binds the views, so they exist before show.
 * Clicks go from onClick through the click aspect into handleClick, which forwards them to the
 * optional UpdateListener. The progress bar is only exposed through getProgressBar; this class
 * never updates it.
 */
package com.garrilix.feed.update;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garrilix.feed.R;

import org.aspectj.lang.JoinPoint;

import unnamed.ClickAspect;
import org.aspectj.runtime.reflect.Factory;

public class AppUpdateDialog extends Dialog implements View.OnClickListener {

    private static JoinPoint.StaticPart onClickStaticPart;

    private TextView titleText;
    private TextView descriptionText;
    private TextView updateButton;
    private ImageView closeButton;
    private ProgressBar progressBar;

    private String version;
    private String description;
    private boolean forceUpdate;
    /**
     * Optional; when null, clicks still hide the update button or dismiss the dialog.
     */
    private UpdateListener listener;
    private Context context;

    static {
        initStaticParts();
    }

    public interface UpdateListener {
        void onUpdate();
        void onClose();
    }

    public AppUpdateDialog(Context context, String version, String description, boolean forceUpdate) {
        super(context, R.style.theme_dialog_common);
        init(context, version, description, forceUpdate);
    }

    private void init(Context context, String version, String description, boolean forceUpdate) {
        this.context = context;
        this.version = version;
        this.description = description;
        this.forceUpdate = forceUpdate;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_app_update);
        // Back key and outside taps cannot close the dialog, so with forceUpdate set the close
        // button is gone too and only code can dismiss it.
        setCancelable(false);
        setupViews();
    }

    // Builds the static join point used when the click aspect wraps onClick
    private static void initStaticParts() {
        Factory factory = new Factory("AppUpdateDialog.java", AppUpdateDialog.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.garrilix.feed.update.AppUpdateDialog",
                        "android.view.View", "v", "", "void"), 87);
    }

    /**
     * Update hides its button with INVISIBLE, which keeps the layout space, and leaves the dialog
     * open for download progress. Close calls onClose before dismissing.
     */
    static final void handleClick(AppUpdateDialog dialog, View v, JoinPoint joinPoint) {
        int id = v.getId();
        if (id == R.id.dialog_update) {
            UpdateListener listener = dialog.listener;
            if (listener != null) {
                listener.onUpdate();
            }
            dialog.updateButton.setVisibility(View.INVISIBLE);
        } else if (id == R.id.dialog_close) {
            UpdateListener listener = dialog.listener;
            if (listener != null) {
                listener.onClose();
            }
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // The click is routed through the click aspect, which then runs handleClick
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        ClickAspect clickAspect = ClickAspect.aspectOf();
        Object[] args = {this, v, joinPoint};
        // The args order (dialog, view, join point) must match the casts in AppUpdateDialog
        clickAspect.aroundClick(new AppUpdateClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Initializes and sets up the views
     */
    private void setupViews() {
        // With a null context no views are bound, so getProgressBar returns null.
        if (context == null) {
            return;
        }
        titleText = findViewById(R.id.dialog_title);
        descriptionText = findViewById(R.id.dialog_description);
        descriptionText.setText(description);
        // The version is the format argument of the update_version string resource.
        titleText.setText(context.getString(R.string.update_version, version));
        updateButton = findViewById(R.id.dialog_update);
        closeButton = findViewById(R.id.dialog_close);
        progressBar = findViewById(R.id.dialog_progress);

        // Set close button visibility based on force update flag
        if (forceUpdate) {
            closeButton.setVisibility(View.GONE);
        } else {
            closeButton.setVisibility(View.VISIBLE);
        }

        updateButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
    }

    public void setListener(UpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }


}
