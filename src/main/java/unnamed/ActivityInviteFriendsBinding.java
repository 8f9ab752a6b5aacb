/*
 * Gives the sw720dp-land invite friends layout its own class, inheriting the view lookup, casts
 * and dirty-flag handling without change.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp-land/activity_invite_friends. Only the default layout is written, so
 * this variant binds it as ActivityInviteFriendsBindingImpl does.
 */
public class ActivityInviteFriendsBinding extends ActivityInviteFriendsBindingImpl {
    public ActivityInviteFriendsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
