/*
 * One dimension field of a sync schema, the element type of SchemaDimensionEntryDTO's lists.
 */
package kd.fi.psa.common.base.dto;

import java.io.Serializable;

public class SchemaDimensionEntryUnitDTO implements Serializable {

    private static final long serialVersionUID = 1L;
}
