/*
 * Declares the binding for a dialog layout with title, description, submit and cancel text views
 * and a LinearLayout named layout_2. It holds five bindable values: title, desc, submit text,
 * cancel text and a flag for showing the cancel button. The getters return the stored fields, and
 * the abstract setters leave to a subclass how new values reach the views. The static inflate and
 * bind overloads all go through ViewDataBinding with R.layout.frame_custom_layout_my_dialog and
 * fill in DataBindingUtil's default component when none is given.
 */
package com.fenronia.mylibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenronia.mylibrary.R;

import gg.draberex.library.widget.FakeBoldTextView;

public abstract class FrameCustomLayoutMyDialogBinding extends ViewDataBinding {
  @NonNull
  public final FakeBoldTextView cancelTextView;

  @NonNull
  public final TextView descTextView;

  @NonNull
  public final LinearLayout layout_2;

  @NonNull
  public final FakeBoldTextView submitTextView;

  @NonNull
  public final FakeBoldTextView titleTextView;

  @Bindable
  protected String mCancleText;

  /**
   * Typed as CharSequence rather than String, so the description can hold styled text such as a
   * Spanned.
   */
  @Bindable
  protected CharSequence mDesc;

  /**
   * A primitive boolean, so it reads false until setShowCancleButton is called.
   */
  @Bindable
  protected boolean mShowCancleButton;

  @Bindable
  protected String mSubmitText;

  @Bindable
  protected String mTitle;

  /**
   * Stores the views found for this layout in the public final fields and passes _localFieldCount
   * on to ViewDataBinding.
   */
  protected FrameCustomLayoutMyDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FakeBoldTextView cancelTextView, TextView descTextView,
      LinearLayout layout_2, FakeBoldTextView submitTextView, FakeBoldTextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelTextView = cancelTextView;
    this.descTextView = descTextView;
    this.layout_2 = layout_2;
    this.submitTextView = submitTextView;
    this.titleTextView = titleTextView;
  }

  public abstract void setCancleText(@Nullable String cancleText);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setDesc(@Nullable CharSequence desc);

  @Nullable
  public CharSequence getDesc() {
    return mDesc;
  }

  public abstract void setSubmitText(@Nullable String submitText);

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getSubmitText() {
    return mSubmitText;
  }

  public abstract void setShowCancleButton(boolean showCancleButton);

  @Nullable
  public String getCancleText() {
    return mCancleText;
  }

  public boolean getShowCancleButton() {
    return mShowCancleButton;
  }

  @NonNull
  public static FrameCustomLayoutMyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; the deprecated overload accepts an explicit one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrameCustomLayoutMyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FrameCustomLayoutMyDialogBinding>inflateInternal(inflater, R.layout.frame_custom_layout_my_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FrameCustomLayoutMyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrameCustomLayoutMyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with a null parent and attachToRoot false, so the caller adds the root
    // view itself.
    return ViewDataBinding.<FrameCustomLayoutMyDialogBinding>inflateInternal(inflater, R.layout.frame_custom_layout_my_dialog, null, false, component);
  }

  @NonNull
  public static FrameCustomLayoutMyDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrameCustomLayoutMyDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view already inflated from this layout and casts the result to this type.
    return (FrameCustomLayoutMyDialogBinding)bind(component, view, R.layout.frame_custom_layout_my_dialog);
  }
}
