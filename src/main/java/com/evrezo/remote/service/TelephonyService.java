/*
 * Lets callers ask a telephony service whether the phone is idle; isPhoneBusy treats false as a
 * call in progress.
 */
package com.evrezo.remote.service;

public interface TelephonyService {
	boolean isIdle();
}
