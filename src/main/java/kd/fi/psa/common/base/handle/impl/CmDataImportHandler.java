/*
 * Merge-side handler that inherits all behaviour from DataImportHandler; the private constructor
 * and holder class yield a single instance, built on first getInstance.
 */
package kd.fi.psa.common.base.handle.impl;

/**
 * @description: 集成合并数据维度、数据度量同步实现
 */
public class CmDataImportHandler extends DataImportHandler {

    private CmDataImportHandler(){
    }

    private static class SingletonHolder {
        private static final CmDataImportHandler instance = new CmDataImportHandler();
    }

    public static CmDataImportHandler getInstance() {
        return CmDataImportHandler.SingletonHolder.instance;
    }
}
