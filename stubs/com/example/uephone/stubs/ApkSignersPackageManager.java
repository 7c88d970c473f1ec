package com.example.uephone.stubs;

import android.app.ApplicationPackageManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

import java.io.IOException;
import java.io.InputStream;
import java.security.CodeSigner;
import java.security.cert.CertificateEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Stands in for the signer step of the package manager's archive parser, which Robolectric
 * cannot run on the JVM: getPackageArchiveInfo keeps Robolectric's answer read without
 * GET_SIGNATURES and, when GET_SIGNATURES is asked, fills {@code signatures} from the file's own
 * jar signature (verified by java.util.jar.JarFile, every entry read; the signers' certificates),
 * or answers null when the file is unsigned or its signature does not verify. Registered for every
 * start with {@code shadows=} in robolectric.properties.
 */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class ApkSignersPackageManager extends ShadowApplicationPackageManager {

	@Implementation
	@Override
	protected PackageInfo getPackageArchiveInfo(String archiveFilePath, int flags) {
		PackageInfo info = super.getPackageArchiveInfo(archiveFilePath, flags & ~PackageManager.GET_SIGNATURES);
		if (info != null && (flags & PackageManager.GET_SIGNATURES) != 0) {
			info.signatures = signers(archiveFilePath);
			if (info.signatures == null) {
				return null;
			}
		}
		return info;
	}

	/** The certificates of the signers of every entry outside META-INF/; null when one differs or none. */
	private static Signature[] signers(String path) {
		List<Signature> signers = null;
		byte[] buffer = new byte[8192];
		try (JarFile jar = new JarFile(path, true)) {
			for (JarEntry entry : Collections.list(jar.entries())) {
				if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
					continue;
				}
				try (InputStream in = jar.getInputStream(entry)) {
					while (in.read(buffer) != -1) {
						// a JarFile checks an entry's digest once it is read to the end
					}
				}
				CodeSigner[] codeSigners = entry.getCodeSigners();
				if (codeSigners == null) {
					return null;
				}
				List<Signature> these = new ArrayList<Signature>();
				for (CodeSigner signer : codeSigners) {
					these.add(new Signature(signer.getSignerCertPath().getCertificates().get(0).getEncoded()));
				}
				if (signers != null && !signers.equals(these)) {
					return null;
				}
				signers = these;
			}
		} catch (IOException | SecurityException | CertificateEncodingException e) {
			return null;
		}
		return signers == null ? null : signers.toArray(new Signature[0]);
	}
}
