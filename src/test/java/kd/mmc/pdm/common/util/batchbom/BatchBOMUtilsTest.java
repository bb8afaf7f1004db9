/*
 * Tests the batch BOM helper: which changed field names are kept for a BOM, and the date
 * arithmetic used when a change ends or starts an entry. It also covers the overlap check that
 * finds rows repeating the same key dimensions within overlapping validity dates across BOM
 * entries and change entries, and the duplicate messages. It ends with releasing modify locks on
 * many BOMs at once. Entities are saved to and reloaded from the in-memory store, which is cleared
 * before each test.
 */
package kd.mmc.pdm.common.util.batchbom;

import static kd.mmc.pdm.common.TestData.row;
import static kd.mmc.pdm.common.TestData.save;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.operate.MutexHelper;
import kd.bos.orm.MemoryStore;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.mmc.pdm.common.TestData;

class BatchBOMUtilsTest {
    /**
     * Suffix of every duplicate message; each hit reads as the component-number label, then the
     * material number, then this text.
     */
    private static final String DUP = "在同一时间内存在“物料”、“版本号”完全相同的多行分录。";

    @BeforeEach
    void clear() {
        MemoryStore.clear();
    }

    private static Date d(String s) {
        // Parses a yyyy-mm-dd hh:mm:ss string through Timestamp into a plain Date, so results
        // compare with equals.
        return new Date(Timestamp.valueOf(s).getTime());
    }

    private static DynamicObject load(DynamicObject o, String entity) {
        // Reads the saved entity back by pk, so the collections tested are the ones the store
        // returns rather than the objects built in the test.
        return BusinessDataServiceHelper.loadSingle(o.getPkValue(), entity);
    }

    @Test
    void modifyFieldsCutSuffixesKeepEntryFieldsAndConfigCodeOnlyForSalesBom() {
        DynamicObject plain = load(save("pdm_mftbom", "type", save("mpdm_bomtype", "number", "P")), "pdm_mftbom");
        DynamicObject sale = load(save("pdm_mftbom", "type", save("mpdm_bomtype", "issalebom", true)), "pdm_mftbom");
        // Suffixes after an underscore are cut, so entryqty_ctrl becomes entryqty, while a_b_set
        // and x_qty yield no entry field and vanish.
        List<String> in = Arrays.asList("entryqty_ctrl", "a_b_set", "x_qty", "entryremark", "entryconfiguredcode");
        // names that are not fields of the entry are dropped
        assertEquals(new HashSet<>(Arrays.asList("entryqty", "entryremark")), new HashSet<>(BatchBOMUtils.getModifyFieldList(in,
                plain.getDynamicObjectCollection("entry").getDynamicObjectType().getProperties(), plain)));
        // For a BOM whose type is a sales BOM the configured code is kept and configproperties and
        // entryunit are appended; the plain type drops entryconfiguredcode.
        assertEquals(new HashSet<>(Arrays.asList("entryconfiguredcode", "entryqty", "entryremark", "configproperties", "entryunit")),
                new HashSet<>(BatchBOMUtils.getModifyFieldList(in, sale)));
        // without a BOM type the list stays as it is
        assertEquals(Arrays.asList("entryconfiguredcode", "configproperties", "entryunit"),
                BatchBOMUtils.getModifyFieldList(Arrays.asList("entryconfiguredcode"), load(save("pdm_mftbom"), "pdm_mftbom")));
    }

    @Test
    void invalidatingChangeEndsOldEntryOneSecondBefore() {
        DynamicObject eco = save("pdm_ecobom");
        // A mode B change row taking effect at 10:00:00.
        row(eco, "entry", "entrymode", "B", "entryvaliddate", d("2024-03-01 10:00:00"));
        MemoryStore.save("pdm_ecobom", eco);
        DynamicObject bom = save("pdm_mftbom");
        row(bom, "entry", "entryvaliddate", d("2024-01-01 00:00:00"), "entryinvaliddate", d("2024-12-31 00:00:00"));
        MemoryStore.save("pdm_mftbom", bom);
        Date end = BatchBOMUtils.getInvalidityDateFromChangeEntry(load(eco, "pdm_ecobom").getDynamicObjectCollection("entry").get(0));
        // The old entry ends one second before the change takes effect, and that end falls
        // strictly inside the BOM entry's validity.
        assertEquals(d("2024-03-01 09:59:59"), end);
        assertTrue(BatchBOMUtils.checkInvalidDate(load(bom, "pdm_mftbom").getDynamicObjectCollection("entry").get(0), end));
    }

    @Test
    void dateRules() {
        // A new entry's valid date is likewise the given time minus one second.
        assertEquals(d("2024-03-01 09:59:59"), BatchBOMUtils.getNewEntryValidDate(d("2024-03-01 10:00:00")));
        DynamicObject e = TestData.create("pdm_mftbom");
        DynamicObject r = row(e, "entry", "entryvaliddate", d("2024-01-01 00:00:00"), "entryinvaliddate", d("2024-12-31 00:00:00"));
        // checkInvalidDate is true only strictly between the valid and invalid dates: either
        // boundary, a null date and a null invalid date all give false.
        assertFalse(BatchBOMUtils.checkInvalidDate(r, d("2024-01-01 00:00:00")));
        assertFalse(BatchBOMUtils.checkInvalidDate(r, d("2024-12-31 00:00:00")));
        assertFalse(BatchBOMUtils.checkInvalidDate(r, null));
        r.set("entryinvaliddate", null);
        assertFalse(BatchBOMUtils.checkInvalidDate(r, d("2024-06-01 00:00:00")));
        Date a = d("2024-01-01 00:00:00"), b = d("2024-02-01 00:00:00"), c = d("2024-03-01 00:00:00"), f = d("2024-04-01 00:00:00");
        // Intervals that share only an end point count as overlapping, as does containment either
        // way; only fully separate intervals do not.
        assertTrue(BatchBOMUtils.valiDateIntersect(a, b, b, c));
        assertTrue(BatchBOMUtils.valiDateIntersect(b, c, a, b));
        assertTrue(BatchBOMUtils.valiDateIntersect(a, f, b, c));
        assertTrue(BatchBOMUtils.valiDateIntersect(b, c, a, f));
        assertFalse(BatchBOMUtils.valiDateIntersect(a, b, c, f));
        assertFalse(BatchBOMUtils.valiDateIntersect(c, f, a, b));
    }

    @Test
    void duplicatesOverBomEntriesAndAddedChangeEntries() {
        DynamicObject m1 = save("bd_material", "number", "M1"), m2 = save("bd_material", "number", "M2");
        DynamicObject v = save("bd_bomversion_new", "number", "V1");
        DynamicObject bom = save("pdm_mftbom");
        // Material M1 with version V has two BOM entries, one for the first half of 2024 and one
        // for all of 2025; M2 has no version.
        row(bom, "entry", "entrymaterialid", m1, "entryversion", v, "entryvaliddate", d("2024-01-01 00:00:00"),
                "entryinvaliddate", d("2024-06-30 00:00:00"));
        row(bom, "entry", "entrymaterialid", m1, "entryversion", v, "entryvaliddate", d("2025-01-01 00:00:00"),
                "entryinvaliddate", d("2025-12-31 00:00:00"));
        row(bom, "entry", "entrymaterialid", m2, "entryvaliddate", d("2024-01-01 00:00:00"),
                "entryinvaliddate", d("2024-12-31 00:00:00"));
        MemoryStore.save("pdm_mftbom", bom);
        DynamicObject eco = save("pdm_ecobom");
        // mode C without a BOM entry id is dropped; added rows (A) start at acttime
        row(eco, "entry", "entrymode", "C", "entrymaterialid", m2, "entryvaliddate", d("2024-01-01 00:00:00"),
                "entryinvaliddate", d("2024-12-31 00:00:00"));
        // The added M1 row starts at acttime July 1, after the first M1 entry ends on June 30 and
        // before the 2025 one, so it overlaps neither.
        row(eco, "entry", "entrymode", "A", "entrymaterialid", m1, "entryversion", v, "acttime", d("2024-07-01 00:00:00"),
                "entryvaliddate", d("2024-01-01 00:00:00"), "entryinvaliddate", d("2024-12-31 00:00:00"));
        MemoryStore.save("pdm_ecobom", eco);
        DynamicObject ecoRows = load(eco, "pdm_ecobom");
        DynamicObject bomRows = load(bom, "pdm_mftbom");
        // An empty string means no duplicates were found.
        assertEquals("", BatchBOMUtils.repeatAddEcoEntrys(ecoRows.getDynamicObjectCollection("entry"),
                bomRows.getDynamicObjectCollection("entry"), "B", "A,B", "X"));

        // an added row inside a BOM entry's dates; and BOM entry 2 moved onto entry 1 (a mode E row keeps it checked)
        ecoRows.getDynamicObjectCollection("entry").get(1).set("acttime", d("2024-06-01 00:00:00"));
        DynamicObject second = bomRows.getDynamicObjectCollection("entry").get(1);
        second.set("entryvaliddate", d("2024-06-30 00:00:00"));
        row(ecoRows, "entry", "entrymode", "E", "entrybomentryid", second.getPkValue());
        // Two hits: the added row now starting June 1 overlaps the first M1 entry, and the moved
        // entry starting June 30 touches that entry's end date.
        assertEquals("组件编码M1" + DUP + "组件编码M1" + DUP, BatchBOMUtils.repeatAddEcoEntrys(
                ecoRows.getDynamicObjectCollection("entry"), bomRows.getDynamicObjectCollection("entry"), "B", "A,B", "X"));
        // a mode B change row deletes its BOM entry, which is then left out of the check
        ecoRows.getDynamicObjectCollection("entry").get(2).set("entrymode", "B");
        // Only the added row's overlap remains.
        assertEquals("组件编码M1" + DUP, BatchBOMUtils.repeatAddEcoEntrys(
                ecoRows.getDynamicObjectCollection("entry"), bomRows.getDynamicObjectCollection("entry"), "B", "A,B", "X"));
    }

    @Test
    void repeatKeysDatesAndMessages() {
        DynamicObject m = save("bd_material", "number", "M1");
        DynamicObject v1 = save("bd_bomversion_new"), v2 = save("bd_bomversion_new");
        DynamicObject aux = save("bd_auxproperty"), cfg = save("bd_configuredcode");
        DynamicObject bom = TestData.create("pdm_mftbom");
        Map<String, List<DynamicObject>> map = new HashMap<>();
        DynamicObject r1 = row(bom, "entry", "entrymaterialid", m, "entryversion", v1,
                "entryvaliddate", d("2024-01-01 00:00:00"), "entryinvaliddate", d("2024-06-30 00:00:00"));
        // Blank dimensions skip the check entirely: the result is null and nothing is recorded in
        // the map.
        assertNull(BatchBOMUtils.repeatEcoEntryValidate(" ", map, r1));
        assertTrue(map.isEmpty());
        // With dimensions A,B the key is the material pk and the version pk, each followed by a
        // colon; the first row of a key is recorded and null returned.
        assertNull(BatchBOMUtils.repeatEcoEntryValidate("A,B", map, r1));
        DynamicObject other = row(bom, "entry", "entrymaterialid", m, "entryversion", v2,
                "entryvaliddate", d("2024-01-01 00:00:00"), "entryinvaliddate", d("2024-06-30 00:00:00"));
        // The same material with another version is a different key, and a later non-overlapping
        // period of the same key also returns null.
        assertNull(BatchBOMUtils.repeatEcoEntryValidate("A,B", map, other));
        DynamicObject later = row(bom, "entry", "entrymaterialid", m, "entryversion", v1,
                "entryvaliddate", d("2024-07-01 00:00:00"), "entryinvaliddate", d("2024-12-31 00:00:00"));
        assertNull(BatchBOMUtils.repeatEcoEntryValidate("A,B", map, later));
        DynamicObject touching = row(bom, "entry", "entrymaterialid", m, "entryversion", v1,
                "entryvaliddate", d("2024-06-30 00:00:00"), "entryinvaliddate", d("2024-07-01 00:00:00"));
        // Touching r1 on June 30 counts as overlap, so the earlier row r1 is returned.
        assertSame(r1, BatchBOMUtils.repeatEcoEntryValidate("A,B", map, touching));
        assertEquals(2, map.get(m.getPkValue() + ":" + v1.getPkValue() + ":").size());

        DynamicObject c1 = row(bom, "entry", "entryauxproperty", aux, "entryoperationnumber", "10", "entryconfiguredcode", cfg,
                "entryvaliddate", d("2024-01-01 00:00:00"), "entryinvaliddate", d("2024-12-31 00:00:00"));
        DynamicObject c2 = row(bom, "entry", "entryauxproperty", aux, "entryoperationnumber", "20", "entryconfiguredcode", cfg,
                "entryvaliddate", d("2024-01-01 00:00:00"), "entryinvaliddate", d("2024-12-31 00:00:00"));
        // Under C,D,E the rows differ only in operation number, so c1 and c2 stay apart until c2
        // takes 10.
        assertNull(BatchBOMUtils.repeatEcoEntryValidate("C,D,E", map, c1));
        assertNull(BatchBOMUtils.repeatEcoEntryValidate("C,D,E", map, c2));
        c2.set("entryoperationnumber", "10");
        assertSame(c1, BatchBOMUtils.repeatEcoEntryValidate("C,D,E", map, c2));

        // Strictness B yields the plain duplicate text, C prefixes the strict-control sentence,
        // and A gives an empty string.
        assertEquals("组件编码M1" + DUP, BatchBOMUtils.buildErrorMessageInfo("A,B", touching, r1, "B", "X"));
        assertEquals("组件”重复性校验”为“严格控制”，不允许存在重复行，组件编码M1" + DUP,
                BatchBOMUtils.buildErrorMessageInfo("A,B", touching, r1, "C", "X"));
        assertEquals("", BatchBOMUtils.buildErrorMessageInfo("A,B", touching, r1, "A", "X"));
        // Unknown codes such as Z are skipped; input with only unknown codes gives an empty
        // string, and blank input gives null.
        assertEquals("“物料”、“工序号”", BatchBOMUtils.getVerifyDimensionStr("A,Z,D"));
        assertEquals("“辅助属性”、“配置号”", BatchBOMUtils.getVerifyDimensionStr("C,E"));
        assertEquals("", BatchBOMUtils.getVerifyDimensionStr("Z"));
        assertNull(BatchBOMUtils.getVerifyDimensionStr(" "));
    }

    @Test
    void batchReleaseMutexFreesTheBomModifyLocks() {
        DynamicObject b1 = save("pdm_mftbom", "number", "B1"), b2 = save("pdm_mftbom", "number", "B2");
        DynamicObject b3 = save("pdm_mftbom", "number", "B3");
        for (DynamicObject b : Arrays.asList(b1, b2, b3)) {
            // Each BOM is first locked for modify by this session.
            assertTrue(MutexHelper.require("pdm_mftbom", b.getPkValue(), "modify", true, new StringBuilder()));
        }
        // Only B1 and B2 are in the query result, so B3 keeps its lock.
        BatchBOMUtils.batchReleaseMutex(QueryServiceHelper.query("pdm_mftbom", "id",
                new QFilter[] { new QFilter("number", "in", Arrays.asList("B1", "B2")) }));
        assertNull(MutexHelper.getHolder("pdm_mftbom", "modify", b1.getPkValue()));
        assertNull(MutexHelper.getHolder("pdm_mftbom", "modify", b2.getPkValue()));
        assertEquals(MutexHelper.SELF, MutexHelper.getHolder("pdm_mftbom", "modify", b3.getPkValue()));
    }
}
