/*
 * Holds the handler message codes, version-file field names, package naming and settings key that
 * the update classes share.
 */
package com.bx.UeLauncher.update;

public final class UpdateConstants {
    public static final String UPDATEXML_URL = "http://update.example/launcher/version.xml";
    /**
     * UPDATE_PROGRESS_BAR, START_INSTALL_ACTIVITY and MSG_CHECK_UPDATE_COMPLETE are used as
     * message what values. NETWORK_UNAVILABLE, NONEED_UPDATE and NEED_UPDATE travel as the status
     * in the completion message's obj.
     */
    public static final int MSG_CHECK_UPDATE_COMPLETE = 4;
    public static final int NETWORK_UNAVILABLE = 5;
    public static final int NONEED_UPDATE = 6;
    public static final int NEED_UPDATE = 7;
    public static final int START_INSTALL_ACTIVITY = 2;
    public static final int UPDATE_PROGRESS_BAR = 1;

	public static final String APK_URL = "http://update.example/launcher/";
	/**
	 * The version name replaces %s, so version name 1.2 gives a file name ending in v1.2.apk.
	 */
	public static final String APK_NAMEFORMAT = "jianyibao_v%s.apk";
	public static final String APK_VERIONSION_XML_VERSIONCODE = "versioncode";
	public static final String APK_VERIONSION_XML_VERSIONNAME = "versionname";
	public static final String APK_VERIONSION_XML_CHANGE = "change";
	public static final String UEFONE_DOWNLOADED_APK_INFO_KEY = "uefone.lastupdate.version.info";
	
}
