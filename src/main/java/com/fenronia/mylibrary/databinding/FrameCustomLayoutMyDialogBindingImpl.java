package com.fenronia.mylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.fenronia.mylibrary.BR;
import com.fenronia.mylibrary.R;

/**
 * Binds the dialog texts to their views and shows cancelTextView only while showCancleButton is
 * true. Dirty bits: 0x1 cancleText, 0x2 desc, 0x4 showCancleButton, 0x8 submitText, 0x10 title,
 * 0x20 a full rebind.
 */
public class FrameCustomLayoutMyDialogBindingImpl extends FrameCustomLayoutMyDialogBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // layout_2 has no binding tag, so it is found by id into slot 5 of the 6 passed to mapBindings.
    sViewsWithIds.put(R.id.layout_2, 5);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  public FrameCustomLayoutMyDialogBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private FrameCustomLayoutMyDialogBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (gg.draberex.library.widget.FakeBoldTextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.LinearLayout) bindings[5]
        , (gg.draberex.library.widget.FakeBoldTextView) bindings[4]
        , (gg.draberex.library.widget.FakeBoldTextView) bindings[1]
        );
    this.cancelTextView.setTag(null);
    this.descTextView.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.submitTextView.setTag(null);
    this.titleTextView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x20L;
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
    if (BR.cancleText == variableId) {
      setCancleText((java.lang.String) variable);
    }
    else if (BR.desc == variableId) {
      setDesc((java.lang.CharSequence) variable);
    }
    else if (BR.showCancleButton == variableId) {
      setShowCancleButton((boolean) variable);
    }
    else if (BR.submitText == variableId) {
      setSubmitText((java.lang.String) variable);
    }
    else if (BR.title == variableId) {
      setTitle((java.lang.String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCancleText(@Nullable String CancleText) {
    this.mCancleText = CancleText;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.cancleText);
    super.requestRebind();
  }

  @Override
  public void setDesc(@Nullable CharSequence Desc) {
    this.mDesc = Desc;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.desc);
    super.requestRebind();
  }

  @Override
  public void setShowCancleButton(boolean ShowCancleButton) {
    this.mShowCancleButton = ShowCancleButton;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.showCancleButton);
    super.requestRebind();
  }

  @Override
  public void setSubmitText(@Nullable String SubmitText) {
    this.mSubmitText = SubmitText;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.submitText);
    super.requestRebind();
  }

  @Override
  public void setTitle(@Nullable String Title) {
    this.mTitle = Title;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.title);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // localize variables for thread safety
    // cancleText
    java.lang.String cancleText = mCancleText;
    // desc
    java.lang.CharSequence desc = mDesc;
    // showCancleButton
    boolean showCancleButton = mShowCancleButton;
    // submitText
    java.lang.String submitText = mSubmitText;
    // title
    java.lang.String title = mTitle;
    // showCancleButton ? View.VISIBLE : View.GONE
    int showCancleButtonViewVISIBLEViewGONE = 0;

    // 0x24 = showCancleButton (0x4) | full (0x20).
    if ((dirtyFlags & 0x24L) != 0) {
        showCancleButtonViewVISIBLEViewGONE = showCancleButton ? android.view.View.VISIBLE : android.view.View.GONE;
    }
    if ((dirtyFlags & 0x21L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cancelTextView, cancleText);
    }
    if ((dirtyFlags & 0x24L) != 0) {
      this.cancelTextView.setVisibility(showCancleButtonViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x22L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descTextView, desc);
    }
    if ((dirtyFlags & 0x28L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.submitTextView, submitText);
    }
    if ((dirtyFlags & 0x30L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTextView, title);
    }
  }
}
