/*
 * Shows msg in loadingTextView. setMsg and invalidateAll set bits in mDirtyFlags and request a
 * rebind. executeBindings then takes and clears those bits under a lock and writes the text when
 * either bit was set. No observable fields are registered, so onFieldChange reports no change.
 */
package com.fenronia.mylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.fenronia.mylibrary.BR;
import com.fenronia.mylibrary.R;

/**
 * Dirty bits: 0x1 means msg changed and 0x2 means a full rebind; mask 0x3 covers both.
 */
public class FrameCustomLayoutBaseLoadingViewBindingImpl extends FrameCustomLayoutBaseLoadingViewBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // The loading image has an id but no binding tag, so mapBindings puts it in slot 2 by id. Slot
    // 1 holds loadingTextView and slot 0 the root LinearLayout.
    sViewsWithIds.put(R.id.loading, 2);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  /**
   * -1 keeps every bit pending until the constructor's invalidateAll sets the value to 0x2.
   */
  private long mDirtyFlags = -1L;

  public FrameCustomLayoutBaseLoadingViewBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private FrameCustomLayoutBaseLoadingViewBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Passes 0 observed fields, because msg is a plain String rather than LiveData or an
    // observable.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    this.loadingTextView.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Any other variable id returns false, and a value that is not a String fails at the cast.
    if (BR.msg == variableId) {
      setMsg((java.lang.String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setMsg(@Nullable String Msg) {
    this.mMsg = Msg;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.msg);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reading and clearing the flags together under the lock means a setMsg during this pass sets
    // a new bit for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // localize variables for thread safety
    // msg
    java.lang.String msg = mMsg;

    if ((dirtyFlags & 0x3L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loadingTextView, msg);
    }
  }
}
