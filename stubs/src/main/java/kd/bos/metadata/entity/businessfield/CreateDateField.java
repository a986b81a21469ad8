/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.metadata.entity.businessfield;

import java.util.Date;

import kd.bos.metadata.entity.commonfield.Field;

public class CreateDateField extends Field<Date> {
}
