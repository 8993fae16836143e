/*
 * Holds the application settings as a native object reached through an integer reference, with a
 * native getter and setter for each field. No field value is stored in Java, so every read and
 * write goes to the native side. equals, hashCode and toString each walk the same 21 fields in the
 * same order. Comparing two configs can therefore take up to 42 native calls. The static block
 * runs Backend initialization first, so the native library is ready before any accessor is
 * reached.
 */
package net.brinenia.omngo.backend;

import go.Seq;

public final class Config implements Seq.Proxy {
	static {
		Backend.touch();
	}

	/**
	 * The only Java-side state, assigned once in a constructor and never changed; incRefnum
	 * returns it after incrementing its count through Seq.incGoRef.
	 */
	private final int refnum;

	@Override public final int incRefnum() {
		Seq.incGoRef(refnum, this);
		return refnum;
	}

	/**
	 * Wraps a reference number that already exists and registers this wrapper with Seq.trackGoRef;
	 * no new native object is created.
	 */
	public Config(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

	/**
	 * Allocates a fresh native settings object through __New before registering it, so its fields
	 * start with whatever values the native side gives a new object.
	 */
	public Config() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }

	private static native int __New();

	/**
	 * Setters write straight to the native object, and there is no Java copy that could fall out
	 * of step with it.
	 */
	public final native boolean getForcePullOneTime();
	public final native void setForcePullOneTime(boolean v);
	/**
	 * Integer settings such as the port, prune depth, git index and upload size cross the binding
	 * as Java long values.
	 */
	public final native long getServerPort();
	public final native void setServerPort(long v);
	public final native String getAdminPassword();
	public final native void setAdminPassword(String v);
	public final native String getGuestPassword();
	public final native void setGuestPassword(String v);
	public final native String getAuthor();
	public final native void setAuthor(String v);
	public final native boolean getUseInternalEd();
	public final native void setUseInternalEd(boolean v);
	public final native String getDesktopExtCmd();
	public final native void setDesktopExtCmd(String v);
	public final native String getTheme();
	public final native void setTheme(String v);
	public final native boolean getShareLAN();
	public final native void setShareLAN(boolean v);
	public final native String getHostname();
	public final native void setHostname(String v);
	public final native long getBackupPruneDepth();
	public final native void setBackupPruneDepth(long v);
	public final native long getActiveGitIndex();
	public final native void setActiveGitIndex(long v);
	public final native boolean getSearchEnabled();
	public final native void setSearchEnabled(boolean v);
	public final native boolean getSearchBundled();
	public final native void setSearchBundled(boolean v);
	public final native String getSearchScope();
	public final native void setSearchScope(String v);
	public final native long getMaxUploadSizeMB();
	public final native void setMaxUploadSizeMB(long v);
	public final native boolean getEnableIntentURI();
	public final native void setEnableIntentURI(boolean v);
	public final native boolean getEnableTermuxIntent();
	public final native void setEnableTermuxIntent(boolean v);
	public final native String getAndroidFullscreen();
	public final native void setAndroidFullscreen(String v);
	public final native boolean getLogDebug();
	public final native void setLogDebug(boolean v);
	public final native boolean getLogInfo();
	public final native void setLogInfo(boolean v);

	/**
	 * Any argument that is not a Config, null included, is unequal. Otherwise the fields are
	 * compared in declaration order, and the first difference returns false without calling the
	 * remaining getters.
	 */
	@Override public boolean equals(Object o) {
		if (o == null || !(o instanceof Config)) {
			return false;
		}
		Config proxy = (Config)o;
		// Boolean and long settings are compared directly with !=.
		if (this.getForcePullOneTime() != proxy.getForcePullOneTime()) {
			return false;
		}
		if (this.getServerPort() != proxy.getServerPort()) {
			return false;
		}
		// Strings are compared null-safely. Two nulls match, a null against a value does not, and
		// otherwise String.equals decides.
		String t2 = this.getAdminPassword();
		String t3 = proxy.getAdminPassword();
		if (t2 == null) {
			if (t3 != null)
				return false;
		} else if (!t2.equals(t3)) {
			return false;
		}
		String t4 = this.getGuestPassword();
		String t5 = proxy.getGuestPassword();
		if (t4 == null) {
			if (t5 != null)
				return false;
		} else if (!t4.equals(t5)) {
			return false;
		}
		String t6 = this.getAuthor();
		String t7 = proxy.getAuthor();
		if (t6 == null) {
			if (t7 != null)
				return false;
		} else if (!t6.equals(t7)) {
			return false;
		}
		if (this.getUseInternalEd() != proxy.getUseInternalEd()) {
			return false;
		}
		String t9 = this.getDesktopExtCmd();
		String t10 = proxy.getDesktopExtCmd();
		if (t9 == null) {
			if (t10 != null)
				return false;
		} else if (!t9.equals(t10)) {
			return false;
		}
		String t11 = this.getTheme();
		String t12 = proxy.getTheme();
		if (t11 == null) {
			if (t12 != null)
				return false;
		} else if (!t11.equals(t12)) {
			return false;
		}
		if (this.getShareLAN() != proxy.getShareLAN()) {
			return false;
		}
		String t14 = this.getHostname();
		String t15 = proxy.getHostname();
		if (t14 == null) {
			if (t15 != null)
				return false;
		} else if (!t14.equals(t15)) {
			return false;
		}
		if (this.getBackupPruneDepth() != proxy.getBackupPruneDepth()) {
			return false;
		}
		if (this.getActiveGitIndex() != proxy.getActiveGitIndex()) {
			return false;
		}
		if (this.getSearchEnabled() != proxy.getSearchEnabled()) {
			return false;
		}
		if (this.getSearchBundled() != proxy.getSearchBundled()) {
			return false;
		}
		String t20 = this.getSearchScope();
		String t21 = proxy.getSearchScope();
		if (t20 == null) {
			if (t21 != null)
				return false;
		} else if (!t20.equals(t21)) {
			return false;
		}
		if (this.getMaxUploadSizeMB() != proxy.getMaxUploadSizeMB()) {
			return false;
		}
		if (this.getEnableIntentURI() != proxy.getEnableIntentURI()) {
			return false;
		}
		if (this.getEnableTermuxIntent() != proxy.getEnableTermuxIntent()) {
			return false;
		}
		String t25 = this.getAndroidFullscreen();
		String t26 = proxy.getAndroidFullscreen();
		if (t25 == null) {
			if (t26 != null)
				return false;
		} else if (!t25.equals(t26)) {
			return false;
		}
		if (this.getLogDebug() != proxy.getLogDebug()) {
			return false;
		}
		if (this.getLogInfo() != proxy.getLogInfo()) {
			return false;
		}
		// Reached only when all 21 fields match.
		return true;
	}

	/**
	 * Primitives are boxed before hashing: a Boolean hashes to 1231 or 1237, and a Long to the XOR
	 * of its high and low halves. They are combined with Arrays.hashCode in the same order equals
	 * uses, so equal configs hash alike.
	 */
	@Override public int hashCode() {
		return java.util.Arrays.hashCode(new Object[] {this.getForcePullOneTime(), this.getServerPort(), this.getAdminPassword(), this.getGuestPassword(), this.getAuthor(), this.getUseInternalEd(), this.getDesktopExtCmd(), this.getTheme(), this.getShareLAN(), this.getHostname(), this.getBackupPruneDepth(), this.getActiveGitIndex(), this.getSearchEnabled(), this.getSearchBundled(), this.getSearchScope(), this.getMaxUploadSizeMB(), this.getEnableIntentURI(), this.getEnableTermuxIntent(), this.getAndroidFullscreen(), this.getLogDebug(), this.getLogInfo()});
	}
	/**
	 * Lists every field, prints null strings as "null" and puts a comma after each entry including
	 * the last, for example Config{ForcePullOneTime:false,ServerPort:8080,...,LogInfo:true,}.
	 */
	@Override public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("Config").append("{");
		b.append("ForcePullOneTime:").append(getForcePullOneTime()).append(",");
		b.append("ServerPort:").append(getServerPort()).append(",");
		b.append("AdminPassword:").append(getAdminPassword()).append(",");
		b.append("GuestPassword:").append(getGuestPassword()).append(",");
		b.append("Author:").append(getAuthor()).append(",");
		b.append("UseInternalEd:").append(getUseInternalEd()).append(",");
		b.append("DesktopExtCmd:").append(getDesktopExtCmd()).append(",");
		b.append("Theme:").append(getTheme()).append(",");
		b.append("ShareLAN:").append(getShareLAN()).append(",");
		b.append("Hostname:").append(getHostname()).append(",");
		b.append("BackupPruneDepth:").append(getBackupPruneDepth()).append(",");
		b.append("ActiveGitIndex:").append(getActiveGitIndex()).append(",");
		b.append("SearchEnabled:").append(getSearchEnabled()).append(",");
		b.append("SearchBundled:").append(getSearchBundled()).append(",");
		b.append("SearchScope:").append(getSearchScope()).append(",");
		b.append("MaxUploadSizeMB:").append(getMaxUploadSizeMB()).append(",");
		b.append("EnableIntentURI:").append(getEnableIntentURI()).append(",");
		b.append("EnableTermuxIntent:").append(getEnableTermuxIntent()).append(",");
		b.append("AndroidFullscreen:").append(getAndroidFullscreen()).append(",");
		b.append("LogDebug:").append(getLogDebug()).append(",");
		b.append("LogInfo:").append(getLogInfo()).append(",");
		return b.append("}").toString();
	}
}
