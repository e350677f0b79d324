package com.belvitra.kbd.index;

import com.belvitra.kbd.TestSupport;
import com.belvitra.kbd.backend.KbdBackend;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** Resets the backend and logs the seeded user in, saving key and first project as LoginActivity does. */
abstract class IndexTestBase {

    @Before
    public void resetAndLogin() {
        KbdBackend.start().reset();
        TestSupport.logIn(RuntimeEnvironment.getApplication());
    }

    @After
    public void settle() {
        TestSupport.settle();
    }
}
