/*
 * Checks equals, hashCode and toString of the backend proxies Config, GitServerConfig and App,
 * using the field values held by the Robolectric shadows. Two proxies compare equal once every
 * field matches. toString lists every field in order, with empty strings and zeros included. Two
 * App objects from startServer on one folder are equal even though their ports differ, and they
 * stop being equal once StorageDir differs.
 */
package net.brinenia.omngo.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The binding's own equals, hashCode and toString on the values that the stand-in holds. */
@RunWith(RobolectricTestRunner.class)
public class BackendBindingTest {
    @Test
    public void proxiesCompareHashAndPrintWhatIsSet() {
        Config a = new Config();
        Config b = new Config();
        a.setLogInfo(true);
        a.setAndroidFullscreen(Backend.FullscreenImmersive);
        assertNotEquals(a, b);
        b.setLogInfo(true);
        // Still unequal, because a's AndroidFullscreen is set and b's is not yet.
        assertNotEquals(a, b);
        b.setAndroidFullscreen(Backend.FullscreenImmersive);
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        a.setServerPort(8081);
        assertEquals("Config{ForcePullOneTime:false,ServerPort:8081,AdminPassword:,GuestPassword:,Author:,"
                + "UseInternalEd:false,DesktopExtCmd:,Theme:,ShareLAN:false,Hostname:,BackupPruneDepth:0,"
                + "ActiveGitIndex:0,SearchEnabled:false,SearchBundled:false,SearchScope:,MaxUploadSizeMB:0,"
                + "EnableIntentURI:false,EnableTermuxIntent:false,AndroidFullscreen:immersive,LogDebug:false,"
                + "LogInfo:true,}", a.toString());

        GitServerConfig git = new GitServerConfig();
        git.setName("origin");
        git.setPassword("secret");
        assertNotEquals(new GitServerConfig(), git);
        assertEquals("GitServerConfig{Name:origin,URL:,SSHKeyData:,Password:secret,}", git.toString());

        App app = Backend.startServer(System.getProperty("java.io.tmpdir") + "/omngo-notes", 8081);
        App same = Backend.startServer(app.getStorageDir(), 9000);
        // Equal although 8081 and 9000 were requested, so the port plays no part in the
        // comparison.
        assertEquals(app, same);
        assertEquals(app.hashCode(), same.hashCode());
        assertEquals("App{StorageDir:" + app.getStorageDir() + ",}", app.toString());
        same.setStorageDir(app.getStorageDir() + "2");
        assertNotEquals(app, same);
    }
}
