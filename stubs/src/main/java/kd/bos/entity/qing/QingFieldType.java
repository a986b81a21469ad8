/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.entity.qing;

public enum QingFieldType {
    String(0), Int(1), Number(2), Date(3), DateTime(4), Boolean(5), BaseData(6);

    private final int number;

    QingFieldType(int number) {
        this.number = number;
    }

    public int toNumber() {
        return number;
    }
}
