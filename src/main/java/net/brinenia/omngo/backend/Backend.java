/*
 * Initializes the bound package and exposes its package-level functions, shared error values and
 * string constants. The static block forces the Seq class to initialize and then calls the native
 * _init. Each other bound class calls the empty touch() from its own static block, so this setup
 * runs before any of their native methods.
 */
package net.brinenia.omngo.backend;

import go.Seq;

public abstract class Backend {
	static {
		Seq.touch();
		_init();
	}
	private Backend() {} // uninstantiable

	// touch is called from the other bound classes to initialize this package
	public static void touch() {}

	private static native void _init();

	public static final String APP_VERSION = "26.09.62";
	public static native App startServer(String storageDir, long port);
	/**
	 * Each error value has a native get and set pair, so callers read the current Exception object
	 * from the native side rather than a Java constant.
	 */
	public static native Exception getErrCommitMessageRequired();
	public static native void setErrCommitMessageRequired(Exception v);
	public static native Exception getErrSyncConflict();
	public static native void setErrSyncConflict(Exception v);
	public static native Exception getErrPushConflict();
	public static native void setErrPushConflict(Exception v);
	public static native void setAndroidPackage(String packageName);
	public static native void setLANAddresses(String addrs);
	public static native boolean assetsRefreshed();
	public static final String FullscreenOff = "off";
	public static final String FullscreenOn = "fullscreen";
	public static final String FullscreenImmersive = "immersive";
	public static final String SearchScopePage = "page";
	public static final String SearchScopeAll = "all";
	public static final String SearchKindMD = "md";
	public static final String SearchKindJSON = "json";
	public static final String SearchKindJS = "js";
	public static final String SearchKindBookmarks = "bookmarks";
	public static final String SearchKindUserJSON = "user_json";
	public static final String ThemeAuto = "auto";
	public static final String ThemeLight = "light";
	public static final String ThemeDark = "dark";
}
