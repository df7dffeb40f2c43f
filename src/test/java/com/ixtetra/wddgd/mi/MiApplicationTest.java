/*
 * Checks that the application Robolectric creates is MiApplication, that starting it initialises
 * both SDKs, and that terminating it reaches HyDJ. log, which MiActivityTest also uses, returns
 * only the message text logged under one tag.
 */
package com.ixtetra.wddgd.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MiApplicationTest {
    static List<String> log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void startInitsBothSdks() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MiApplication);
        // The expected order is HyDJ's completion first and then Mimo's success, so the order of
        // the two inits is checked too.
        assertEquals(List.of("onInitCompleted: ", "onSdkInitSuccess: 初始化成功"), log("Mi"));
    }

    @Test
    public void terminateTellsHyDJ() {
        RuntimeEnvironment.getApplication().onTerminate();
        assertEquals(List.of("onTerminate: " + MiApplication.class.getName()), log("HyDJ"));
    }
}
