package com.brabeno.app;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.internal.SandboxTestRunner;

import java.util.Properties;

/**
 * The way in from the start on a phone of 360x740 dp, by touch as the host runs it: the privacy dialog, the guide,
 * the guest's main screen, the login screen with its campus list, the signed-in main screen and its tabs. Each touched
 * control, and each control and text shown outside a list or scrolling view, must have a size, lie on the screen and be
 * reached by a touch at its centre. Texts take their real widths where Robolectric has its native graphics for this
 * machine (x86); elsewhere the walk runs with its default graphics, whose texts are all but 0 px wide.
 */
@RunWith(SmallPhoneWalkTest.Runner.class)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class SmallPhoneWalkTest extends StartHost {

    /** Robolectric's runner, drawing natively where the native runtime is there for this machine. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass, SandboxTestRunner.defaultInjector().bind(Properties.class, graphics()).build());
        }

        private static Properties graphics() {
            Properties properties = new Properties();
            properties.putAll(System.getProperties());
            String arch = System.getProperty("os.arch").replace("amd64", "x86_64");
            ClassLoader loader = Runner.class.getClassLoader();
            if (loader.getResource("native/linux/" + arch + "/libandroid_runtime.so") != null
                    || loader.getResource("native/linux/" + arch + "/librobolectric-nativeruntime.so") != null) {
                properties.setProperty("robolectric.graphicsMode", "NATIVE");
            }
            return properties;
        }
    }

    /**
     * The walk ends on the home screen, which is stopped after it as leaving it does: that ends its timer, whose
     * location tick (every five minutes) would otherwise land in a later test and show the location dialog there.
     */
    @After
    public void leave() {
        if (!screens.isEmpty()) {
            screens.get(screens.size() - 1).pause().stop();
        }
    }

    @Override
    @Test
    public void run() throws Exception {
        LocalServer server = LocalServer.start();
        server.body("/api/social/college/server", "[{\"id\":\"1\",\"collegeId\":\"100\",\"name\":\"北方大学\",\"http\":\"" + server.url() + "\"}]");
        server.body("/api/social/login/login", "{\"user\":{\"id\":\"u1\",\"phone\":\"13812345678\",\"nickName\":\"小李\","
                + "\"collegeId\":\"100\",\"authStatus\":3,\"userType\":1,\"college\":{\"id\":\"100\",\"xxmc\":\"北方大学\"}},"
                + "\"token\":{\"tokenId\":\"t1\",\"userId\":\"u1\"}}");
        server.body("/api/app/home", "{\"moduleHead\":[{\"moduleCode\":37,\"moduleName\":\"校园公告\",\"display\":1}],\"moduleList\":[]}");
        BDLocation here = new BDLocation();
        here.setLocType(BDLocation.TypeGpsLocation);
        here.setLatitude(36.65);
        here.setLongitude(117.12);
        LocationClient.setTestLocation(here);
        touchesMustReach = true;
        walk("cb_private,btn_yes,index_vp#3,exit_btn,paperTab,api_service_switch_layout,@北方大学,"
                + "login_etPhone=13812345678,login_etRepeat=secret1,login_ivSave,myTab,paperTab,appTab");
    }
}
