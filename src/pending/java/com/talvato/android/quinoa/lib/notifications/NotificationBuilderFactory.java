package com.talvato.android.quinoa.lib.notifications;

import unnamed.tr0;

/**
 * Supplies a fresh builder already bound to a notification channel.
 */
public interface NotificationBuilderFactory {
    tr0.e create();
}
