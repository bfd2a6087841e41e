package com.cydavik.cc.ui.utils;

import java.io.IOException;
import java.io.InputStream;
import java.security.CodeSigner;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Checks of the files the client hands to the server.
 */
public class FileVerification {

	private FileVerification() {
	}

	/**
	 * Checks that a jar comes whole from the holder of a certificate, with the JDK's own jar
	 * verification.
	 */
	public static class JarVerifier {

		private final JarFile jarFile;

		/**
		 * @param jarFile the jar, opened for verification (JarFile's default)
		 */
		public JarVerifier(JarFile jarFile) {
			this.jarFile = jarFile;
		}

		/**
		 * Reads every entry, which makes the JDK check its digest against the jar's signatures,
		 * and checks that each one, but the manifest and the signature files, is signed by the
		 * certificate's holder.
		 *
		 * @throws SecurityException when an entry is altered, unsigned or signed by someone else,
		 *             or when the jar holds nothing signed
		 */
		public void verify(X509Certificate certificate) throws IOException {
			byte[] buffer = new byte[8192];
			boolean signed = false;
			try {
				Enumeration<JarEntry> entries = jarFile.entries();
				while (entries.hasMoreElements()) {
					JarEntry entry = entries.nextElement();
					try (InputStream in = jarFile.getInputStream(entry)) {
						// The JDK checks an entry's digest, and sets its code signers, only once
						// its stream has been read to the end.
						while (in.read(buffer) != -1) {
							// read to the end so the JDK checks the entry's digest
						}
					}
					// Directories and the signature files carry no signers of their own.
					if (entry.isDirectory() || isSignatureFile(entry.getName())) {
						continue;
					}
					if (!isSignedBy(entry.getCodeSigners(), certificate)) {
						throw new SecurityException(entry.getName() + " is not signed by " + certificate.getSubjectX500Principal());
					}
					signed = true;
				}
			} finally {
				// The jar is closed even when the check fails, so a verifier can be used only
				// once.
				jarFile.close();
			}
			if (!signed) {
				throw new SecurityException("The jar holds nothing signed.");
			}
		}

		private static boolean isSignatureFile(String name) {
			String upper = name.toUpperCase();
			// Only files directly in META-INF count here. 9 is the length of "META-INF/", so
			// META-INF/x/A.SF is checked like any other entry.
			if (!upper.startsWith("META-INF/") || upper.indexOf('/', 9) >= 0) {
				return false;
			}
			return upper.equals(JarFile.MANIFEST_NAME) || upper.endsWith(".SF") || upper.endsWith(".RSA")
					|| upper.endsWith(".DSA") || upper.endsWith(".EC") || upper.startsWith("META-INF/SIG-");
		}

		private static boolean isSignedBy(CodeSigner[] signers, X509Certificate certificate) {
			if (signers == null) {
				return false;
			}
			for (CodeSigner signer : signers) {
				// The first certificate of the path is the signer's own, so a match on an issuer's
				// certificate does not count.
				Certificate first = signer.getSignerCertPath().getCertificates().get(0);
				if (first.equals(certificate)) {
					return true;
				}
			}
			return false;
		}
	}
}
