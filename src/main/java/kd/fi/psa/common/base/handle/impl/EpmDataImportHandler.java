/*
 * Provides a single shared EPM import handler, created lazily when the holder class is first
 * loaded; all behaviour comes from DataImportHandler.
 */
package kd.fi.psa.common.base.handle.impl;

public class EpmDataImportHandler extends DataImportHandler {

    private EpmDataImportHandler() {}

    private static class SingletonHolder {
        private static final EpmDataImportHandler instance = new EpmDataImportHandler();
    }

    public static EpmDataImportHandler getInstance() {
        return SingletonHolder.instance;
    }

}
