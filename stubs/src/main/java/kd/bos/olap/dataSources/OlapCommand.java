/* Stand-in for the kd.bos.olap class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.olap.dataSources;

import kd.bos.olap.metadata.StringMetadataBuilder;

public class OlapCommand {
    private final OlapConnection connection;
    private final SelectCommandInfo query;

    public OlapCommand(OlapConnection connection, SelectCommandInfo query) {
        this.connection = connection;
        this.query = query;
    }

    /** Runs the select on the open connection's cube; an unknown dimension, measure or filter member fails here. */
    public OlapDataReader executeReader(StringMetadataBuilder metadataBuilder) {
        return new OlapDataReader(connection.openCube().select(query.getDimensions(), query.getMeasures(),
                query.getFilters(), query instanceof DistinctSelectCommandInfo));
    }
}
