// Stand-in for the central host's FTP server (Apache FtpServer): the account that FTPUploadDemo
// uses, with write rights on a home folder of its own; any other login is refused.
// Arguments: address, port, home folder.

import java.io.File;
import java.util.List;

import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.apache.ftpserver.ftplet.UserManager;

public class FtpStandIn {

    public static void main(String[] args) throws Exception {
        FtpServerFactory serverFactory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress(args[0]);
        listener.setPort(Integer.parseInt(args[1]));
        serverFactory.addListener("default", listener.createListener());

        UserManager userManager = new PropertiesUserManagerFactory().createUserManager();
        BaseUser user = new BaseUser();
        user.setName("FTP_USERNAME");
        user.setPassword("FTP_PASSWORD");
        // getAbsolutePath resolves a relative third argument against the folder the process was
        // started in.
        user.setHomeDirectory(new File(args[2]).getAbsolutePath());
        user.setAuthorities(List.of(new WritePermission()));
        userManager.save(user);
        serverFactory.setUserManager(userManager);

        serverFactory.createServer().start();
    }
}
