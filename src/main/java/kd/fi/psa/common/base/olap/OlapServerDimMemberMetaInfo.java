/*
 * One member of an OLAP dimension: id, number and name.
 */
package kd.fi.psa.common.base.olap;

public class OlapServerDimMemberMetaInfo extends OlapServerBaseMetaInfo {

    private static final long serialVersionUID = -3560937462175519311L;
}
