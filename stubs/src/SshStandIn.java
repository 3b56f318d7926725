// Stand-in for the central host's SSH server (Apache MINA SSHD): password login for the account
// that Global.Utilities uses, SFTP on a folder of its own and direct-tcpip forwarding.
// Arguments: address, port, SFTP root folder, host key file.

import java.nio.file.Paths;
import java.util.List;

import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.auth.password.UserAuthPasswordFactory;
import org.apache.sshd.server.forward.AcceptAllForwardingFilter;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;

public class SshStandIn {

    public static void main(String[] args) throws Exception {
        SshServer sshd = SshServer.setUpDefaultServer();
        sshd.setHost(args[0]);
        sshd.setPort(Integer.parseInt(args[1]));
        sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider(Paths.get(args[3])));
        sshd.setUserAuthFactories(List.of(UserAuthPasswordFactory.INSTANCE));
        sshd.setPasswordAuthenticator((user, password, session) ->
                "membership".equals(user) && "SSH_PASSWORD".equals(password));
        sshd.setFileSystemFactory(new VirtualFileSystemFactory(Paths.get(args[2]).toAbsolutePath()));
        sshd.setSubsystemFactories(List.of(new SftpSubsystemFactory()));
        sshd.setForwardingFilter(AcceptAllForwardingFilter.INSTANCE);
        sshd.start();
        // Joining the current thread never returns, which keeps main, and so the process, alive
        // after start returns.
        Thread.currentThread().join();
    }
}
