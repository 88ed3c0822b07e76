/*
 * Builds a fragment animator whose enter, exit, pop-enter and pop-exit animations are the SDK's
 * dialog_in and dialog_out anim resources, looked up by name when the no-argument constructor
 * runs. An instance rebuilt from a parcel instead gets those ids back through the FragmentAnimator
 * parcel constructor, so no resource lookup happens on that path.
 */
package com.core.sdk.ui.fragmentation.anim;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.core.sdk.manager.SDKManager;
import com.core.sdk.utils.SDKRes;

public class DefaultVerticalAnimator extends FragmentAnimator implements Parcelable {
    Context mContext;

    /**
     * Only read inside the no-argument constructor, so setting it on an existing instance does not
     * change the ids already resolved.
     */
    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    public DefaultVerticalAnimator() {
        super();

        // Falls back to the application context when no context has been set
        enter = SDKRes.getResId(mContext != null ? mContext : SDKManager.getApplicationContext(), "dialog_in", "anim");
        exit = SDKRes.getResId(mContext != null ? mContext : SDKManager.getApplicationContext(), "dialog_out", "anim");
        popEnter = SDKRes.getResId(mContext != null ? mContext : SDKManager.getApplicationContext(), "dialog_in", "anim");
        popExit = SDKRes.getResId(mContext != null ? mContext : SDKManager.getApplicationContext(), "dialog_out", "anim");
    }

    /**
     * The ids come from the parcel through the superclass, with no resource lookup and no context
     * involved.
     */
    protected DefaultVerticalAnimator(Parcel in) {
        super(in);
    }

    public static final Creator<DefaultVerticalAnimator> CREATOR = new Creator<DefaultVerticalAnimator>() {
        @Override
        public DefaultVerticalAnimator createFromParcel(Parcel in) {
            return new DefaultVerticalAnimator(in);
        }

        @Override
        public DefaultVerticalAnimator[] newArray(int size) {
            return new DefaultVerticalAnimator[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
