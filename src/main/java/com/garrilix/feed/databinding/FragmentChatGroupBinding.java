/*
 * Abstract binding for the chat group fragment layout. It exposes the status bar, list, refresh
 * layout and title as views, and the input, money region and withdraw-progress areas as nested
 * bindings. Four bindable variables (controller, listState, pageState, viewModel) live in
 * protected fields and are set through abstract setters that the concrete binding implements; only
 * controller has a getter here.
 */
package com.garrilix.feed.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garrilix.common.bean.chat_group.ChatGroupPageBean;
import com.garrilix.common.network.ListState;
import com.garrilix.common.network.PageState;
import com.garrilix.feed.chat_group.ui.fragment.ChatGroupFragment;
import com.garrilix.feed.viewmodel.ChatGroupViewModel;

public abstract class FragmentChatGroupBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flStatusBar;

  /**
   * Nested bindings for the three included layouts; the concrete class passes invalidation,
   * execution and the lifecycle owner on to each one.
   */
  @NonNull
  public final ChatGroupInputBinding includeInput;

  @NonNull
  public final ChatGroupMoneyRegionBinding includeMoneyRegion;

  @NonNull
  public final ChatGroupMoneyWithdrawBinding includeMoneyWithdrawProgress;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView titleTv;

  /**
   * Read at the moment a tap arrives, so a null controller makes the back, withdraw and lottery
   * taps do nothing.
   */
  @Bindable
  protected ChatGroupFragment.Controller controller;

  @Bindable
  protected ListState listState;

  /**
   * The binding reads only its status: ERROR shows the retry text.
   */
  @Bindable
  protected PageState<ChatGroupPageBean> pageState;

  @Bindable
  protected ChatGroupViewModel viewModel;

  protected FragmentChatGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flStatusBar, ChatGroupInputBinding includeInput,
      ChatGroupMoneyRegionBinding includeMoneyRegion,
      ChatGroupMoneyWithdrawBinding includeMoneyWithdrawProgress, RecyclerView recyclerView,
      SwipeRefreshLayout refreshLayout, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flStatusBar = flStatusBar;
    this.includeInput = includeInput;
    this.includeMoneyRegion = includeMoneyRegion;
    this.includeMoneyWithdrawProgress = includeMoneyWithdrawProgress;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.titleTv = titleTv;
  }

  /**
   * Each setter stores the value, sets its dirty bit and requests a rebind in the concrete class.
   */
  public abstract void setController(@Nullable ChatGroupFragment.Controller controller);

  @Nullable
  public ChatGroupFragment.Controller getController() {
    return controller;
  }

  public abstract void setListState(@Nullable ListState listState);

  public abstract void setPageState(@Nullable PageState<ChatGroupPageBean> pageState);

  public abstract void setViewModel(@Nullable ChatGroupViewModel viewModel);
}
