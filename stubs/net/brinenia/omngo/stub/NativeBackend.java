// Stand-in for the native backend (the Go note server with git sync, search and a web UI), which
// is not rebuilt here. Under Robolectric these shadows serve the native methods of the proxies in
// net.brinenia.omngo.backend (see robolectric.properties). Natives that no shadow implements return
// null, 0 or false and do nothing: App.waitUntilReady() returns at once, activeConnCount() is 0 as
// nothing connects to the stand-in, syncRepo reaches no other machine, NoLockFile's lock and unlock
// skip locking.
package net.brinenia.omngo.stub;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;
import net.brinenia.omngo.backend.App;
import net.brinenia.omngo.backend.Backend;
import net.brinenia.omngo.backend.Config;
import net.brinenia.omngo.backend.GitServerConfig;
import net.brinenia.omngo.backend.JSLogger;
import net.brinenia.omngo.backend.NoLockFS;
import net.brinenia.omngo.backend.NoLockFile;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

public final class NativeBackend {
    private NativeBackend() {}

    private static final AtomicInteger lastRefnum = new AtomicInteger();

    private static int newRefnum() {
        return lastRefnum.incrementAndGet();
    }

    private interface FileOperation {
        Object run() throws IOException;
    }

    /** Runs a file operation; its failure is thrown unchecked, as the proxies declare no exception. */
    private static Object io(FileOperation operation) {
        try {
            return operation.run();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Implements(Backend.class)
    public static class ShadowBackend {
        private static Exception errCommitMessageRequired = new Exception("commit message required");
        private static Exception errSyncConflict = new Exception("sync conflict");
        private static Exception errPushConflict = new Exception("push conflict");
        private static boolean assetsRefreshed;
        public static volatile String androidPackage = "";
        public static volatile String lanAddresses = "";

        /** Makes storageDir; the assets count as refreshed when it held no mark of this version. */
        @Implementation
        protected static App startServer(String storageDir, long port) {
            Path mark = Paths.get(storageDir, ".assets-version");
            byte[] version = Backend.APP_VERSION.getBytes(StandardCharsets.UTF_8);
            io(() -> Files.createDirectories(mark.getParent()));
            assetsRefreshed = !Files.isRegularFile(mark) || !Arrays.equals(version, (byte[]) io(() -> Files.readAllBytes(mark)));
            if (assetsRefreshed) {
                io(() -> Files.write(mark, version));
            }
            // Unlike the native startServer, which runs the note server, this one starts nothing
            // and nothing listens on the port. The App only carries storageDir and the requested
            // port, so getServerPort returns exactly the port asked for.
            App app = new App();
            ShadowApp shadow = Shadow.extract(app);
            shadow.storageDir = storageDir;
            shadow.serverPort = port;
            return app;
        }

        @Implementation protected static boolean assetsRefreshed() { return assetsRefreshed; }
        @Implementation protected static void setAndroidPackage(String packageName) { androidPackage = packageName; }
        @Implementation protected static void setLANAddresses(String addrs) { lanAddresses = addrs; }
        @Implementation protected static Exception getErrCommitMessageRequired() { return errCommitMessageRequired; }
        @Implementation protected static void setErrCommitMessageRequired(Exception v) { errCommitMessageRequired = v; }
        @Implementation protected static Exception getErrSyncConflict() { return errSyncConflict; }
        @Implementation protected static void setErrSyncConflict(Exception v) { errSyncConflict = v; }
        @Implementation protected static Exception getErrPushConflict() { return errPushConflict; }
        @Implementation protected static void setErrPushConflict(Exception v) { errPushConflict = v; }
    }

    @Implements(App.class)
    public static class ShadowApp {
        private String storageDir = "";
        private long serverPort;

        @Implementation protected static int __New() { return newRefnum(); }
        @Implementation protected String getStorageDir() { return storageDir; }
        @Implementation protected void setStorageDir(String v) { storageDir = v; }
        @Implementation protected long getServerPort() { return serverPort; }
        @Implementation protected String getConfigAuthor() { return new Config().getAuthor(); }
    }

    /** Each field holds what its setter set, from Go's zero values. */
    @Implements(Config.class)
    public static class ShadowConfig {
        private boolean forcePullOneTime, useInternalEd, shareLAN, searchEnabled, searchBundled;
        private boolean enableIntentURI, enableTermuxIntent, logDebug, logInfo;
        private long serverPort, backupPruneDepth, activeGitIndex, maxUploadSizeMB;
        private String adminPassword = "", guestPassword = "", author = "", desktopExtCmd = "";
        private String theme = "", hostname = "", searchScope = "", androidFullscreen = "";

        @Implementation protected static int __New() { return newRefnum(); }
        @Implementation protected boolean getForcePullOneTime() { return forcePullOneTime; }
        @Implementation protected void setForcePullOneTime(boolean v) { forcePullOneTime = v; }
        @Implementation protected long getServerPort() { return serverPort; }
        @Implementation protected void setServerPort(long v) { serverPort = v; }
        @Implementation protected String getAdminPassword() { return adminPassword; }
        @Implementation protected void setAdminPassword(String v) { adminPassword = v; }
        @Implementation protected String getGuestPassword() { return guestPassword; }
        @Implementation protected void setGuestPassword(String v) { guestPassword = v; }
        @Implementation protected String getAuthor() { return author; }
        @Implementation protected void setAuthor(String v) { author = v; }
        @Implementation protected boolean getUseInternalEd() { return useInternalEd; }
        @Implementation protected void setUseInternalEd(boolean v) { useInternalEd = v; }
        @Implementation protected String getDesktopExtCmd() { return desktopExtCmd; }
        @Implementation protected void setDesktopExtCmd(String v) { desktopExtCmd = v; }
        @Implementation protected String getTheme() { return theme; }
        @Implementation protected void setTheme(String v) { theme = v; }
        @Implementation protected boolean getShareLAN() { return shareLAN; }
        @Implementation protected void setShareLAN(boolean v) { shareLAN = v; }
        @Implementation protected String getHostname() { return hostname; }
        @Implementation protected void setHostname(String v) { hostname = v; }
        @Implementation protected long getBackupPruneDepth() { return backupPruneDepth; }
        @Implementation protected void setBackupPruneDepth(long v) { backupPruneDepth = v; }
        @Implementation protected long getActiveGitIndex() { return activeGitIndex; }
        @Implementation protected void setActiveGitIndex(long v) { activeGitIndex = v; }
        @Implementation protected boolean getSearchEnabled() { return searchEnabled; }
        @Implementation protected void setSearchEnabled(boolean v) { searchEnabled = v; }
        @Implementation protected boolean getSearchBundled() { return searchBundled; }
        @Implementation protected void setSearchBundled(boolean v) { searchBundled = v; }
        @Implementation protected String getSearchScope() { return searchScope; }
        @Implementation protected void setSearchScope(String v) { searchScope = v; }
        @Implementation protected long getMaxUploadSizeMB() { return maxUploadSizeMB; }
        @Implementation protected void setMaxUploadSizeMB(long v) { maxUploadSizeMB = v; }
        @Implementation protected boolean getEnableIntentURI() { return enableIntentURI; }
        @Implementation protected void setEnableIntentURI(boolean v) { enableIntentURI = v; }
        @Implementation protected boolean getEnableTermuxIntent() { return enableTermuxIntent; }
        @Implementation protected void setEnableTermuxIntent(boolean v) { enableTermuxIntent = v; }
        @Implementation protected String getAndroidFullscreen() { return androidFullscreen; }
        @Implementation protected void setAndroidFullscreen(String v) { androidFullscreen = v; }
        @Implementation protected boolean getLogDebug() { return logDebug; }
        @Implementation protected void setLogDebug(boolean v) { logDebug = v; }
        @Implementation protected boolean getLogInfo() { return logInfo; }
        @Implementation protected void setLogInfo(boolean v) { logInfo = v; }
    }

    @Implements(GitServerConfig.class)
    public static class ShadowGitServerConfig {
        private String name = "", url = "", sshKeyData = "", password = "";

        @Implementation protected static int __New() { return newRefnum(); }
        @Implementation protected String getName() { return name; }
        @Implementation protected void setName(String v) { name = v; }
        @Implementation protected String getURL() { return url; }
        @Implementation protected void setURL(String v) { url = v; }
        @Implementation protected String getSSHKeyData() { return sshKeyData; }
        @Implementation protected void setSSHKeyData(String v) { sshKeyData = v; }
        @Implementation protected String getPassword() { return password; }
        @Implementation protected void setPassword(String v) { password = v; }
    }

    @Implements(JSLogger.class)
    public static class ShadowJSLogger {
        @Implementation protected static int __New() { return newRefnum(); }

        /** Writes the bytes to standard output. */
        @Implementation
        protected long write(byte[] data) {
            System.out.write(data, 0, data.length);
            System.out.flush();
            return data.length;
        }
    }

    /** File operations on paths under root, which is "" (the working folder) for one made from Java. */
    @Implements(NoLockFS.class)
    public static class ShadowNoLockFS {
        private String root = "";

        private Path under(String name) {
            return Paths.get(root).resolve(name);
        }

        @Implementation protected static int __New() { return newRefnum(); }
        @Implementation protected String root() { return root; }

        @Implementation
        protected void rename(String oldname, String newname) {
            io(() -> Files.move(under(oldname), under(newname), StandardCopyOption.REPLACE_EXISTING));
        }

        @Implementation
        protected void remove(String name) {
            io(() -> {
                Files.delete(under(name));
                return null;
            });
        }

        @Implementation
        protected void symlink(String oldname, String newname) {
            io(() -> Files.createSymbolicLink(under(newname), Paths.get(oldname)));
        }

        @Implementation
        protected String readlink(String name) {
            return io(() -> Files.readSymbolicLink(under(name))).toString();
        }
    }

    /** One made from Java wraps no file: all but lock and unlock fail with "invalid argument". */
    @Implements(NoLockFile.class)
    public static class ShadowNoLockFile {
        private static RuntimeException invalid() {
            return new IllegalArgumentException("invalid argument");
        }

        @Implementation protected static int __New() { return newRefnum(); }
        @Implementation protected String name() { throw invalid(); }
        @Implementation protected void truncate(long size) { throw invalid(); }
        @Implementation protected long read(byte[] p) { throw invalid(); }
        @Implementation protected void close() { throw invalid(); }
        @Implementation protected long write(byte[] p) { throw invalid(); }
        @Implementation protected long readAt(byte[] p, long off) { throw invalid(); }
        @Implementation protected long seek(long offset, long whence) { throw invalid(); }
    }
}
