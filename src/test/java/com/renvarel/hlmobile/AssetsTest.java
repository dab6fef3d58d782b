/*
 * Checks that Assets.init, reached through Evoland2's onCreate, and Assets.end get through to
 * their native side. Nothing is asserted, so passing means neither call threw.
 */
package com.renvarel.hlmobile;

import com.renvarel.evoland2.Evoland2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The native stand-in prints what it receives; a call that does not reach it throws
 * UnsatisfiedLinkError.
 */
@RunWith(RobolectricTestRunner.class)
public class AssetsTest {

    @Test
    public void initAndEndReachNative() {
        // Evoland2's onCreate calls Assets.init.
        Robolectric.buildActivity(Evoland2.class).create();
        Assets.end();
    }
}
