/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.metadata.entity.businessfield;

import java.util.ArrayList;
import java.util.List;

import kd.bos.entity.property.RefProp;
import kd.bos.metadata.entity.commonfield.Field;

/** A reference to a base-data entity (by metadata id), shown by displayProp, with extra referenced properties. */
public class BasedataField extends Field<Object> {
    private String baseEntityId;
    private String displayProp;
    private final List<RefProp> refProps = new ArrayList<>();

    public String getBaseEntityId() {
        return baseEntityId;
    }

    public void setBaseEntityId(String baseEntityId) {
        this.baseEntityId = baseEntityId;
    }

    public String getDisplayProp() {
        return displayProp;
    }

    public void setDisplayProp(String displayProp) {
        this.displayProp = displayProp;
    }

    public List<RefProp> getRefProps() {
        return refProps;
    }
}
