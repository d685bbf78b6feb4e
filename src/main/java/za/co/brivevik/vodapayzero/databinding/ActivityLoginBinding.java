/*
 * Gives typed access to the login layout: a scrolling root, a LinearLayout inside it, phone and
 * password fields, and login and register buttons. inflate builds the tree and passes it to bind.
 * bind looks up the five children in a fixed order, stops at the first one not found and throws
 * with its resource name. Otherwise it builds an object holding all of them. Callers read the
 * views through the public fields, and getRoot returns the ScrollView.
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
 * This class is used to access the layout: R.layout.activity_login.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * bind casts whatever view it receives to ScrollView, so the layout's root must be of that type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button loginBtn;

  @NonNull
  public final LinearLayout mainView;

  @NonNull
  public final EditText password;

  @NonNull
  public final EditText phone;

  @NonNull
  public final Button registerBtn;

  private ActivityLoginBinding(@NonNull ScrollView rootView, @NonNull Button loginBtn,
      @NonNull LinearLayout mainView, @NonNull EditText password, @NonNull EditText phone,
      @NonNull Button registerBtn) {
    this.rootView = rootView;
    this.loginBtn = loginBtn;
    this.mainView = mainView;
    this.password = password;
    this.phone = phone;
    this.registerBtn = registerBtn;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The view is added below when requested, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides which ID is reported. With both phone and register_btn absent, the
    // checks break at phone first, so only phone is named.
    missingId: {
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

      id = R.id.register_btn;
      Button registerBtn = rootView.findViewById(id);
      if (registerBtn == null) {
        break missingId;
      }

      return new ActivityLoginBinding((ScrollView) rootView, loginBtn, mainView, password, phone,
          registerBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
