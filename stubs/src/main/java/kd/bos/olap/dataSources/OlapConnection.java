/* Stand-in for the kd.bos.olap class of this name: only the members kd.fi.psa.common calls.
 * It connects to a cube of the in-memory OlapServer by connect serial and credentials. */
package kd.bos.olap.dataSources;

import kd.bos.olap.server.OlapServer;

public class OlapConnection {
    private final String connectSerial;
    private String userName;
    private String password;
    private OlapServer.Cube cube;

    public OlapConnection(String connectSerial) {
        this.connectSerial = connectSerial;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void Open() {
        OlapServer.Cube found = OlapServer.findBySerial(connectSerial);
        if (found == null) {
            throw new IllegalStateException("No OLAP server answers at " + connectSerial);
        }
        if (!found.userName.equals(userName) || !found.password.equals(password)) {
            throw new IllegalStateException("OLAP login failed for user " + userName);
        }
        cube = found;
    }

    public void Close() {
        cube = null;
    }

    OlapServer.Cube openCube() {
        if (cube == null) {
            throw new IllegalStateException("The OLAP connection is not open");
        }
        return cube;
    }
}
