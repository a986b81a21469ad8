package kd.fi.psa.common.base.designer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class FAFEntityMetadataTest {

    @Test
    void flattensFieldsReferencesAndKeysIntoDottedPaths() {
        FAFEntityMetadata metadata = new FAFEntityMetadata("sample_voucher");
        FAFEntityMetadata.RefFieldProp billno = metadata.getRefFieldProp("billno");
        assertEquals("billno", billno.getName());
        assertEquals("单据编号", billno.getDisplayName());
        assertEquals("5", billno.getType());
        // Basedata fields are walked into; the primary key of each level is labelled 内码.
        assertEquals("组织.名称", metadata.getRefFieldProp("org.name").getDisplayName());
        FAFEntityMetadata.RefFieldProp orgId = metadata.getRefFieldProp("org.id");
        assertEquals("组织.内码", orgId.getDisplayName());
        assertEquals("3", orgId.getType());
        assertEquals("3", metadata.getRefFieldProp("period.periodtype.id").getType());
        // Entry fields get the entry as prefix, and their kinds map to the value-type codes.
        assertEquals("分录.金额", metadata.getRefFieldProp("entries.amount").getDisplayName());
        assertEquals("2", metadata.getRefFieldProp("entries.amount").getType());
        assertEquals("0", metadata.getRefFieldProp("period.begindate").getType());
        assertEquals("4", metadata.getRefFieldProp("period.isadjustperiod").getType());
        // The basedata field itself is not a leaf path, and unknown bare names give null.
        assertNull(metadata.getRefFieldProp("org"));
        assertNull(metadata.getRefFieldProp("nosuchfield"));
        assertNull(metadata.getRefFieldProp("org.nosuchfield"));
    }

    @Test
    void selfReferencesAndItemClassFieldsEnd() {
        // psa_measure refers to psa_measure, and its dimension to an item-class group.
        FAFEntityMetadata metadata = new FAFEntityMetadata("psa_measure");
        assertEquals("measure.编码", metadata.getRefFieldProp("measure.number").getDisplayName());
        assertEquals("3", metadata.getRefFieldProp("dimension.group.id").getType());
    }
}
