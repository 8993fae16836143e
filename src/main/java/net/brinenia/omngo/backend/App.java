/*
 * Wraps a native application object behind an integer reference that the Seq runtime tracks, and
 * the static block runs Backend initialization before any native method can be reached. Identity
 * comes only from the storage directory, which equals, hashCode and toString each read through the
 * native getter on every call.
 */
package net.brinenia.omngo.backend;

import go.Seq;

public final class App implements Seq.Proxy {
	static {
		Backend.touch();
	}

	private final int refnum;

	@Override public final int incRefnum() {
		Seq.incGoRef(refnum, this);
		return refnum;
	}

	public App(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

	public App() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }

	private static native int __New();

	public final native String getStorageDir();
	public final native void setStorageDir(String v);
	public native long activeConnCount();
	public native String getConfigAuthor();
	public native long getServerPort();
	public native void waitUntilReady();
	public native void syncRepo(String address, String name);

	@Override public boolean equals(Object o) {
		if (o == null || !(o instanceof App)) {
			return false;
		}
		App proxy = (App)o;
		String t1 = this.getStorageDir();
		String t2 = proxy.getStorageDir();
		if (t1 == null) {
			if (t2 != null)
				return false;
		} else if (!t1.equals(t2)) {
			return false;
		}
		return true;
	}

	/**
	 * A null storage directory hashes to 31, which is Arrays.hashCode of a one-element array
	 * holding null; equals also treats two null directories as equal.
	 */
	@Override public int hashCode() {
		return java.util.Arrays.hashCode(new Object[] {this.getStorageDir()});
	}
	@Override public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("App").append("{");
		b.append("StorageDir:").append(getStorageDir()).append(",");
		return b.append("}").toString();
	}
}
