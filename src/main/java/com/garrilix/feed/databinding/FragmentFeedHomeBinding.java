/*
 * Abstract binding for the feed home fragment layout. It exposes six views as fields and holds
 * four bindable variables: the view model, a click handler, a ListState used as the retry
 * listener, and the page state. Each variable has a getter here and an abstract setter that the
 * concrete class implements. inflate and bind create the binding for R.layout.fragment_feed_home.
 */
package com.garrilix.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.DDHLMainModel;
import com.garrilix.common.network.ListState;
import com.garrilix.common.network.PageState;
import com.garrilix.feed.R;
import com.garrilix.feed.ui.fragment.FeedHomeFragment;
import com.garrilix.feed.viewmodel.FeedHomeViewModel;

public abstract class FragmentFeedHomeBinding extends ViewDataBinding {

  @NonNull
  public final FrameLayout flBanner;

  @NonNull
  public final FrameLayout flTranslucent;

  @NonNull
  public final Group gpMain;

  @NonNull
  public final ImageView ivHead;

  /**
   * Its visibility follows the view model's hasKefuUrl value, and a tap calls openCustomerService.
   */
  @NonNull
  public final ImageView ivService;

  @NonNull
  public final RecyclerView rvRedPaper;

  @Bindable
  protected FeedHomeViewModel mVm;

  @Bindable
  protected FeedHomeFragment.ClickHandler mClick;

  /**
   * Named listener but typed ListState; the binding calls only its onRetry, from the retry text
   * tap.
   */
  @Bindable
  protected ListState mListener;

  /**
   * Only its status is read: an ERROR status shows the retry text.
   */
  @Bindable
  protected PageState<DDHLMainModel.Result> mPageState;

  protected FragmentFeedHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flBanner, FrameLayout flTranslucent, Group gpMain, ImageView ivHead,
      ImageView ivService, RecyclerView rvRedPaper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flBanner = flBanner;
    this.flTranslucent = flTranslucent;
    this.gpMain = gpMain;
    this.ivHead = ivHead;
    this.ivService = ivService;
    this.rvRedPaper = rvRedPaper;
  }

  /**
   * Setting a null vm clears the name and money texts and hides the service icon on the next
   * rebind.
   */
  public abstract void setVm(@Nullable FeedHomeViewModel vm);

  @Nullable
  public FeedHomeViewModel getVm() {
    return mVm;
  }

  public abstract void setClick(@Nullable FeedHomeFragment.ClickHandler click);

  @Nullable
  public FeedHomeFragment.ClickHandler getClick() {
    return mClick;
  }

  public abstract void setListener(@Nullable ListState listener);

  @Nullable
  public ListState getListener() {
    return mListener;
  }

  public abstract void setPageState(@Nullable PageState<DDHLMainModel.Result> pageState);

  @Nullable
  public PageState<DDHLMainModel.Result> getPageState() {
    return mPageState;
  }

  @NonNull
  public static FragmentFeedHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates the layout with the default component and returns the binding for its root.
    return ViewDataBinding.<FragmentFeedHomeBinding>inflateInternal(inflater, R.layout.fragment_feed_home, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentFeedHomeBinding bind(@NonNull View view) {
    return (FragmentFeedHomeBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_feed_home);
  }
}
