/*
 * Uploads one local file in binary mode over FTP to port 21 on a host read from the system
 * property host, which falls back to Global.Constants.host. The finally block always attempts a
 * disconnect, and its errors are printed.
 */
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

public class FTPUploadDemo {
	public static void main(String[] args) {
		FTPClient client = new FTPClient();
		String filename = "E:/tes.zip";
	
		try (InputStream is = new FileInputStream(filename)) {
			client.connect(System.getProperty("host", Global.Constants.host), 21);
			client.login("FTP_USERNAME", "FTP_PASSWORD");
			client.setFileType(FTP.BINARY_FILE_TYPE);
			// storeFile reports a refusal as false, so it becomes an IOException carrying the
			// server reply. The remote name is the same string as the local path.
			if (!client.storeFile(filename, is)) throw new IOException(client.getReplyString());
			client.logout();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				client.disconnect();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
