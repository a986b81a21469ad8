/*
 * Generic factory contract returning a handler of type T, an IDataImport.
 */
package kd.fi.psa.common.base.handle;

/**
 * @description: 数据维度、数据度量同步工厂
 */
public interface IDataImportFactory<T extends IDataImport> {
    T createDataImport();
}
