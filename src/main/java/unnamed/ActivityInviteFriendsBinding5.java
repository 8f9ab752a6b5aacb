package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp/activity_invite_friends. Only the default layout is written, so this
 * variant binds it as ActivityInviteFriendsBinding4 does.
 */
public class ActivityInviteFriendsBinding5 extends ActivityInviteFriendsBinding4 {
    public ActivityInviteFriendsBinding5(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
