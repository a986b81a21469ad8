/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.list;

import kd.bos.form.FormShowParameter;

/** How a list form is to be opened; a lookup list is opened to pick values for another form. */
public class ListShowParameter extends FormShowParameter {
    private boolean lookUp;

    public boolean isLookUp() {
        return lookUp;
    }

    public void setLookUp(boolean lookUp) {
        this.lookUp = lookUp;
    }
}
