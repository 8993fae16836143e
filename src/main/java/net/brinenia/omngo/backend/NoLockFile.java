/*
 * Wraps a native open-file object offering reads, writes, positioned reads, seeking, truncation,
 * closing, lock and unlock. Byte counts, sizes and offsets are passed as long. It exposes no
 * fields, so any two non-null NoLockFile objects are equal, every instance hashes to 1 and
 * toString gives "NoLockFile{}".
 */
package net.brinenia.omngo.backend;

import go.Seq;

public final class NoLockFile implements Seq.Proxy {
	static {
		Backend.touch();
	}

	private final int refnum;

	@Override public final int incRefnum() {
		Seq.incGoRef(refnum, this);
		return refnum;
	}

	public NoLockFile(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

	public NoLockFile() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }

	private static native int __New();

	public native String name();
	public native void truncate(long size);
	public native long read(byte[] p);
	public native void close();
	public native long write(byte[] p);
	public native long readAt(byte[] p, long off);
	public native long seek(long offset, long whence);
	public native void lock();
	public native void unlock();

	@Override public boolean equals(Object o) {
		if (o == null || !(o instanceof NoLockFile)) {
			return false;
		}
		return true;
	}

	@Override public int hashCode() {
		return java.util.Arrays.hashCode(new Object[] {});
	}
	@Override public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("NoLockFile").append("{");
		return b.append("}").toString();
	}
}
