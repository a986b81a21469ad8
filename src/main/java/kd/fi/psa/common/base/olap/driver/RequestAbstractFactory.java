/*
 * Creates a request implementation together with its matching blank parameter object.
 */
package kd.fi.psa.common.base.olap.driver;

public  interface RequestAbstractFactory<T extends OlapRequest> {

    T createRequest();
    OlapRequestParam createOlapRequestParam();
}
