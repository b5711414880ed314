package com.lorbeZo.iVMS.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomApplicationTest {

    @Test
    public void theManifestsApplicationStartsWithItsManagers() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CustomApplication);
        CustomApplication app = CustomApplication.getInstance();
        assertSame(RuntimeEnvironment.getApplication(), app);
        assertNotNull(app.getPrimaryManager());
        assertNotNull(app.getStreamManager());
        assertNotNull(app.getLoginManager());
        assertNotNull(app.utilManager);
        assertNotNull(app.getHandler());
    }
}
