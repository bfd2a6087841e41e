/*
 * Fetches a named backup from the server's download endpoint and saves it to a local file.
 * download builds the URL from the host and port held by the shared Access object, using https
 * with the context's SSL socket factory when SSL is on and plain http otherwise. It posts a
 * length-prefixed serialized DownloadRequest carrying the login id, login info and backup name,
 * then streams the response body to disk.
 */
package com.cydavik.cc.ui.connection;

import com.cydavik.cc.bl.objects.dto.download.DownloadRequest;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public class DownloadAccess implements SecurityAccess {
	private Access access;

	protected DownloadAccess(Access access) {
		this.access = access;
	}

	/**
	 * Returns the written file, or null if any step throws; the exception is only printed. The
	 * local file is created before the body is read, so a failure while copying can leave it
	 * partly written.
	 */
	public File download(String backupName, String localFile) {
		try {
			URLConnection urlConnection = null;
			if (access.isUseSSL()) {
				URL downloadServletUrl = new URL(
						"https://" + access.getHostAddress() + ":"
								+ access.getHostPort()
								+ "/CommandCenterWeb/download.do");

				// The socket factory is set on the connection before getOutputStream opens it, so
				// the handshake uses the context's SSL settings.
				SSLSocketFactory sslSF = access.getCCContext().getSSLSocketFactory();
				urlConnection = (HttpsURLConnection) downloadServletUrl
						.openConnection();
				((HttpsURLConnection) urlConnection)
						.setSSLSocketFactory(sslSF);
			} else {
				URL downloadServletUrl = new URL(
						"http://" + access.getHostAddress() + ":"
							+ access.getHostPort()
							+ "/CommandCenterWeb/download.do");
				urlConnection = downloadServletUrl.openConnection();
			}
			// The POST method is set only when the connection is an HttpURLConnection, so the cast
			// cannot throw; a request body is written below.
			if (urlConnection instanceof HttpURLConnection) {
				((HttpURLConnection) urlConnection).setRequestMethod("POST");
			}
			// Caching is turned off so each call reaches the server rather than reusing an earlier
			// response.
			urlConnection.setUseCaches(false);
			urlConnection.setDefaultUseCaches(false);
			urlConnection.setDoInput(true);
			// getOutputStream throws unless doOutput is true, so this must come before the request
			// body is written.
			urlConnection.setDoOutput(true);
			urlConnection.setRequestProperty("Content-Type",
					"application/octet-stream");
			
			// The login id and info go with every request because each download is a separate
			// connection.
			DownloadRequest req = new DownloadRequest();
			req.setId(access.getLoginID());
			req.setInfo(access.getLoginInfo());
			req.setName(backupName);
			
			ByteArrayOutputStream reqBytesStream = new ByteArrayOutputStream();
			ObjectOutputStream reqObjectStream = new ObjectOutputStream(reqBytesStream);
			reqObjectStream.writeObject(req);
			byte[] reqBytes = reqBytesStream.toByteArray();

			// request is sent as a length-prefixed serialized object
			DataOutputStream dos = new DataOutputStream(urlConnection
					.getOutputStream());
			// For example, a 300-byte serialized request is sent as the 4-byte big-endian int 300
			// followed by those 300 bytes.
			dos.writeInt(reqBytes.length);
			dos.write(reqBytes);
			dos.flush();

			// getInputStream completes the request and waits for the reply; an HTTP error status
			// surfaces as an IOException, which the outer catch turns into null.
			DataInputStream dis = new DataInputStream(urlConnection
					.getInputStream());
			File downloadedFile = new File(localFile);
			// try-with-resources closes the file even when a read fails partway.
			try (FileOutputStream fos = new FileOutputStream(downloadedFile)) {
				byte[] page = new byte[1024];
				int sz = -1;
				// read may return fewer than 1024 bytes, so only sz bytes are written each pass; a
				// 2500-byte body arrives as 1024, 1024 and 452.
				while ((sz = dis.read(page)) != -1) {
					fos.write(page, 0, sz);
				}
				fos.flush();
			}
			return downloadedFile;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public boolean hasPermissionOverMethod(String method) {
		return true;
	}

	class DummyHostNameVerifier implements HostnameVerifier {
		public boolean verify(String hostname, SSLSession session) {
			return true;
		}
	}

	class DummyTrustManager implements X509TrustManager {
		public X509Certificate[] getAcceptedIssuers() {
			return new X509Certificate[] {};
		}

		public void checkClientTrusted(X509Certificate[] chain, String authType)
				throws CertificateException {
		}

		public void checkServerTrusted(X509Certificate[] chain, String authType)
				throws CertificateException {
		}
	}
}
