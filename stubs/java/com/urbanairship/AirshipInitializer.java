// Stand-in for the start-up hook of Airship's library, which takes Airship off with the application.
package com.urbanairship;

import android.app.Application;
import android.content.Context;

import androidx.startup.Initializer;

import java.util.Collections;
import java.util.List;

public class AirshipInitializer implements Initializer<UAirship> {
    @Override
    public UAirship create(Context context) {
        UAirship.takeOff((Application) context.getApplicationContext());
        return UAirship.shared();
    }

    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.emptyList();
    }
}
