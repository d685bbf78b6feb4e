/*
 * Wraps the dashboard layout's root LinearLayout and three child views in one object: an app list,
 * a VPN switch and a group name label. Callers then reach these views as fields instead of
 * repeating lookups. Either inflate overload builds the view tree and hands it to bind. bind looks
 * up each child by ID, checks that it exists, and only then calls the private constructor. A
 * caller that already holds an inflated view can call bind directly.
 */
package za.co.brivevik.vodapayzero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import za.co.brivevik.vodapayzero.R;

/**
 * This class is used to access the layout: R.layout.activity_dash_board.
 */
public final class ActivityDashBoardBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it receives to LinearLayout, so a layout with a
   * different root type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView appList;

  @NonNull
  public final Switch enableVPN;

  @NonNull
  public final TextView groupName;

  private ActivityDashBoardBinding(@NonNull LinearLayout rootView, @NonNull ListView appList,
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
  public static ActivityDashBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDashBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params sized for it, but attaching is left to
    // the next step. Setting attachToParent to true with a null parent throws on addView.
    View root = inflater.inflate(R.layout.activity_dash_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDashBoardBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID looked up last, so after a break it names the first missing view. For
    // example, if app_list is found but enableVPN is not, the message carries enableVPN's resource
    // name.
    missingId: {
      id = R.id.app_list;
      ListView appList = rootView.findViewById(id);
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

      return new ActivityDashBoardBinding((LinearLayout) rootView, appList, enableVPN, groupName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
