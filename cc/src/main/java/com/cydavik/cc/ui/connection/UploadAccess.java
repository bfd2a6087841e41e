package com.cydavik.cc.ui.connection;

import com.cydavik.cc.bl.objects.dto.upload.UploadFile;
import com.cydavik.cc.bl.objects.dto.upload.UploadRequest;
import com.cydavik.cc.ui.utils.ProgressDialog;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * Hands files to the server through its upload servlet.
 */
public class UploadAccess implements SecurityAccess {

	private static final String UPLOAD_PATH = "/CommandCenterWeb/upload.do";

	private Access access;

	protected UploadAccess(Access access) {
		this.access = access;
	}

	/**
	 * Sends the file, as a length-prefixed serialized UploadRequest followed by the file's bytes,
	 * and shows the progress in the dialog, if one is given.
	 *
	 * @param type what the file is for; the server keeps the files of each type apart
	 * @return the server's answer: where it keeps the file (getUploadedFile), or, with the mime
	 *         type "ERROR", why it refused it as the file name; null when the transfer failed
	 */
	public UploadFile upload(int type, File file, ProgressDialog dialog) {
		access.debug.printDebug("[UploadAccess][Upload][file]: " + file);
		if (dialog != null) {
			dialog.start(file.length());
		}
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL((access.isUseSSL() ? "https://" : "http://")
					+ access.getHostAddress() + ":" + access.getHostPort() + UPLOAD_PATH).openConnection();
			if (access.isUseSSL()) {
				((HttpsURLConnection) connection).setSSLSocketFactory(access.getCCContext().getSSLSocketFactory());
			}
			ByteArrayOutputStream request = new ByteArrayOutputStream();
			ObjectOutputStream objects = new ObjectOutputStream(request);
			objects.writeObject(new UploadRequest(access.getLoginID(), access.getLoginInfo(), file.getName(), type));
			// The stream is flushed so that request.size() counts every serialized byte before it
			// is used for the length and the prefix.
			objects.flush();

			connection.setRequestMethod("POST");
			connection.setUseCaches(false);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/octet-stream");
			// The length is fixed before anything is sent: 4 bytes for the prefix, the serialized
			// request, then the file. A 300-byte request and a 10000-byte file make 10304. The
			// bytes written must match it exactly, so the file must keep its size while it is
			// sent.
			connection.setFixedLengthStreamingMode(4 + request.size() + file.length());
			try (DataOutputStream out = new DataOutputStream(connection.getOutputStream());
					InputStream in = new FileInputStream(file)) {
				// The prefix is written as a big-endian int. It tells the server where the
				// serialized request ends and the file's bytes begin.
				out.writeInt(request.size());
				request.writeTo(out);
				byte[] page = new byte[8192];
				long sent = 0;
				int read;
				while ((read = in.read(page)) != -1) {
					out.write(page, 0, read);
					sent += read;
					if (dialog != null) {
						dialog.setProgress(sent);
					}
				}
			}
			try (ObjectInputStream in = new ObjectInputStream(connection.getInputStream())) {
				return (UploadFile) in.readObject();
			}
		} catch (IOException | ClassNotFoundException | ClassCastException e) {
			access.debug.printDebug(e);
			return null;
		} finally {
			// The dialog is finished on every path, including failures, so it never stays open.
			if (dialog != null) {
				dialog.finish();
			}
		}
	}

	/**
	 * Uploads are never refused here; each method is reported as permitted.
	 */
	public boolean hasPermissionOverMethod(String method) {
		return true;
	}
}
