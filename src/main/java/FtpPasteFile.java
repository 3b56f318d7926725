import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

public class FtpPasteFile {
    
    /**
     * Uploads pathFile+file to dirFtp+file; both directories need a trailing separator. A missing
     * local file is only logged, while other IOExceptions, a refused upload among them, reach the
     * caller.
     */
    public void paste(FTPClient ftp,String dirFtp,String pathFile,String file) throws IOException {
        FileInputStream fin=null;
        try {
            fin = new FileInputStream (pathFile+file);
            // Binary mode transfers bytes unchanged; ASCII mode would convert line endings.
            ftp.setFileType(FTP.BINARY_FILE_TYPE);
            if (!ftp.storeFile(dirFtp+file, fin)) throw new IOException(ftp.getReplyString());
        } catch (FileNotFoundException ex) {
            Logger.getLogger(FtpPasteFile.class.getName()).log(Level.SEVERE, null, ex);
        }  finally {
            if (fin != null) {
                try {
                    fin.close();
                } catch (IOException ex) {
                    Logger.getLogger(FtpPasteFile.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
           
    }

    
}
