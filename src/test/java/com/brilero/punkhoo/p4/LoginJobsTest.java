package com.brilero.punkhoo.p4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.brilero.punkhoo.AppConfig;
import com.brilero.punkhoo.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @Test
    public void sharedLogInStoresTheSeedUser() throws Exception {
        assertFalse(AppRun.logIn().isEmpty());
        assertEquals("1", AppConfig.getAppConfig((com.brilero.punkhoo.AppContext) RuntimeEnvironment.getApplication()).getUser().getId());
    }
}
