/*
 * Gives typed access to the seven views of the info_layout layout, which are one Button and six
 * TextViews. inflate builds the layout and passes the root to bind. bind looks up each view by id
 * in a fixed order and, only if all seven are found, keeps them with the root in a new instance.
 * Callers then set text or listeners through the public final fields without repeated lookups.
 */
package za.co.brivevik.vodapayzero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import za.co.brivevik.vodapayzero.R;

public final class InfoLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDialog;

  @NonNull
  public final TextView clientIp;

  @NonNull
  public final TextView endpoint;

  @NonNull
  public final TextView healthStatus;

  @NonNull
  public final TextView healthUrl;

  @NonNull
  public final TextView phoneNum;

  @NonNull
  public final TextView serverIp;

  private InfoLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button btnDialog,
      @NonNull TextView clientIp, @NonNull TextView endpoint, @NonNull TextView healthStatus,
      @NonNull TextView healthUrl, @NonNull TextView phoneNum, @NonNull TextView serverIp) {
    this.rootView = rootView;
    this.btnDialog = btnDialog;
    this.clientIp = clientIp;
    this.endpoint = endpoint;
    this.healthStatus = healthStatus;
    this.healthUrl = healthUrl;
    this.phoneNum = phoneNum;
    this.serverIp = serverIp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root parent's layout params but
    // leaves it detached. With attachToParent true, parent must not be null, because addView below
    // is called on it.
    View root = inflater.inflate(R.layout.info_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so a break leaves id on the first missing view and
    // skips the lookups after it. For example, if btn_dialog is found but client_ip is not, id
    // stays R.id.client_ip and the message names client_ip, even if later views are missing too.
    missingId: {
      id = R.id.btn_dialog;
      Button btnDialog = rootView.findViewById(id);
      if (btnDialog == null) {
        break missingId;
      }

      id = R.id.client_ip;
      TextView clientIp = rootView.findViewById(id);
      if (clientIp == null) {
        break missingId;
      }

      id = R.id.endpoint;
      TextView endpoint = rootView.findViewById(id);
      if (endpoint == null) {
        break missingId;
      }

      id = R.id.health_status;
      TextView healthStatus = rootView.findViewById(id);
      if (healthStatus == null) {
        break missingId;
      }

      id = R.id.health_url;
      TextView healthUrl = rootView.findViewById(id);
      if (healthUrl == null) {
        break missingId;
      }

      id = R.id.phone_num;
      TextView phoneNum = rootView.findViewById(id);
      if (phoneNum == null) {
        break missingId;
      }

      id = R.id.server_ip;
      TextView serverIp = rootView.findViewById(id);
      if (serverIp == null) {
        break missingId;
      }

      return new InfoLayoutBinding((LinearLayout) rootView, btnDialog, clientIp, endpoint,
          healthStatus, healthUrl, phoneNum, serverIp);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
