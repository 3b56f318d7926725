import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.net.ftp.FTPClient;

public class FTPUploadDemo {
	public static void main(String[] args) {
		FTPClient client = new FTPClient();
		String filename = "E:/tes.zip";
		ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
	
		// getResourceAsStream looks the name up on the classpath, not the file system, and returns
		// null when absent.
		try (InputStream is = classLoader.getResourceAsStream(filename)) {
			client.connect("203.0.113.10", 21);
			client.login("FTP_USERNAME", "FTP_PASSWORD");
			client.storeFile(filename, is);
			client.logout();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs even when connect or login threw, so the socket is always released.
			try {
				client.disconnect();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
