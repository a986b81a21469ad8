/* Stand-in for the kd.bos.olap class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.olap.dataSources;

/** A select that returns each distinct combination of the selected dimensions' members once, without measures. */
public class DistinctSelectCommandInfo extends SelectCommandInfo {
}
