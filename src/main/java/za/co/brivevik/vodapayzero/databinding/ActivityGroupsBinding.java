/*
 * Gives typed access to the groups layout, whose LinearLayout root holds one list view. inflate
 * builds the tree and passes it to bind. bind finds the list by ID and fails with its resource
 * name if it is absent; otherwise it wraps the root and the list together.
 */
package za.co.brivevik.vodapayzero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import za.co.brivevik.vodapayzero.R;

/**
 * This class is used to access the layout: R.layout.activity_groups.
 */
public final class ActivityGroupsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView mobileList;

  private ActivityGroupsBinding(@NonNull LinearLayout rootView, @NonNull ListView mobileList) {
    this.rootView = rootView;
    this.mobileList = mobileList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching happens below. So attachToParent
    // set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_groups, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupsBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return and reaches the exception, which reports the ID
    // held in id at that moment.
    missingId: {
      id = R.id.mobile_list;
      ListView mobileList = rootView.findViewById(id);
      if (mobileList == null) {
        break missingId;
      }

      return new ActivityGroupsBinding((LinearLayout) rootView, mobileList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
