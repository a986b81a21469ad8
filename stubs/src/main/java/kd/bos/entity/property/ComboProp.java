/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.entity.property;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.entity.ValueMapItem;

public class ComboProp extends FieldProp {
    private static final long serialVersionUID = 1L;
    private final ArrayList<String[]> items = new ArrayList<>();

    public ComboProp(String name) {
        super(name, "combo");
    }

    public void addComboItem(String value, String name) {
        items.add(new String[]{value, name});
    }

    public List<ValueMapItem> getComboItems() {
        List<ValueMapItem> list = new ArrayList<>();
        for (String[] item : items) {
            ValueMapItem vmi = new ValueMapItem();
            vmi.setValue(item[0]);
            vmi.setName(new LocaleString(item[1]));
            list.add(vmi);
        }
        return list;
    }
}
