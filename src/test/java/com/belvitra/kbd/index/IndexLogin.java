package com.belvitra.kbd.index;

import com.belvitra.kbd.TestSupport;
import com.belvitra.kbd.backend.KbdBackend;

import org.robolectric.RuntimeEnvironment;

/** Resets the backend and logs the seeded user in, saving key and first project as LoginActivity does. */
final class IndexLogin {
    private IndexLogin() {
    }

    static void resetAndLogin() {
        KbdBackend.start().reset();
        TestSupport.logIn(RuntimeEnvironment.getApplication());
    }
}
