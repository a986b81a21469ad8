/*
 * Supplies the budgeting-side data import handler as a lazily created singleton factory. Its
 * createDataImport returns whatever EpmDataImportHandler.getInstance gives, which is how
 * DataImportFactoryBuilder reaches it for the EPM service.
 */
package kd.fi.psa.common.base.handle;

import kd.fi.psa.common.base.handle.impl.EpmDataImportHandler;

/**
 * @description: 预算数据维度、数据度量同步工厂
 */
public class EpmDataImportFactory implements IDataImportFactory<EpmDataImportHandler>{

    @Override
    public EpmDataImportHandler createDataImport() {
        return EpmDataImportHandler.getInstance();
    }

    private EpmDataImportFactory(){
    }

    private static class SingletonHolder {
        private static final EpmDataImportFactory instance = new EpmDataImportFactory();
    }

    public static EpmDataImportFactory getInstance(){
        return SingletonHolder.instance;
    }
}
