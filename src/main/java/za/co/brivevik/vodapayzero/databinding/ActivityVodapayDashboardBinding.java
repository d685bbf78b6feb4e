/*
 * Gives typed access to the main dashboard layout, whose RelativeLayout root holds eighteen named
 * views. These are a grid of apps, a toolbar, two material switches, four buttons with four
 * LinearLayouts, a FrameLayout named loader, an image, a plain divider view and three text views
 * of the app's own type. inflate creates the tree and passes it to bind. bind looks up all
 * eighteen IDs in the same order as the fields and throws naming the first one not found.
 * Otherwise it hands every view to the private constructor. getRoot returns the RelativeLayout
 * that holds them all.
 */
package za.co.brivevik.vodapayzero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;

import za.co.brivevik.vodapayzero.R;
import za.co.brivevik.vodapayzero.util.VodapayTextView;

/**
 * This class is used to access the layout: R.layout.activity_vodapay_dashboard.
 */
public final class ActivityVodapayDashboardBinding implements ViewBinding {
  /**
   * bind casts the received view to RelativeLayout, so the layout's root must be that type or
   * binding fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same ID as the grid in the master dashboard binding. Each binding looks it up only within its
   * own inflated tree, so the shared name does not clash.
   */
  @NonNull
  public final GridView appList;

  @NonNull
  public final Button buyButton;

  @NonNull
  public final SwitchMaterial connectSwitch;

  /**
   * Held as a plain View, so any widget type may sit under desc_line without failing the lookup.
   */
  @NonNull
  public final View descLine;

  @NonNull
  public final Button disconnectBtn;

  @NonNull
  public final LinearLayout disconnectLayout;

  @NonNull
  public final SwitchMaterial enableDiag;

  /**
   * This and the other two text fields use the app's own text view subclass from its util package.
   * A standard TextView declared under these IDs would make the assignment in bind throw
   * ClassCastException.
   */
  @NonNull
  public final VodapayTextView itemDescription;

  @NonNull
  public final ImageView itemDescriptionImg;

  @NonNull
  public final LinearLayout itemDescriptionLayout;

  @NonNull
  public final VodapayTextView itemDescriptionTitle;

  @NonNull
  public final FrameLayout loader;

  @NonNull
  public final Button reconnectBtn;

  @NonNull
  public final LinearLayout reconnectLayout;

  /**
   * This is the AppCompat Toolbar, not the platform one, so a platform Toolbar under this ID would
   * fail the cast in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final VodapayTextView vodapayStatus;

  @NonNull
  public final Button wifiInfoBtn;

  @NonNull
  public final LinearLayout wifiInfoLayout;

  /**
   * Reached only from bind after all eighteen lookups succeed, so every public field is non-null
   * for the life of the object.
   */
  private ActivityVodapayDashboardBinding(@NonNull RelativeLayout rootView,
      @NonNull GridView appList, @NonNull Button buyButton,
      @NonNull SwitchMaterial connectSwitch, @NonNull View descLine,
      @NonNull Button disconnectBtn, @NonNull LinearLayout disconnectLayout,
      @NonNull SwitchMaterial enableDiag, @NonNull VodapayTextView itemDescription,
      @NonNull ImageView itemDescriptionImg, @NonNull LinearLayout itemDescriptionLayout,
      @NonNull VodapayTextView itemDescriptionTitle, @NonNull FrameLayout loader,
      @NonNull Button reconnectBtn, @NonNull LinearLayout reconnectLayout, @NonNull Toolbar toolbar,
      @NonNull VodapayTextView vodapayStatus, @NonNull Button wifiInfoBtn,
      @NonNull LinearLayout wifiInfoLayout) {
    this.rootView = rootView;
    this.appList = appList;
    this.buyButton = buyButton;
    this.connectSwitch = connectSwitch;
    this.descLine = descLine;
    this.disconnectBtn = disconnectBtn;
    this.disconnectLayout = disconnectLayout;
    this.enableDiag = enableDiag;
    this.itemDescription = itemDescription;
    this.itemDescriptionImg = itemDescriptionImg;
    this.itemDescriptionLayout = itemDescriptionLayout;
    this.itemDescriptionTitle = itemDescriptionTitle;
    this.loader = loader;
    this.reconnectBtn = reconnectBtn;
    this.reconnectLayout = reconnectLayout;
    this.toolbar = toolbar;
    this.vodapayStatus = vodapayStatus;
    this.wifiInfoBtn = wifiInfoBtn;
    this.wifiInfoLayout = wifiInfoLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVodapayDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVodapayDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The manual addView below runs when attachToParent is
    // true and needs a non-null parent then.
    View root = inflater.inflate(R.layout.activity_vodapay_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVodapayDashboardBinding bind(@NonNull View rootView) {
    int id;
    // Checks follow field order, and the first failed lookup breaks out with id still set to that
    // view's ID. For example, if toolbar and wifi_info_layout are both missing, the lookups stop
    // at toolbar, the fifteenth, and only it is named; later views are not searched.
    missingId: {
      id = R.id.app_list;
      GridView appList = rootView.findViewById(id);
      if (appList == null) {
        break missingId;
      }

      id = R.id.buy_button;
      Button buyButton = rootView.findViewById(id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.connectSwitch;
      SwitchMaterial connectSwitch = rootView.findViewById(id);
      if (connectSwitch == null) {
        break missingId;
      }

      id = R.id.desc_line;
      View descLine = rootView.findViewById(id);
      if (descLine == null) {
        break missingId;
      }

      id = R.id.disconnect_btn;
      Button disconnectBtn = rootView.findViewById(id);
      if (disconnectBtn == null) {
        break missingId;
      }

      id = R.id.disconnect_layout;
      LinearLayout disconnectLayout = rootView.findViewById(id);
      if (disconnectLayout == null) {
        break missingId;
      }

      id = R.id.enableDiag;
      SwitchMaterial enableDiag = rootView.findViewById(id);
      if (enableDiag == null) {
        break missingId;
      }

      id = R.id.item_description;
      VodapayTextView itemDescription = rootView.findViewById(id);
      if (itemDescription == null) {
        break missingId;
      }

      id = R.id.item_description_img;
      ImageView itemDescriptionImg = rootView.findViewById(id);
      if (itemDescriptionImg == null) {
        break missingId;
      }

      id = R.id.item_description_layout;
      LinearLayout itemDescriptionLayout = rootView.findViewById(id);
      if (itemDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.item_description_title;
      VodapayTextView itemDescriptionTitle = rootView.findViewById(id);
      if (itemDescriptionTitle == null) {
        break missingId;
      }

      id = R.id.loader;
      FrameLayout loader = rootView.findViewById(id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.reconnect_btn;
      Button reconnectBtn = rootView.findViewById(id);
      if (reconnectBtn == null) {
        break missingId;
      }

      id = R.id.reconnect_layout;
      LinearLayout reconnectLayout = rootView.findViewById(id);
      if (reconnectLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vodapayStatus;
      VodapayTextView vodapayStatus = rootView.findViewById(id);
      if (vodapayStatus == null) {
        break missingId;
      }

      id = R.id.wifi_info_btn;
      Button wifiInfoBtn = rootView.findViewById(id);
      if (wifiInfoBtn == null) {
        break missingId;
      }

      id = R.id.wifi_info_layout;
      LinearLayout wifiInfoLayout = rootView.findViewById(id);
      if (wifiInfoLayout == null) {
        break missingId;
      }

      return new ActivityVodapayDashboardBinding((RelativeLayout) rootView, appList, buyButton,
          connectSwitch, descLine, disconnectBtn, disconnectLayout, enableDiag, itemDescription,
          itemDescriptionImg, itemDescriptionLayout, itemDescriptionTitle, loader, reconnectBtn,
          reconnectLayout, toolbar, vodapayStatus, wifiInfoBtn, wifiInfoLayout);
    }
    // getResourceName turns the numeric ID into a package-qualified name, so the message
    // identifies the view by its resource name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
