/*
 * Checks that Robolectric boots the manifest's Application as SpinMasterConfiguration and that
 * OneSignal, once it has been set up there, delivers a registration id.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame;

import static org.junit.Assert.assertTrue;

import com.onesignal.OneSignal;

import host.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpinMasterConfigurationTest {

    @Test
    public void theApplicationBootsWithItsSdkSetUp() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SpinMasterConfiguration);
        // The push ids come only once the Application has started OneSignal.
        String[] pushId = new String[1];
        OneSignal.idsAvailable((userId, registrationId) -> pushId[0] = registrationId);
        Phone.settle(() -> pushId[0] != null);
    }
}
