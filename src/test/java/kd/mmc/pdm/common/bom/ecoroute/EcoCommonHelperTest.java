/*
 * Tests EcoCommonHelper against the in-memory store: copying a manufacturing BOM's head fields or
 * all of its fields onto an ECO BOM, comparing two field values by their type, finding a route's
 * highest operation number under a parent, and listing the ECO route head fields. clear() rebuilds
 * the same BOM before every test, with one org, one material, two entry rows and a nested quantity
 * row under the first. It then reloads that BOM, so the copy tests read a loaded record.
 */
package kd.mmc.pdm.common.bom.ecoroute;

import static kd.mmc.pdm.common.TestData.create;
import static kd.mmc.pdm.common.TestData.row;
import static kd.mmc.pdm.common.TestData.save;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.MemoryStore;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;

class EcoCommonHelperTest {
    private DynamicObject bom, org, mat;

    @BeforeEach
    void clear() {
        // Cleared first so records from an earlier test cannot be found; the zero results for an
        // unknown route id depend on this.
        MemoryStore.clear();
        org = save("bos_org");
        mat = save("bd_material");
        // Remark and description are filled so the tests can show which copy carries them: the
        // head copy leaves both null, while the full copy takes remark but still leaves
        // description null.
        DynamicObject b = create("pdm_mftbom", "number", "B1", "createorg", org, "status", "C",
                "remark", "no alias", "description", "no display name");
        // The first entry row gets a material, a remark, quantity 2 and a nested quantity row
        // ending at 5; the second row has only operation number "20", so the full copy is checked
        // at both depths.
        DynamicObject e = row(b, "entry", "entrymaterialid", mat, "entryremark", "x", "entryqty", 2);
        row(e, "qtyentry", "qtyentrybatchendqty", 5);
        row(b, "entry", "entryoperationnumber", "20");
        MemoryStore.save("pdm_mftbom", b);
        bom = BusinessDataServiceHelper.loadSingle(b.getPkValue(), "pdm_mftbom");
    }

    @Test
    void headCopySkipsExcludedUnnamedAndEntryFields() {
        DynamicObject eco = create("pdm_ecobom");
        // With "id" and "status" excluded, number and the createorg reference come across, id
        // stays 0 and status stays null; remark, description and the entry rows are also left out
        // although they are not in the set.
        EcoCommonHelper.putHeadProperties(bom, eco, new HashSet<>(Arrays.asList("id", "status")));
        assertEquals("B1", eco.getString("number"));
        assertEquals(org.getPkValue(), eco.getDynamicObject("createorg").getPkValue());
        assertEquals(0L, eco.getLong("id"));
        assertNull(eco.get("status"));
        assertNull(eco.get("remark"));
        assertNull(eco.get("description"));
        assertTrue(eco.getDynamicObjectCollection("entry").isEmpty());
    }

    @Test
    void allPropertiesCopyEntryRowsAtEveryDepth() {
        DynamicObject eco = create("pdm_ecobom");
        // The exclusion set applies inside entry rows too: each copied row keeps id 0 and has no
        // entryremark, while its other fields and its nested quantity rows are copied.
        EcoCommonHelper.putAllProperties(bom, eco, new HashSet<>(Arrays.asList("id", "entryremark")));
        assertEquals("no alias", eco.getString("remark"));
        assertNull(eco.get("description"));
        DynamicObjectCollection rows = eco.getDynamicObjectCollection("entry");
        assertEquals(2, rows.size());
        assertEquals(mat.getPkValue(), rows.get(0).getDynamicObject("entrymaterialid").getPkValue());
        assertEquals(new BigDecimal("2"), rows.get(0).getBigDecimal("entryqty"));
        assertNull(rows.get(0).get("entryremark"));
        assertEquals(0L, rows.get(0).getLong("id"));
        assertEquals(new BigDecimal("5"), rows.get(0).getDynamicObjectCollection("qtyentry").get(0).getBigDecimal("qtyentrybatchendqty"));
        assertEquals("20", rows.get(1).getString("entryoperationnumber"));
    }

    @Test
    void isDifferentByType() {
        DynamicObject o2 = save("bos_org");
        // Two nulls are equal; one null against any value is a difference.
        assertFalse(EcoCommonHelper.isDifferent(null, null));
        assertTrue(EcoCommonHelper.isDifferent(null, "a"));
        assertTrue(EcoCommonHelper.isDifferent(org, null));
        // Business objects compare by primary key, so a fresh load of the same org matches and a
        // second org does not.
        assertFalse(EcoCommonHelper.isDifferent(org, BusinessDataServiceHelper.loadSingle(org.getPkValue(), "bos_org")));
        assertTrue(EcoCommonHelper.isDifferent(org, o2));
        assertFalse(EcoCommonHelper.isDifferent(true, true));
        assertTrue(EcoCommonHelper.isDifferent(true, false));
        // Dates in the same second count as equal: 60000 and 60999 ms both fall in second 60,
        // while 61000 ms starts second 61.
        assertFalse(EcoCommonHelper.isDifferent(new Date(60000), new Date(60999)));
        assertTrue(EcoCommonHelper.isDifferent(new Date(60000), new Date(61000)));
        assertFalse(EcoCommonHelper.isDifferent("a", "a"));
        assertTrue(EcoCommonHelper.isDifferent("a", "b"));
        assertFalse(EcoCommonHelper.isDifferent(1, 1));
        assertTrue(EcoCommonHelper.isDifferent(1, 2));
        assertFalse(EcoCommonHelper.isDifferent(1L, 1L));
        // Values of different boxed types differ even when numerically equal, and BigDecimal scale
        // counts, so 1.0 and 1.00 differ.
        assertTrue(EcoCommonHelper.isDifferent(1L, 1));
        assertTrue(EcoCommonHelper.isDifferent(new BigDecimal("1.0"), new BigDecimal("1.00")));
    }

    @Test
    void maxOperationNoAndRouteHeadFields() {
        DynamicObject r = create("pdm_route");
        // Parent "1" has operations 10 and 30 and parent "2" has 50, so the maximum for "1" is 30
        // and the 50 is ignored.
        row(r, "processentry", "parent", "1", "operationno", 10);
        row(r, "processentry", "parent", "1", "operationno", 30);
        row(r, "processentry", "parent", "2", "operationno", 50);
        MemoryStore.save("pdm_route", r);
        Long id = (Long) r.getPkValue();
        assertEquals(30, EcoCommonHelper.getMaxOperationNo(id, "1"));
        // An unmatched parent, an id with no route, a zero id and a null id all give 0.
        assertEquals(0, EcoCommonHelper.getMaxOperationNo(id, "3"));
        assertEquals(0, EcoCommonHelper.getMaxOperationNo(id + 1, "1"));
        assertEquals(0, EcoCommonHelper.getMaxOperationNo(0L, "1"));
        assertEquals(0, EcoCommonHelper.getMaxOperationNo(null, "1"));

        assertEquals(20, EcoCommonHelper.getEcoRouteHeadField().size());
        DynamicObject eco = save("pdm_ecoroute", "processtype", "A", "createorg", org, "material", mat, "routeid", id);
        DynamicObject head = QueryServiceHelper.queryOne("pdm_ecoroute", EcoCommonHelper.getEcoRouteHeadSelectProperties(),
                new QFilter[] { new QFilter("id", "=", eco.getPkValue()) });
        // The select string holds the same fields joined by commas; it is compared as a set, so
        // order is not checked.
        assertEquals(EcoCommonHelper.getEcoRouteHeadField(), new HashSet<>(Arrays.asList(
                EcoCommonHelper.getEcoRouteHeadSelectProperties().split(","))));
        assertEquals("A", head.getString("processtype"));
        // The query returns reference fields as raw ids, not as loaded objects.
        assertEquals(mat.getPkValue(), head.get("material"));
        assertEquals(id, head.get("routeid"));
    }
}
