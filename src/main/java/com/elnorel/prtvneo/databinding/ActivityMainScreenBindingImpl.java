/*
 * Concrete data-binding holder for the main screen. The public constructor has
 * ViewDataBinding.mapBindings walk the root once and gather the views listed in sViewsWithIds into
 * an array. The private constructor then passes the array's slots to the base class fields. The
 * layout has no variables or observed fields, so the rebind cycle tracks a single dirty bit:
 * invalidateAll sets it and requests a rebind, executeBindings clears it, and hasPendingBindings
 * reports whether it is still set.
 */
package com.elnorel.prtvneo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elnorel.prtvneo.R;

@SuppressWarnings("unchecked")
public class ActivityMainScreenBindingImpl extends ActivityMainScreenBinding {

  /**
   * Null because the layout includes no other bound layouts.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array. Slot 0 is the root, so ids start at 1,
   * and the 10 slots requested in the constructor cover indices 0 through 9.
   */
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.logoImageView, 1);
    sViewsWithIds.put(R.id.searchButton, 2);
    sViewsWithIds.put(R.id.castButton, 3);
    sViewsWithIds.put(R.id.settingsButton, 4);
    sViewsWithIds.put(R.id.navigationBar, 5);
    sViewsWithIds.put(R.id.liveTvButton, 6);
    sViewsWithIds.put(R.id.moviesButton, 7);
    sViewsWithIds.put(R.id.seriesButton, 8);
    sViewsWithIds.put(R.id.tvGuideButton, 9);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityMainScreenBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  /**
   * The array indices must match sViewsWithIds; for example, slot 3 is castButton and slot 6 is
   * liveTvButton. A mismatch would put a view in the wrong field or throw ClassCastException.
   */
  private ActivityMainScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageButton) bindings[3]
        , (android.widget.Button) bindings[6]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.Button) bindings[7]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.ImageButton) bindings[2]
        , (android.widget.Button) bindings[8]
        , (android.widget.ImageButton) bindings[4]
        , (android.widget.Button) bindings[9]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the tag the layout placed on the root view; setRootTag then associates the root with
    // this binding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the dirty bit and schedules executeBindings, so the binding makes one pass after
    // construction.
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
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returning false means no change notification ever triggers a rebind, which fits a layout
    // that observes no fields.
    return false;
  }

  @Override
  public void executeBindings() {
    // With no expressions to evaluate, a binding pass only clears the dirty flag. The flag is read
    // and written inside synchronized(this), as in invalidateAll and hasPendingBindings.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
