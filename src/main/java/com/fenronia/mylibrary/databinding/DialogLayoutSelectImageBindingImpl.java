/*
 * Concrete binding for dialog_layout_select_image with no variables; its only work is a background
 * call on the inner LinearLayout. The constructor collects four views through mapBindings and
 * clears their tags, then invalidateAll sets dirty bit 0x1 and requests a rebind. executeBindings
 * reads and clears the flags under the lock and applies the background only when that bit was set.
 */
package com.fenronia.mylibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenronia.mylibrary.R;

import gg.draberex.library.util.bindingadapter.SomeBindingAdapterKt;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class DialogLayoutSelectImageBindingImpl extends DialogLayoutSelectImageBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Ids map to slots 2 and 3 of the bindings array. Slots 0 and 1 are the root FrameLayout and
    // the inner LinearLayout, which have no ids.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.photoLayout, 2);
    sViewsWithIds.put(R.id.albumLayout, 3);
  }
  // views
  @NonNull
  private final FrameLayout mboundView0;
  @NonNull
  private final LinearLayout mboundView1;

  public DialogLayoutSelectImageBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The 4 is the length of the bindings array, covering slots 0 through 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private DialogLayoutSelectImageBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[3]
        , (LinearLayout) bindings[2]
        );
    this.mboundView0 = (FrameLayout) bindings[0];
    // Tags are cleared once the views are captured, and setRootTag then sets the root's tag for
    // this binding.
    this.mboundView0.setTag(null);
    this.mboundView1 = (LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Any id is accepted and reported as set, because this layout declares no variables to store.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are snapshotted and reset inside the lock. An invalidateAll that arrives
    // afterwards sets the bit again for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Bit 0x1 is set only by invalidateAll, so the background is reapplied only after another
    // invalidateAll.
    if ((dirtyFlags & 0x1L) != 0) {
      SomeBindingAdapterKt.setViewBackground(this.mboundView1, -1, 7.0f, false, (RoundedCornersTransformation.CornerType)null);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
