/*
 * Connects and logs in an FTP client, then judges success only by the reply code that follows. On
 * a non-positive reply it prints a failure and disconnects. Socket and I/O errors are printed and
 * leave the result false.
 */
import java.io.IOException;
import java.net.SocketException;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

public class FtpConnection {

    public boolean connect(FTPClient ftp, String server, String username, String password) {
        boolean status = false;
        try {
            ftp.connect(server);
            ftp.login(username, password);
            // The code comes from the last command, the login, so rejected credentials take the
            // else branch even though login's own boolean is ignored.
            int reply = ftp.getReplyCode();
            if (FTPReply.isPositiveCompletion(reply)) {
                System.out.println("Koneksi Berhasil");
                status = true;
            } else {
                System.out.println("Koneksi Gagal");
                ftp.disconnect();
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return status;
    }
}
