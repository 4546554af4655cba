/*
 * Gives typed access to the device-select layout's two buttons and its title. inflate creates the
 * layout and passes its root to bind. bind looks up the three required children in a fixed order
 * and builds the holder, or throws a NullPointerException naming the first id that is missing. The
 * layout's root must be a LinearLayout, since bind casts it to one.
 */
package com.elnorel.prtvneo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elnorel.prtvneo.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityDeviceSelectBinding {
    /**
     * Each public view field is assigned once from bind's lookups, each of which bind has checked
     * for null.
     */
    @NonNull
    public final Button buttonMobile;

    @NonNull
    public final Button buttonTv;

    @NonNull
    public final TextView deviceTitle;

    /**
     * Holds the cast layout root that getRootLayout and getRoot return.
     */
    private final LinearLayout rootView;

    /**
     * Private so that the only way to get an instance is bind, which has already found every view.
     */
    private ActivityDeviceSelectBinding(@NonNull LinearLayout rootView,
            @NonNull Button buttonMobile, @NonNull Button buttonTv,
            @NonNull TextView deviceTitle) {
        this.rootView = rootView;
        this.buttonMobile = buttonMobile;
        this.buttonTv = buttonTv;
        this.deviceTitle = deviceTitle;
    }

    /**
     * Returns the same object as getRootLayout, typed as View.
     */
    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootView;
    }

    /**
     * Same as passing a null parent and false, so the root has no parent-derived layout params.
     */
    @NonNull
    public static ActivityDeviceSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDeviceSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false and adding the view below keeps root as the inflated layout rather than
        // the parent that inflate would return with true. When attachToParent is true, parent must
        // be non-null for addView.
        View root = inflater.inflate(R.layout.activity_device_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Runs at most three lookups. For example, if buttonTv is missing, deviceTitle is never looked
     * up, and the exception names buttonTv.
     */
    @NonNull
    public static ActivityDeviceSelectBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            // id has to be assigned before each lookup so that the exception message after a break
            // reports the right view.
            id = R.id.buttonMobile;
            Button buttonMobile = (Button) ViewBindings.findChildViewById(rootView, R.id.buttonMobile);
            if (buttonMobile == null) {
                break missingId;
            }

            id = R.id.buttonTv;
            Button buttonTv = (Button) ViewBindings.findChildViewById(rootView, R.id.buttonTv);
            if (buttonTv == null) {
                break missingId;
            }

            id = R.id.deviceTitle;
            TextView deviceTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.deviceTitle);
            if (deviceTitle == null) {
                break missingId;
            }

            // Reached only after all three views were found; a root that is not a LinearLayout
            // makes this cast throw ClassCastException.
            return new ActivityDeviceSelectBinding((LinearLayout) rootView, buttonMobile, buttonTv,
                    deviceTitle);
        }
        // The id's full resource name, in package:type/entry form, becomes part of the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
