/*
 * Gives typed access to the register layout: a scrolling root whose tree holds an inner
 * LinearLayout, username, phone, password and confirm-password fields, and five buttons (privacy,
 * login, register, showHideBtn and showHideBtn2). inflate creates the tree and delegates to bind.
 * bind checks ten child IDs in the alphabetical order of their fields and throws naming the first
 * one missing. Otherwise it builds the object through the private constructor. Five IDs
 * (login_btn, mainView, password, phone, register_btn) also appear in the login binding; each
 * binding searches only its own tree.
 */
package za.co.brivevik.vodapayzero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import za.co.brivevik.vodapayzero.R;

/**
 * This class is used to access the layout: R.layout.activity_register.
 */
public final class ActivityRegisterBinding implements ViewBinding {
  /**
   * bind casts the received view to ScrollView, so the layout root must be that type or binding
   * fails with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText confirmPassword;

  @NonNull
  public final Button loginBtn;

  @NonNull
  public final LinearLayout mainView;

  @NonNull
  public final EditText password;

  @NonNull
  public final EditText phone;

  @NonNull
  public final Button privacyBtn;

  @NonNull
  public final Button registerBtn;

  @NonNull
  public final Button showHideBtn;

  /**
   * A separate ID from showHideBtn. Both must exist or bind throws.
   */
  @NonNull
  public final Button showHideBtn2;

  @NonNull
  public final EditText username;

  /**
   * Only bind calls this, after every view has been found, so none of the fields is null.
   */
  private ActivityRegisterBinding(@NonNull ScrollView rootView,
      @NonNull EditText confirmPassword, @NonNull Button loginBtn, @NonNull LinearLayout mainView,
      @NonNull EditText password, @NonNull EditText phone, @NonNull Button privacyBtn,
      @NonNull Button registerBtn, @NonNull Button showHideBtn, @NonNull Button showHideBtn2,
      @NonNull EditText username) {
    this.rootView = rootView;
    this.confirmPassword = confirmPassword;
    this.loginBtn = loginBtn;
    this.mainView = mainView;
    this.password = password;
    this.phone = phone;
    this.privacyBtn = privacyBtn;
    this.registerBtn = registerBtn;
    this.showHideBtn = showHideBtn;
    this.showHideBtn2 = showHideBtn2;
    this.username = username;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the root layout params without attaching it. Attachment is done
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    int id;
    // A layout missing both privacy_btn and username reports only privacy_btn, because the break
    // comes before id is set to username. The message is "Missing required view with ID: "
    // followed by the package-qualified resource name.
    missingId: {
      id = R.id.confirm_password;
      EditText confirmPassword = rootView.findViewById(id);
      if (confirmPassword == null) {
        break missingId;
      }

      id = R.id.login_btn;
      Button loginBtn = rootView.findViewById(id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.mainView;
      LinearLayout mainView = rootView.findViewById(id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      id = R.id.phone;
      EditText phone = rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.privacy_btn;
      Button privacyBtn = rootView.findViewById(id);
      if (privacyBtn == null) {
        break missingId;
      }

      id = R.id.register_btn;
      Button registerBtn = rootView.findViewById(id);
      if (registerBtn == null) {
        break missingId;
      }

      id = R.id.showHideBtn;
      Button showHideBtn = rootView.findViewById(id);
      if (showHideBtn == null) {
        break missingId;
      }

      id = R.id.showHideBtn2;
      Button showHideBtn2 = rootView.findViewById(id);
      if (showHideBtn2 == null) {
        break missingId;
      }

      id = R.id.username;
      EditText username = rootView.findViewById(id);
      if (username == null) {
        break missingId;
      }

      return new ActivityRegisterBinding((ScrollView) rootView, confirmPassword, loginBtn,
          mainView, password, phone, privacyBtn, registerBtn, showHideBtn, showHideBtn2, username);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
