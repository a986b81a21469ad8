/*
 * One dimension field of a sync schema, the element type of SchemaDimensionEntryDTO's lists. The
 * library only carries it in those lists and calls none of its members, so it declares none.
 */
package kd.fi.psa.common.base.dto;

import java.io.Serializable;

public class SchemaDimensionEntryUnitDTO implements Serializable {

    private static final long serialVersionUID = 1L;
}
