/*
 * Checks that the client's download access copies the bytes the server holds under a name into a
 * local path, and that a name the server holds nothing under gives null.
 */
package com.cydavik.cc.ui.connection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import com.cydavik.cc.ui.ServerStandIn;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DownloadAccessTest {

	@Rule
	public ServerStandIn standIn = new ServerStandIn();

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void downloadsAFileTheServerHoldsIntoALocalFile() throws Exception {
		byte[] backup = "backup of the server".getBytes(StandardCharsets.UTF_8);
		standIn.server.getState().files.put("nightly.bak", backup);
		File local = new File(folder.getRoot(), "copy.bak");

		File downloaded = standIn.ctx.getAccess().getDownloadAccess().download("nightly.bak", local.getPath());

		// The bytes are read back from the returned File, so download must both write the content
		// and return a file that exists.
		assertArrayEquals(backup, Files.readAllBytes(downloaded.toPath()));
	}

	@Test
	public void aFileTheServerDoesNotHoldGivesNoFile() {
		assertNull(standIn.ctx.getAccess().getDownloadAccess().download("missing.bak",
				new File(folder.getRoot(), "missing.bak").getPath()));
	}
}
