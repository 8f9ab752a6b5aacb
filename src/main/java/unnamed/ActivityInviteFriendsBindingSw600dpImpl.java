/*
 * Adds no fields or overrides. The sw600dp configuration gets a class of its own, while every view
 * lookup and dirty-flag step runs in the superclass constructor it forwards to.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp/activity_invite_friends. Only the default layout is written, so this
 * variant binds it as ActivityInviteFriendsBindingImpl does.
 */
public class ActivityInviteFriendsBindingSw600dpImpl extends ActivityInviteFriendsBindingImpl {
    public ActivityInviteFriendsBindingSw600dpImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
