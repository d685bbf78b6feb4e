/*
 * Gives typed access to a dashboard layout whose LinearLayout root holds a grid of apps, a VPN
 * switch and a group name label. inflate creates the tree and delegates to bind. bind looks up the
 * three children in order and throws naming the first one missing; otherwise it keeps them
 * together with the root.
 */
package za.co.brivevik.vodapayzero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import za.co.brivevik.vodapayzero.R;

/**
 * This class is used to access the layout: R.layout.activity_master_dash_board.
 */
public final class ActivityMasterDashBoardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Shares the app_list ID with the list-based dashboard binding but is read here as a GridView. A
   * layout that places another view type under that ID fails with ClassCastException in bind.
   */
  @NonNull
  public final GridView appList;

  @NonNull
  public final Switch enableVPN;

  @NonNull
  public final TextView groupName;

  private ActivityMasterDashBoardBinding(@NonNull LinearLayout rootView, @NonNull GridView appList,
      @NonNull Switch enableVPN, @NonNull TextView groupName) {
    this.rootView = rootView;
    this.appList = appList;
    this.enableVPN = enableVPN;
    this.groupName = groupName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMasterDashBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMasterDashBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only. Attachment happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_master_dash_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMasterDashBoardBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so the exception after this block names exactly the
    // view that was not found, e.g. R.id.group_name when only that one is absent.
    missingId: {
      id = R.id.app_list;
      GridView appList = rootView.findViewById(id);
      if (appList == null) {
        break missingId;
      }

      id = R.id.enableVPN;
      Switch enableVPN = rootView.findViewById(id);
      if (enableVPN == null) {
        break missingId;
      }

      id = R.id.group_name;
      TextView groupName = rootView.findViewById(id);
      if (groupName == null) {
        break missingId;
      }

      return new ActivityMasterDashBoardBinding((LinearLayout) rootView, appList, enableVPN,
          groupName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
