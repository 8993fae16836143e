/*
 * Holds four string settings (name, URL, SSH key data and password) as a native object behind an
 * integer reference, with a native getter and setter for each. equals, hashCode and toString all
 * read the four fields in the same order. Two wrappers with matching values are therefore equal
 * and hash alike even when they refer to different native objects.
 */
package net.brinenia.omngo.backend;

import go.Seq;

public final class GitServerConfig implements Seq.Proxy {
	static {
		Backend.touch();
	}

	private final int refnum;

	@Override public final int incRefnum() {
		Seq.incGoRef(refnum, this);
		return refnum;
	}

	public GitServerConfig(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

	public GitServerConfig() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }

	private static native int __New();

	public final native String getName();
	public final native void setName(String v);
	public final native String getURL();
	public final native void setURL(String v);
	public final native String getSSHKeyData();
	public final native void setSSHKeyData(String v);
	public final native String getPassword();
	public final native void setPassword(String v);

	/**
	 * Each field is compared null-safely; the first mismatch returns false, and the later getters
	 * are not called.
	 */
	@Override public boolean equals(Object o) {
		if (o == null || !(o instanceof GitServerConfig)) {
			return false;
		}
		GitServerConfig proxy = (GitServerConfig)o;
		String t0 = this.getName();
		String t1 = proxy.getName();
		if (t0 == null) {
			if (t1 != null)
				return false;
		} else if (!t0.equals(t1)) {
			return false;
		}
		String t2 = this.getURL();
		String t3 = proxy.getURL();
		if (t2 == null) {
			if (t3 != null)
				return false;
		} else if (!t2.equals(t3)) {
			return false;
		}
		String t4 = this.getSSHKeyData();
		String t5 = proxy.getSSHKeyData();
		if (t4 == null) {
			if (t5 != null)
				return false;
		} else if (!t4.equals(t5)) {
			return false;
		}
		String t6 = this.getPassword();
		String t7 = proxy.getPassword();
		if (t6 == null) {
			if (t7 != null)
				return false;
		} else if (!t6.equals(t7)) {
			return false;
		}
		return true;
	}

	@Override public int hashCode() {
		return java.util.Arrays.hashCode(new Object[] {this.getName(), this.getURL(), this.getSSHKeyData(), this.getPassword()});
	}
	/**
	 * Prints every field followed by a comma, the last included, for example
	 * GitServerConfig{Name:origin,URL:null,SSHKeyData:null,Password:null,}.
	 */
	@Override public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("GitServerConfig").append("{");
		b.append("Name:").append(getName()).append(",");
		b.append("URL:").append(getURL()).append(",");
		b.append("SSHKeyData:").append(getSSHKeyData()).append(",");
		b.append("Password:").append(getPassword()).append(",");
		return b.append("}").toString();
	}
}
