/*
 * Maps this module's layout resource ids and root-view tag strings to binding classes, so a
 * binding object can be built for an inflated layout. Two static tables carry the lookups.
 * layoutCodes turns an R.layout id into a small local code from 1 to 32. InnerLayoutIdLookup turns
 * a tag such as "layout/view_game_fps_0" back into its R.layout id. getDataBinder takes a layout
 * id, finds its local code, checks the root view's tag against the one string that layout expects,
 * and constructs the matching binding class. collectDependencies returns mappers from other
 * packages, and convertBrIdToString resolves the single binding-variable id held here.
 */
package com.cloud.mobilecloud;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cloud.mobilecloud.databinding.ActivityGameContainerBindingImpl;
import com.cloud.mobilecloud.databinding.ActivityTestBindingImpl;
import com.cloud.mobilecloud.databinding.DialogAgreementBindingImpl;
import com.cloud.mobilecloud.databinding.DialogChooseHdBindingImpl;
import com.cloud.mobilecloud.databinding.DialogDurationRecordBindingImpl;
import com.cloud.mobilecloud.databinding.DialogFragmentFloatwindowGuideBindingImpl;
import com.cloud.mobilecloud.databinding.DialogFragmentLoadingBindingImpl;
import com.cloud.mobilecloud.databinding.DialogFragmentNoActionTipBindingImpl;
import com.cloud.mobilecloud.databinding.DialogFragmentNodeSelectBindingImpl;
import com.cloud.mobilecloud.databinding.DialogFragmentSatisfactionSearchBindingImpl;
import com.cloud.mobilecloud.databinding.DialogGiveFreeTimeBindingImpl;
import com.cloud.mobilecloud.databinding.DialogGiveFreeTimeOldBindingImpl;
import com.cloud.mobilecloud.databinding.DialogLoadingExitGameBindingImpl;
import com.cloud.mobilecloud.databinding.DialogNoPlayTimeBindingImpl;
import com.cloud.mobilecloud.databinding.DialogNoTimeRewardVideoBindingImpl;
import com.cloud.mobilecloud.databinding.FragmentGameFloatwindowNewBindingImpl;
import com.cloud.mobilecloud.databinding.FragmentGameLoadingBindingImpl;
import com.cloud.mobilecloud.databinding.FragmentGamePrepareBindingImpl;
import com.cloud.mobilecloud.databinding.FragmentGameRunningBindingImpl;
import com.cloud.mobilecloud.databinding.FragmentGameTopNoticeBindingImpl;
import com.cloud.mobilecloud.databinding.ItemEmptyViewBindingImpl;
import com.cloud.mobilecloud.databinding.LayoutFloatWindowBindingImpl;
import com.cloud.mobilecloud.databinding.ViewExitBuyVipBindingImpl;
import com.cloud.mobilecloud.databinding.ViewExpressionBindingImpl;
import com.cloud.mobilecloud.databinding.ViewFreeDurationTipBindingImpl;
import com.cloud.mobilecloud.databinding.ViewGameFpsBindingImpl;
import com.cloud.mobilecloud.databinding.ViewLoadingBuyVipBindingImpl;
import com.cloud.mobilecloud.databinding.ViewLoadingDownLoadBindingImpl;
import com.cloud.mobilecloud.databinding.ViewLoadingQuickQueueTipBindingImpl;
import com.cloud.mobilecloud.databinding.ViewLoadingRemainTimeBindingImpl;
import com.cloud.mobilecloud.databinding.ViewLoadingTimeBindingImpl;
import com.cloud.mobilecloud.databinding.ViewVipRightBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state. All lookups go through the static tables, which the static initializers
 * fill once when the class loads; the shown methods only read them.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes run from 1 to 32 with no gaps, and 0 is never used. That matters because
   * SparseIntArray.get returns 0 for a missing key, so a code of 0 reliably means the layout id
   * does not belong to this table.
   */
  private static final int LAYOUT_ACTIVITYGAMECONTAINER = 1;

  private static final int LAYOUT_ACTIVITYTEST = 2;

  private static final int LAYOUT_DIALOGAGREEMENT = 3;

  private static final int LAYOUT_DIALOGCHOOSEHD = 4;

  private static final int LAYOUT_DIALOGDURATIONRECORD = 5;

  private static final int LAYOUT_DIALOGFRAGMENTFLOATWINDOWGUIDE = 6;

  private static final int LAYOUT_DIALOGFRAGMENTLOADING = 7;

  private static final int LAYOUT_DIALOGFRAGMENTNOACTIONTIP = 8;

  private static final int LAYOUT_DIALOGFRAGMENTNODESELECT = 9;

  private static final int LAYOUT_DIALOGFRAGMENTSATISFACTIONSEARCH = 10;

  private static final int LAYOUT_DIALOGGIVEFREETIME = 11;

  private static final int LAYOUT_DIALOGGIVEFREETIMEOLD = 12;

  private static final int LAYOUT_DIALOGLOADINGEXITGAME = 13;

  private static final int LAYOUT_DIALOGNOPLAYTIME = 14;

  private static final int LAYOUT_DIALOGNOTIMEREWARDVIDEO = 15;

  private static final int LAYOUT_FRAGMENTGAMEFLOATWINDOWNEW = 16;

  private static final int LAYOUT_FRAGMENTGAMELOADING = 17;

  private static final int LAYOUT_FRAGMENTGAMEPREPARE = 18;

  private static final int LAYOUT_FRAGMENTGAMERUNNING = 19;

  private static final int LAYOUT_FRAGMENTGAMETOPNOTICE = 20;

  private static final int LAYOUT_ITEMEMPTYVIEW = 21;

  private static final int LAYOUT_LAYOUTFLOATWINDOW = 22;

  private static final int LAYOUT_VIEWEXITBUYVIP = 23;

  private static final int LAYOUT_VIEWEXPRESSION = 24;

  private static final int LAYOUT_VIEWFREEDURATIONTIP = 25;

  private static final int LAYOUT_VIEWGAMEFPS = 26;

  private static final int LAYOUT_VIEWLOADINGBUYVIP = 27;

  private static final int LAYOUT_VIEWLOADINGDOWNLOAD = 28;

  private static final int LAYOUT_VIEWLOADINGQUICKQUEUETIP = 29;

  private static final int LAYOUT_VIEWLOADINGREMAINTIME = 30;

  private static final int LAYOUT_VIEWLOADINGTIME = 31;

  /**
   * The highest code, 32, equals the number of layouts and the initial capacity given to
   * layoutCodes and to InnerLayoutIdLookup.sKeys.
   */
  private static final int LAYOUT_VIEWVIPRIGHT = 32;

  /**
   * Keyed by R.layout resource id, valued by one of the local codes above. The capacity of 32
   * matches the 32 puts below, so the array does not need to grow while it is filled.
   */
  public static final SparseIntArray layoutCodes = new SparseIntArray(32);

  static {
    // Adding a layout needs four matching pieces: a put here, a new constant, a switch case in
    // getDataBinder, and a tag entry in InnerLayoutIdLookup. If the put is missing, getDataBinder
    // returns null for that layout. If the tag entry is missing, getLayoutId returns 0 for it.
    layoutCodes.put(R.layout.activity_game_container, LAYOUT_ACTIVITYGAMECONTAINER);
    layoutCodes.put(R.layout.activity_test, LAYOUT_ACTIVITYTEST);
    layoutCodes.put(R.layout.dialog_agreement, LAYOUT_DIALOGAGREEMENT);
    layoutCodes.put(R.layout.dialog_choose_hd, LAYOUT_DIALOGCHOOSEHD);
    layoutCodes.put(R.layout.dialog_duration_record, LAYOUT_DIALOGDURATIONRECORD);
    layoutCodes.put(R.layout.dialog_fragment_floatwindow_guide, LAYOUT_DIALOGFRAGMENTFLOATWINDOWGUIDE);
    layoutCodes.put(R.layout.dialog_fragment_loading, LAYOUT_DIALOGFRAGMENTLOADING);
    layoutCodes.put(R.layout.dialog_fragment_no_action_tip, LAYOUT_DIALOGFRAGMENTNOACTIONTIP);
    layoutCodes.put(R.layout.dialog_fragment_node_select, LAYOUT_DIALOGFRAGMENTNODESELECT);
    layoutCodes.put(R.layout.dialog_fragment_satisfaction_search, LAYOUT_DIALOGFRAGMENTSATISFACTIONSEARCH);
    layoutCodes.put(R.layout.dialog_give_free_time, LAYOUT_DIALOGGIVEFREETIME);
    layoutCodes.put(R.layout.dialog_give_free_time_old, LAYOUT_DIALOGGIVEFREETIMEOLD);
    layoutCodes.put(R.layout.dialog_loading_exit_game, LAYOUT_DIALOGLOADINGEXITGAME);
    layoutCodes.put(R.layout.dialog_no_play_time, LAYOUT_DIALOGNOPLAYTIME);
    layoutCodes.put(R.layout.dialog_no_time_reward_video, LAYOUT_DIALOGNOTIMEREWARDVIDEO);
    layoutCodes.put(R.layout.fragment_game_floatwindow_new, LAYOUT_FRAGMENTGAMEFLOATWINDOWNEW);
    layoutCodes.put(R.layout.fragment_game_loading, LAYOUT_FRAGMENTGAMELOADING);
    layoutCodes.put(R.layout.fragment_game_prepare, LAYOUT_FRAGMENTGAMEPREPARE);
    layoutCodes.put(R.layout.fragment_game_running, LAYOUT_FRAGMENTGAMERUNNING);
    layoutCodes.put(R.layout.fragment_game_top_notice, LAYOUT_FRAGMENTGAMETOPNOTICE);
    layoutCodes.put(R.layout.item_empty_view, LAYOUT_ITEMEMPTYVIEW);
    layoutCodes.put(R.layout.layout_float_window, LAYOUT_LAYOUTFLOATWINDOW);
    layoutCodes.put(R.layout.view_exit_buy_vip, LAYOUT_VIEWEXITBUYVIP);
    layoutCodes.put(R.layout.view_expression, LAYOUT_VIEWEXPRESSION);
    layoutCodes.put(R.layout.view_free_duration_tip, LAYOUT_VIEWFREEDURATIONTIP);
    layoutCodes.put(R.layout.view_game_fps, LAYOUT_VIEWGAMEFPS);
    layoutCodes.put(R.layout.view_loading_buy_vip, LAYOUT_VIEWLOADINGBUYVIP);
    layoutCodes.put(R.layout.view_loading_down_load, LAYOUT_VIEWLOADINGDOWNLOAD);
    layoutCodes.put(R.layout.view_loading_quick_queue_tip, LAYOUT_VIEWLOADINGQUICKQUEUETIP);
    layoutCodes.put(R.layout.view_loading_remain_time, LAYOUT_VIEWLOADINGREMAINTIME);
    layoutCodes.put(R.layout.view_loading_time, LAYOUT_VIEWLOADINGTIME);
    layoutCodes.put(R.layout.view_vip_right, LAYOUT_VIEWVIPRIGHT);
  }

  /**
   * Builds the binding for a layout with a single root view. It returns null for ids outside
   * layoutCodes. It throws RuntimeException when the root has no tag, and IllegalArgumentException
   * when the tag is not the exact string expected for that layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Converts the resource id into a switch-friendly code. For example, R.layout.dialog_choose_hd
    // gives 4 (LAYOUT_DIALOGCHOOSEHD), while an id never put into layoutCodes gives the default 0.
    int localizedLayoutId = layoutCodes.get(layoutId);
    // This is the only membership test. No constant is 0 or negative, so unknown ids skip the tag
    // check entirely and fall through to the final return null.
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to belong here, so views from unrelated layouts
      // are never required to carry a tag.
      final Object tag = view.getTag();
      // A missing tag fails here with a generic RuntimeException, before any layout-specific
      // check. The per-layout IllegalArgumentException messages below therefore always print a
      // non-null tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with exactly one literal. Because tag is an Object, the equals
      // check passes only for a String with the same characters; a tag of any other type always
      // fails. Example: code 3 with tag "layout/dialog_agreement_0" builds
      // DialogAgreementBindingImpl, but code 3 with tag "layout/dialog_agreement_1" throws.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYGAMECONTAINER: {
          if ("layout/activity_game_container_0".equals(tag)) {
            return new ActivityGameContainerBindingImpl(bindingComponent, view);
          }
          // A tag that names a different known layout is not redirected to that layout's case. For
          // example, R.layout.activity_game_container arriving with tag "layout/activity_test_0"
          // ends here with an exception, so the id and the tag must always agree.
          throw new IllegalArgumentException("The tag for activity_game_container is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTEST: {
          if ("layout/activity_test_0".equals(tag)) {
            return new ActivityTestBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_test is invalid. Received: " + tag);
        }
        // Trace for this case: the id R.layout.dialog_agreement maps to code 3. With the root
        // tagged "layout/dialog_agreement_0", the result is a new DialogAgreementBindingImpl built
        // from the component and the view that were passed in.
        case  LAYOUT_DIALOGAGREEMENT: {
          if ("layout/dialog_agreement_0".equals(tag)) {
            return new DialogAgreementBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_agreement is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCHOOSEHD: {
          if ("layout/dialog_choose_hd_0".equals(tag)) {
            return new DialogChooseHdBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_choose_hd is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDURATIONRECORD: {
          if ("layout/dialog_duration_record_0".equals(tag)) {
            return new DialogDurationRecordBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_duration_record is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFRAGMENTFLOATWINDOWGUIDE: {
          if ("layout/dialog_fragment_floatwindow_guide_0".equals(tag)) {
            return new DialogFragmentFloatwindowGuideBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_floatwindow_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFRAGMENTLOADING: {
          if ("layout/dialog_fragment_loading_0".equals(tag)) {
            return new DialogFragmentLoadingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFRAGMENTNOACTIONTIP: {
          if ("layout/dialog_fragment_no_action_tip_0".equals(tag)) {
            return new DialogFragmentNoActionTipBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_no_action_tip is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFRAGMENTNODESELECT: {
          if ("layout/dialog_fragment_node_select_0".equals(tag)) {
            return new DialogFragmentNodeSelectBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_node_select is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFRAGMENTSATISFACTIONSEARCH: {
          if ("layout/dialog_fragment_satisfaction_search_0".equals(tag)) {
            return new DialogFragmentSatisfactionSearchBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_satisfaction_search is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGGIVEFREETIME: {
          if ("layout/dialog_give_free_time_0".equals(tag)) {
            return new DialogGiveFreeTimeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_give_free_time is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGGIVEFREETIMEOLD: {
          if ("layout/dialog_give_free_time_old_0".equals(tag)) {
            return new DialogGiveFreeTimeOldBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_give_free_time_old is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLOADINGEXITGAME: {
          if ("layout/dialog_loading_exit_game_0".equals(tag)) {
            return new DialogLoadingExitGameBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_loading_exit_game is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNOPLAYTIME: {
          if ("layout/dialog_no_play_time_0".equals(tag)) {
            return new DialogNoPlayTimeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_no_play_time is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNOTIMEREWARDVIDEO: {
          if ("layout/dialog_no_time_reward_video_0".equals(tag)) {
            return new DialogNoTimeRewardVideoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_no_time_reward_video is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGAMEFLOATWINDOWNEW: {
          if ("layout/fragment_game_floatwindow_new_0".equals(tag)) {
            return new FragmentGameFloatwindowNewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_game_floatwindow_new is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGAMELOADING: {
          if ("layout/fragment_game_loading_0".equals(tag)) {
            return new FragmentGameLoadingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_game_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGAMEPREPARE: {
          if ("layout/fragment_game_prepare_0".equals(tag)) {
            return new FragmentGamePrepareBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_game_prepare is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGAMERUNNING: {
          if ("layout/fragment_game_running_0".equals(tag)) {
            return new FragmentGameRunningBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_game_running is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGAMETOPNOTICE: {
          if ("layout/fragment_game_top_notice_0".equals(tag)) {
            return new FragmentGameTopNoticeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_game_top_notice is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEMPTYVIEW: {
          if ("layout/item_empty_view_0".equals(tag)) {
            return new ItemEmptyViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_empty_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTFLOATWINDOW: {
          if ("layout/layout_float_window_0".equals(tag)) {
            return new LayoutFloatWindowBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_float_window is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWEXITBUYVIP: {
          if ("layout/view_exit_buy_vip_0".equals(tag)) {
            return new ViewExitBuyVipBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_exit_buy_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWEXPRESSION: {
          if ("layout/view_expression_0".equals(tag)) {
            return new ViewExpressionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_expression is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWFREEDURATIONTIP: {
          if ("layout/view_free_duration_tip_0".equals(tag)) {
            return new ViewFreeDurationTipBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_free_duration_tip is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWGAMEFPS: {
          if ("layout/view_game_fps_0".equals(tag)) {
            return new ViewGameFpsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_game_fps is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWLOADINGBUYVIP: {
          if ("layout/view_loading_buy_vip_0".equals(tag)) {
            return new ViewLoadingBuyVipBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_loading_buy_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWLOADINGDOWNLOAD: {
          if ("layout/view_loading_down_load_0".equals(tag)) {
            return new ViewLoadingDownLoadBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_loading_down_load is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWLOADINGQUICKQUEUETIP: {
          if ("layout/view_loading_quick_queue_tip_0".equals(tag)) {
            return new ViewLoadingQuickQueueTipBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_loading_quick_queue_tip is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWLOADINGREMAINTIME: {
          if ("layout/view_loading_remain_time_0".equals(tag)) {
            return new ViewLoadingRemainTimeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_loading_remain_time is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWLOADINGTIME: {
          if ("layout/view_loading_time_0".equals(tag)) {
            return new ViewLoadingTimeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_loading_time is invalid. Received: " + tag);
        }
        // This is the last case and there is no default. Every code put into layoutCodes above is
        // one of the 32 constants, so with only those entries present, each id that passes the >0
        // check either returns a binding or throws inside the switch.
        case  LAYOUT_VIEWVIPRIGHT: {
          if ("layout/view_vip_right_0".equals(tag)) {
            return new ViewVipRightBindingImpl(bindingComponent, view);
          }
          // A binding object is created only after the tag check passes, so a mismatched view
          // never reaches any binding constructor.
          throw new IllegalArgumentException("The tag for view_vip_right is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids that are absent from layoutCodes (code 0). Every known id leaves
    // through a return or a throw inside the switch.
    return null;
  }

  /**
   * Works in the reverse direction: it takes a root-view tag and gives back its R.layout id, using
   * 0 both for a null tag and for a tag that is not in the table.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returns 0 for a null tag before the HashMap lookup is reached.
    if (tag == null) {
      return 0;
    }
    // This is an exact, case-sensitive string match. For example, "layout/view_vip_right_0" yields
    // R.layout.view_vip_right, while "layout/view_vip_right" (no suffix) finds nothing.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key comes back as a null Integer. Returning it directly as an int would unbox it
    // and throw NullPointerException, so the null is turned into 0, the same "unknown" value used
    // for a null tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Resolves a binding-variable id to its name using InnerBrLookup.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Only key 0 is present, so 0 gives "_all". Any other id makes SparseArray.get return null,
    // and that null is passed straight back to the caller.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list with five newly constructed mapper instances on every call. Nothing here
   * caches either the list or the mappers.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // An initial capacity of 5 equals the number of adds below, so the list does not resize.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    // The first entry is the androidx data binding base-adapters mapper. The other four come from
    // other packages and are all built with no-argument constructors, in the order listed.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.cloud.mobile.common.DataBinderMapperImpl());
    result.add(new com.zennorio.webview.DataBinderMapperImpl());
    result.add(new com.welbenia.common.DataBinderMapperImpl());
    // List order follows the add calls, so the base-adapters mapper is always at index 0.
    return result;
  }

  /**
   * This is the overload for several root views. It reads only the first view, and it applies the
   * same id check and the same null-tag rule as the single-view version.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before any indexing, so views[0] below can never be out
    // of bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same translation as the single-view overload; an unknown id gives 0 and skips the
    // tag check.
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected. The other views in the array are not checked, so a
      // missing tag on them raises nothing here.
      final Object tag = views[0].getTag();
      // For a known id, an untagged first view throws RuntimeException; unknown ids never reach
      // this point.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No branch in this overload constructs a binding. Every path that does not throw ends here,
    // so the result is null for every input, including a known id whose first view is tagged.
    return null;
  }

  /**
   * Lookup table from binding-variable id to variable name, read only by convertBrIdToString.
   */
  public static final class InnerBrLookup {
    /**
     * The initial capacity of 1 matches the single put below.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is paired with the name "_all". This is the only id that convertBrIdToString can
      // resolve to a non-null name.
      sKeys.put(0, "_all");
    }
  }

  /**
   * The inverse of layoutCodes, keyed by root-view tag string and valued by R.layout id.
   * getLayoutId reads it.
   */
  public static final class InnerLayoutIdLookup {
    /**
     * With an initial capacity of 32 and the default load factor of 0.75, the resize threshold is
     * 24. Filling in 32 entries therefore triggers one resize to 64 buckets during class
     * initialization.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(32);

    static {
      // Each key is the same literal that the matching switch case in getDataBinder compares
      // against. If a key here and its literal there ever differ, getLayoutId will resolve a tag
      // whose view getDataBinder then rejects with IllegalArgumentException.
      sKeys.put("layout/activity_game_container_0", R.layout.activity_game_container);
      sKeys.put("layout/activity_test_0", R.layout.activity_test);
      sKeys.put("layout/dialog_agreement_0", R.layout.dialog_agreement);
      sKeys.put("layout/dialog_choose_hd_0", R.layout.dialog_choose_hd);
      sKeys.put("layout/dialog_duration_record_0", R.layout.dialog_duration_record);
      sKeys.put("layout/dialog_fragment_floatwindow_guide_0", R.layout.dialog_fragment_floatwindow_guide);
      sKeys.put("layout/dialog_fragment_loading_0", R.layout.dialog_fragment_loading);
      sKeys.put("layout/dialog_fragment_no_action_tip_0", R.layout.dialog_fragment_no_action_tip);
      sKeys.put("layout/dialog_fragment_node_select_0", R.layout.dialog_fragment_node_select);
      sKeys.put("layout/dialog_fragment_satisfaction_search_0", R.layout.dialog_fragment_satisfaction_search);
      sKeys.put("layout/dialog_give_free_time_0", R.layout.dialog_give_free_time);
      sKeys.put("layout/dialog_give_free_time_old_0", R.layout.dialog_give_free_time_old);
      sKeys.put("layout/dialog_loading_exit_game_0", R.layout.dialog_loading_exit_game);
      sKeys.put("layout/dialog_no_play_time_0", R.layout.dialog_no_play_time);
      sKeys.put("layout/dialog_no_time_reward_video_0", R.layout.dialog_no_time_reward_video);
      sKeys.put("layout/fragment_game_floatwindow_new_0", R.layout.fragment_game_floatwindow_new);
      sKeys.put("layout/fragment_game_loading_0", R.layout.fragment_game_loading);
      sKeys.put("layout/fragment_game_prepare_0", R.layout.fragment_game_prepare);
      sKeys.put("layout/fragment_game_running_0", R.layout.fragment_game_running);
      sKeys.put("layout/fragment_game_top_notice_0", R.layout.fragment_game_top_notice);
      sKeys.put("layout/item_empty_view_0", R.layout.item_empty_view);
      sKeys.put("layout/layout_float_window_0", R.layout.layout_float_window);
      sKeys.put("layout/view_exit_buy_vip_0", R.layout.view_exit_buy_vip);
      sKeys.put("layout/view_expression_0", R.layout.view_expression);
      sKeys.put("layout/view_free_duration_tip_0", R.layout.view_free_duration_tip);
      sKeys.put("layout/view_game_fps_0", R.layout.view_game_fps);
      sKeys.put("layout/view_loading_buy_vip_0", R.layout.view_loading_buy_vip);
      sKeys.put("layout/view_loading_down_load_0", R.layout.view_loading_down_load);
      sKeys.put("layout/view_loading_quick_queue_tip_0", R.layout.view_loading_quick_queue_tip);
      sKeys.put("layout/view_loading_remain_time_0", R.layout.view_loading_remain_time);
      sKeys.put("layout/view_loading_time_0", R.layout.view_loading_time);
      // This is the 32nd entry, matching the 32 puts into layoutCodes. Every local code thus has
      // both an id-to-code path and a tag-to-id path.
      sKeys.put("layout/view_vip_right_0", R.layout.view_vip_right);
    }
  }
}
