/*
 * Pairs each analysis-configuration permission with its entity number and an opaque permission
 * item id. All five share the same entity number, so only the id tells them apart.
 */
package kd.fi.psa.common.enums;

/**
 *  分析配置权限
 *
 */
public enum AnlsSysPermEnum {

    PSA_SYSIMPORT("psa_anasystemsetting","5F9KU1ZJOG3="),
    PSA_SYSEXPORT("psa_anasystemsetting","5F9KQ2H2E+BE"),
    PSA_MODELTABLEIMPORT("psa_anasystemsetting","5F9KWLL3TYVP"),

    PSA_MODELTABLEQUERY("psa_anasystemsetting","5F9L+21X2FLI"),
    PSA_MODELTABLEDELETE("psa_anasystemsetting","5F9L14J5E8+9");


    String entityNum;
    String permItemId;
    AnlsSysPermEnum(String entityNum, String permItemId){
        this.entityNum = entityNum;
        this.permItemId = permItemId;
    }

    public String getEntityNum() {
        return entityNum;
    }

    public String getPermItemId() {
        return permItemId;
    }
    
}
