/*
 * Lists the cache modules, each with an integer code that DistributeCache uses as an array index.
 */
package kd.fi.psa.common.base.cache;

public enum IDataCacheModule {

    FSA(0),
    RSA(1),
    SDD(2),
    EBA(3),
    PA(4),
    FAF(5);

    int code;

    IDataCacheModule(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Maps a code back to its constant, so 4 gives PA. Codes outside 0 to 5 return null.
     */
    public IDataCacheModule getIDataCacheModuleByIntCode(int code){
        switch (code){
            case 0:
                return FSA;
            case 1:
                return RSA;
            case 2:
                return SDD;
            case 3:
                return EBA;
            case 4:
                return PA;
            case 5:
                return FAF;
            default:
                return null;
        }
    }
}
