// Stand-in for Airship's com.urbanairship.contacts.Contact: the named user this device belongs to.
package com.urbanairship.contacts;

public class Contact {
    private String namedUserId;

    public void identify(String namedUserId) {
        this.namedUserId = namedUserId;
    }
}
