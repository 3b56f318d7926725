import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.net.ftp.FTPClient;

public class FtpCopyFile {

    /**
     * Paths are joined by plain concatenation, so pathOutputFile and directoryServer need their
     * own trailing separator. Returns false when the server refuses the transfer or on IOException,
     * and then leaves no local file behind.
     */
    public boolean copyFile(FTPClient ftp, String pathOutputFile, String directoryServer, String fileNameServer) {
        boolean status = true;
        System.out.println("file OutPut From FTP : " + pathOutputFile + fileNameServer);
        System.out.println("Dir Server FTP : " + directoryServer);    
        File fileOut = new File(pathOutputFile+fileNameServer);
       
        try {
            // An existing local file is left untouched and still counts as success.
            if (fileOut.exists()) {
				
                System.out.println("skip yang ini");
            } else {
                try (FileOutputStream dfile = new FileOutputStream(fileOut)) {
                    status = ftp.retrieveFile(directoryServer + fileNameServer, dfile);
                }
            }
        } catch (IOException e) {
            status = false;
        }
        // A failed download would otherwise leave a file that a later run skips as present.
        if (!status) fileOut.delete();
        return status;
    }
}
