/*
 * Wraps a native object whose only operation is write, which takes a byte array and returns a
 * long. It exposes no fields. So equals accepts any non-null JSLogger, every instance hashes to 1
 * (Arrays.hashCode of an empty array), and toString always returns "JSLogger{}".
 */
package net.brinenia.omngo.backend;

import go.Seq;

public final class JSLogger implements Seq.Proxy {
	static {
		Backend.touch();
	}

	private final int refnum;

	@Override public final int incRefnum() {
		Seq.incGoRef(refnum, this);
		return refnum;
	}

	public JSLogger(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

	public JSLogger() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }

	private static native int __New();

	public native long write(byte[] data);

	@Override public boolean equals(Object o) {
		if (o == null || !(o instanceof JSLogger)) {
			return false;
		}
		return true;
	}

	@Override public int hashCode() {
		return java.util.Arrays.hashCode(new Object[] {});
	}
	@Override public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("JSLogger").append("{");
		return b.append("}").toString();
	}
}
