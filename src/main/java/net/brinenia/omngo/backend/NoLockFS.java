/*
 * Wraps a native file-system object offering root, rename, remove, symlink and readlink, all of
 * which take or return path strings. It exposes no fields, so equals treats any two non-null
 * NoLockFS objects as equal, hashCode is always 1 and toString is "NoLockFS{}". The static block
 * initializes Backend before any native call.
 */
package net.brinenia.omngo.backend;

import go.Seq;

public final class NoLockFS implements Seq.Proxy {
	static {
		Backend.touch();
	}

	private final int refnum;

	@Override public final int incRefnum() {
		Seq.incGoRef(refnum, this);
		return refnum;
	}

	public NoLockFS(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

	public NoLockFS() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }

	private static native int __New();

	public native String root();
	public native void rename(String oldname, String newname);
	public native void remove(String name);
	public native void symlink(String oldname, String newname);
	public native String readlink(String name);

	@Override public boolean equals(Object o) {
		if (o == null || !(o instanceof NoLockFS)) {
			return false;
		}
		return true;
	}

	@Override public int hashCode() {
		return java.util.Arrays.hashCode(new Object[] {});
	}
	@Override public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("NoLockFS").append("{");
		return b.append("}").toString();
	}
}
