/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.bill;

/** The status a form is opened in. */
public enum OperationStatus {
    ADDNEW,
    VIEW
}
