/*
 * Checks BasePropModel, which keeps id, number and name in a positional array v. The first test
 * loads it from a bos_org record and round-trips it through fastjson with a multi-language name
 * preserved. The second builds it from plain values, checks the serialized form and checks the
 * size validation in setV.
 */
package kd.fi.psa.common.base.model.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSON;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.fi.psa.common.TestData;

class BasePropModelTest {

    @Test
    void loadsIdNumberNameAndRoundTripsAsPositionalJson() {
        DynamicObject org = TestData.record("bos_org", "ORG-BPM", "总部");
        org.getLocaleString("name").setItem("en_US", "Head office");
        TestData.save(org);
        BasePropModel model = new BasePropModel();
        // Loads from a freshly read copy of the saved record rather than the in-memory one.
        model.loadFromDynamicObject(BusinessDataServiceHelper.loadSingle(org.getPkValue(), "bos_org"), true);
        assertEquals(org.getPkValue(), model.getId());
        assertEquals("ORG-BPM", model.getNumber());
        assertEquals("总部", model.getName());

        String json = JSON.toJSONString(model);
        // The JSON is {"v":[id,number,name]}, with the name written as an object, so the
        // LocaleString's extra languages go along with it.
        assertTrue(json.startsWith("{\"v\":[" + org.getPkValue() + ",\"ORG-BPM\",{"), json);
        BasePropModel back = JSON.parseObject(json, BasePropModel.class);
        assertEquals("ORG-BPM", back.getNumber());
        assertEquals("总部", back.getName());
        // After parsing, slot 2 is a LocaleString again and still holds the en_US text.
        assertEquals("Head office", ((LocaleString) back.getV()[2]).get("en_US"));
    }

    @Test
    void plainValuesAndArraySize() {
        BasePropModel model = new BasePropModel(new Object[]{7L, "N", "name"});
        assertEquals("name", model.getName());
        assertEquals("{\"v\":[7,\"N\",\"name\"]}", JSON.toJSONString(model));
        // setV rejects a four-element array with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> model.setV(new Object[]{1, "a", "b", "c"}));
    }
}
