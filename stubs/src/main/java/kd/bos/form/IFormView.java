/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.form;

/** The view of an open form; updateView repaints one control (or field/entry) from the data model. */
public interface IFormView {
    void updateView(String key);
}
