/*
 * Factory that pairs the EPM request with its own parameter type and creates a new instance of
 * each on every call.
 */
package kd.fi.psa.common.base.olap.driver.epm;

import kd.fi.psa.common.base.olap.driver.RequestAbstractFactory;

public class EpmRequestFactory implements RequestAbstractFactory<EpmOlapRequest> {

    @Override
    public EpmOlapRequest createRequest() {
        return new EpmOlapRequest();
    }

    @Override
    public EpmOlapRequestParam createOlapRequestParam() {
        return new EpmOlapRequestParam();
    }
}
