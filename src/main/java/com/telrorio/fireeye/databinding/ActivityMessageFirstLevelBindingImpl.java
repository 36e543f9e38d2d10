/*
 * Concrete binding for activity_message_first_level that finds its views and runs an empty rebind
 * cycle. The public constructor has mapBindings walk the view tree into an array indexed by
 * sViewsWithIds. The private constructor then passes those entries to the parent's fields. The
 * layout has no variables or observed fields, so invalidateAll, hasPendingBindings and
 * executeBindings only set, test and clear mDirtyFlags.
 */
package com.telrorio.fireeye.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fejj.hyjj.R;

public class ActivityMessageFirstLevelBindingImpl extends ActivityMessageFirstLevelBinding   {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {

        sIncludes = null;
        // Maps view id to array slot. Slot 0 is the root, so numbering starts at 1; for example,
        // R.id.btnBack maps to 3, and bindings[3] becomes btnBack below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.navigationBar, 1);
        sViewsWithIds.put(com.telrorio.fireeye.R.id.tvType, 2);
        sViewsWithIds.put(R.id.btnBack, 3);
        sViewsWithIds.put(com.telrorio.fireeye.R.id.frameLayout2, 4);
        sViewsWithIds.put(R.id.rvRecord, 5);
        sViewsWithIds.put(R.id.rlytNoMessageTip, 6);
        sViewsWithIds.put(com.telrorio.fireeye.R.id.textView3, 7);
        sViewsWithIds.put(com.telrorio.fireeye.R.id.imageView7, 8);
        sViewsWithIds.put(R.id.progressBar, 9);
    }

    public ActivityMessageFirstLevelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 10 is one root slot plus the nine id entries above. The 0 passed to
        // super means no observed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityMessageFirstLevelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ProgressBar) bindings[9]
            , (android.widget.RelativeLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the root's layout tag once lookup is done. setRootTag then records this binding
        // on the root view so it can be found from that view.
        this.lytMain.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 exists; setting it marks a pending pass that requestRebind schedules.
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
            // No variables exist, so nothing is stored, and any id reports true.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and reset together under the lock, so a flag set meanwhile is either
            // seen now or kept for the next pass; no views are updated from them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
