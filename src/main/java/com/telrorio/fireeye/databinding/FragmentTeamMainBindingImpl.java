/*
 * Binds the team-main fragment layout to typed view fields and has no data variables to bind. The
 * static table gives each view id a slot in a 34-entry array. mapBindings fills that array by
 * walking the root view, and the private constructor casts each slot and passes it to the
 * superclass in the order its parameters expect. Slot 0 always holds the root ConstraintLayout.
 * One dirty bit, guarded by synchronizing on this, records that a pass is pending: invalidateAll
 * sets it and executeBindings clears it.
 */
package com.telrorio.fireeye.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fejj.hyjj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FragmentTeamMainBindingImpl extends FragmentTeamMainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rlytNoMessageTip, 1);
        sViewsWithIds.put(R.id.rlytNoNetworkTip, 2);
        sViewsWithIds.put(R.id.rlytTop, 3);
        sViewsWithIds.put(R.id.rlytGame, 4);
        sViewsWithIds.put(com.telrorio.fireeye.R.id.imageView11, 5);
        sViewsWithIds.put(R.id.tvGameName, 6);
        sViewsWithIds.put(R.id.llytType, 7);
        sViewsWithIds.put(com.telrorio.fireeye.R.id.textView141, 8);
        sViewsWithIds.put(R.id.rlytWinRate, 9);
        sViewsWithIds.put(com.telrorio.fireeye.R.id.textView142, 10);
        sViewsWithIds.put(com.telrorio.fireeye.R.id.flytCenter, 11);
        sViewsWithIds.put(R.id.llytWinRate, 12);
        sViewsWithIds.put(R.id.ivWinRateAscend, 13);
        sViewsWithIds.put(R.id.ivWinRateDescend, 14);
        sViewsWithIds.put(R.id.rlytKDA, 15);
        sViewsWithIds.put(com.telrorio.fireeye.R.id.textView143, 16);
        sViewsWithIds.put(R.id.llytKDA, 17);
        sViewsWithIds.put(R.id.ivKDAAscend, 18);
        sViewsWithIds.put(R.id.ivKDADescend, 19);
        sViewsWithIds.put(R.id.rlytAverageKill, 20);
        sViewsWithIds.put(com.telrorio.fireeye.R.id.textView144, 21);
        sViewsWithIds.put(R.id.llytAverageKill, 22);
        sViewsWithIds.put(R.id.ivAverageKillAscend, 23);
        sViewsWithIds.put(R.id.ivAverageKillDescend, 24);
        sViewsWithIds.put(R.id.rlytAverageDeath, 25);
        sViewsWithIds.put(com.telrorio.fireeye.R.id.textView145, 26);
        sViewsWithIds.put(R.id.llytAverageDeath, 27);
        sViewsWithIds.put(R.id.ivAverageDeathAscend, 28);
        sViewsWithIds.put(R.id.ivAverageDeathDescend, 29);
        sViewsWithIds.put(com.telrorio.fireeye.R.id.frameLayout2, 30);
        sViewsWithIds.put(R.id.refreshLayout, 31);
        sViewsWithIds.put(R.id.rvTeamMain, 32);
        sViewsWithIds.put(R.id.progressBar, 33);
    }

    public FragmentTeamMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 34 is the array size: the 33 id-mapped slots plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private FragmentTeamMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, and none exist here. The slot-to-parameter
        // order must match the superclass constructor exactly, otherwise a cast fails or a field
        // gets the wrong view.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[11]
            , (FrameLayout) bindings[30]
            , (ImageView) bindings[5]
            , (ImageView) bindings[28]
            , (ImageView) bindings[29]
            , (ImageView) bindings[23]
            , (ImageView) bindings[24]
            , (ImageView) bindings[18]
            , (ImageView) bindings[19]
            , (ImageView) bindings[13]
            , (ImageView) bindings[14]
            , (LinearLayout) bindings[27]
            , (LinearLayout) bindings[22]
            , (LinearLayout) bindings[17]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[12]
            , (ConstraintLayout) bindings[0]
            , (ProgressBar) bindings[33]
            , (SmartRefreshLayout) bindings[31]
            , (RelativeLayout) bindings[25]
            , (RelativeLayout) bindings[20]
            , (RelativeLayout) bindings[4]
            , (RelativeLayout) bindings[15]
            , (View) bindings[1]
            , (View) bindings[2]
            , (RelativeLayout) bindings[3]
            , (RelativeLayout) bindings[9]
            , (RecyclerView) bindings[32]
            , (TextView) bindings[8]
            , (TextView) bindings[10]
            , (TextView) bindings[16]
            , (TextView) bindings[21]
            , (TextView) bindings[26]
            , (TextView) bindings[6]
            );
        // Clears the tag the inflated root view carried. setRootTag then records this binding on
        // the root so it can be found from the view later.
        this.lytMain.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so a first pass runs, even though that pass has nothing to
        // apply.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag this binding defines.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction or invalidateAll until executeBindings resets the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and reports true for any variable id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so no field change can trigger a rebind.
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the same lock as invalidateAll, so a flag set after
        // this snapshot survives for the next pass.
        synchronized(this) {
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
