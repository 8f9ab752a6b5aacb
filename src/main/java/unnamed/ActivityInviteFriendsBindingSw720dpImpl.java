/*
 * Nothing is overridden, so any change to ActivityInviteFriendsBindingImpl's views or binding
 * passes reaches the sw720dp screen as well, with no edit here.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp/activity_invite_friends. Only the default layout is written, so this
 * variant binds it as ActivityInviteFriendsBindingImpl does.
 */
public class ActivityInviteFriendsBindingSw720dpImpl extends ActivityInviteFriendsBindingImpl {
    public ActivityInviteFriendsBindingSw720dpImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
