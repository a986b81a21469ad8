/* Stand-in for the kd.bos.olap class of this name: only the members kd.fi.psa.common calls.
 * Under it a reader gives dimension values as member numbers. */
package kd.bos.olap.metadata;

public class StringMetadataBuilder {
    public static final StringMetadataBuilder INSTANCE = new StringMetadataBuilder();

    private StringMetadataBuilder() {
    }
}
