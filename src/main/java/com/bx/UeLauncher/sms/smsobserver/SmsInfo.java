package com.bx.UeLauncher.sms.smsobserver;

import java.io.Serializable;

public final class SmsInfo implements Serializable {

	public final String getPhone() {
		return null;
	}

	public final String getBody() {
		return null;
	}

	public final String toString() {
		return "id = 0;type = " + 0 + ";protocol = "
						+ 0 + ";phone = " + getPhone() + ";body = "
						+ getBody();
	}
}
