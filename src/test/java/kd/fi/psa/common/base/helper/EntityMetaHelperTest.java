/*
 * Tests EntityMetaHelper against the sample_voucher entity. It fills a field-picker grid with the
 * entity's field paths, walks header, entry and sub-entry properties, finds flex fields and
 * resolves the basedata target of header fields. initEntryEntity writes its rows into the model's
 * entryentity collection and reports the refreshed entry name through the callback.
 */
package kd.fi.psa.common.base.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.datamodel.AbstractFormDataModel;

class EntityMetaHelperTest {

    @Test
    void listsEntityFieldsIntoTheGrid() {
        // The empty anonymous subclass makes the abstract data model usable over the
        // fieldpicker_form type.
        AbstractFormDataModel model = new AbstractFormDataModel(EntityMetadataCache.getDataEntityType("fieldpicker_form")) {
        };
        List<String> updated = new ArrayList<>();
        // The callback receives each refreshed entry name, and the list holds field paths to leave
        // out of the grid.
        EntityMetaHelper.initEntryEntity(EntityMetadataCache.getDataEntityType("sample_voucher"), model, updated::add,
                Arrays.asList("billno", "entries.amount"));

        Map<String, DynamicObject> rows = model.getDataEntity().getDynamicObjectCollection("entryentity").stream()
                .collect(Collectors.toMap(r -> r.getString("shownumber"), r -> r));
        assertEquals(Collections.singletonList("entryentity"), updated);
        // Paths join field numbers with dots and captions with dots, so org.name shows as 组织.名称,
        // and a sub-entry field gets a three-part path such as entries.details.memo.
        assertEquals("组织.名称", rows.get("org.name").getString("showname"));
        // showdatatype is "5" for org.name and "1" for org and period.periodtype.
        assertEquals("5", rows.get("org.name").getString("showdatatype"));
        assertEquals("1", rows.get("org").getString("showdatatype"));
        assertEquals("1", rows.get("period.periodtype").getString("showdatatype"));
        assertEquals("分录.科目.名称", rows.get("entries.account.name").getString("showname"));
        assertEquals("分录.子分录.备注", rows.get("entries.details.memo").getString("showname"));
        // Excluded numbers are left out; a basedata field's children come before the field itself.
        assertFalse(rows.containsKey("billno"));
        assertFalse(rows.containsKey("entries.amount"));
        List<String> order = model.getDataEntity().getDynamicObjectCollection("entryentity").stream()
                .map(r -> r.getString("shownumber")).collect(Collectors.toList());
        assertTrue(order.indexOf("org.name") < order.indexOf("org"));
    }

    @Test
    void walksHeaderEntryAndSubEntryProperties() {
        List<String> names = new ArrayList<>();
        // With the flag true and the entries entry, the walk covers the header, that entry and its
        // sub-entry, so memo from the details sub-entry is included.
        EntityMetaHelper.getPropertyInHeadAndEntry("sample_voucher", "entries", true, null, p -> names.add(p.getName()));
        assertTrue(names.containsAll(Arrays.asList("billno", "org", "account", "amount", "memo")));
        // The header id is left out; the entry's and sub-entry's own ids are passed.
        assertEquals(2, Collections.frequency(names, "id"));
        names.clear();
        // For otherentry with the flag false, account and memo from the entries branch do not
        // appear.
        EntityMetaHelper.getPropertyInHeadAndEntry("sample_voucher", "otherentry", false, null, p -> names.add(p.getName()));
        assertFalse(names.contains("account"));
        assertFalse(names.contains("memo"));

        // Flex fields come back as paths with their entry prefix from one call, and as a set of
        // bare names from the other.
        assertEquals(Arrays.asList("assgrp", "entries.assgrp2"), EntityMetaHelper.matchFlexProperty("sample_voucher"));
        assertEquals(new HashSet<>(Arrays.asList("assgrp", "assgrp2")), EntityMetaHelper.matchFlexPropertyWithoutParent("sample_voucher"));
        // isUsed is true for "##x" and false for the plain field name "org".
        assertTrue(EntityMetaHelper.isUsed("##x"));
        assertFalse(EntityMetaHelper.isUsed("org"));

        // The basedata entity behind a header field is returned, here bos_org for org; an entry
        // field, a non-basedata field or a blank entity name gives an empty Optional.
        assertEquals(Optional.of("bos_org"), EntityMetaHelper.getBaseEntityId("sample_voucher", "org"));
        // Only header basedata fields are found.
        assertEquals(Optional.empty(), EntityMetaHelper.getBaseEntityId("sample_voucher", "account"));
        assertEquals(Optional.empty(), EntityMetaHelper.getBaseEntityId("sample_voucher", "billno"));
        assertEquals(Optional.empty(), EntityMetaHelper.getBaseEntityId(" ", "org"));
    }
}
