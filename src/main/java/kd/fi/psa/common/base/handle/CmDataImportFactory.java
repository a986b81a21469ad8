/*
 * Supplies the merge-side data import handler. The factory is a singleton reached through
 * getInstance, and each createDataImport call hands back whatever CmDataImportHandler.getInstance
 * returns.
 */
package kd.fi.psa.common.base.handle;

import kd.fi.psa.common.base.handle.impl.CmDataImportHandler;

/**
 * @description: 集成合并数据维度、数据度量同步工厂
 */
public class CmDataImportFactory implements IDataImportFactory<CmDataImportHandler> {

    @Override
    public CmDataImportHandler createDataImport() {
        return CmDataImportHandler.getInstance();
    }


    private CmDataImportFactory() {

    }

    private static class SingletonHolder {
        private static final CmDataImportFactory instance = new CmDataImportFactory();
    }

    public static CmDataImportFactory getInstance() {
        return SingletonHolder.instance;
    }
}
