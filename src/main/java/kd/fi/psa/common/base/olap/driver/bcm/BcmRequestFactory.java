/*
 * Pairs BcmOlapRequest with BcmOlapRequestParam, so RequestFactoryBuilder always gives the BCM
 * request the parameter subtype it casts to.
 */
package kd.fi.psa.common.base.olap.driver.bcm;

import kd.fi.psa.common.base.olap.driver.RequestAbstractFactory;

public class BcmRequestFactory implements RequestAbstractFactory<BcmOlapRequest> {

    @Override
    public BcmOlapRequest createRequest() {
        return new BcmOlapRequest();
    }

    @Override
    public BcmOlapRequestParam createOlapRequestParam() {
        return new BcmOlapRequestParam();
    }
}
