/*
 * Tests PDMProMaterDTHelper, which turns a BOM entry's quantity rows into StepEntryObj values with
 * scaled quantities, loads a BOM with a chosen set of fields and fills a form from it. When
 * filling, the product is set and locked and the dates come from the BOM version. The selected
 * route is kept or cleared, together with its procedure rows, depending on its material and
 * version window. The model subclass records every key set while the model is in its init state,
 * so tests can tell which fields were set that way.
 */
package kd.mmc.pdm.common.helper;

import static kd.mmc.pdm.common.TestData.route;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.DataModel;
import kd.bos.form.FormView;
import kd.bos.orm.MemoryStore;
import kd.mmc.pdm.common.TestData;
import kd.mmc.pdm.common.objectbeen.StepEntryObj;

class PDMProMaterDTHelperTest {
    /**
     * Filled by the model override below and read after setOtherFieldValueByBOM; one test clears
     * it by hand before reusing the model.
     */
    private final List<String> setInInit = new ArrayList<>();
    private final DataModel model = new DataModel("pdm_promaterdtb") {
        @Override
        public void setValue(String key, Object value) {
            if (isInit()) {
                setInInit.add(key);
            }
            super.setValue(key, value);
        }
    };
    private final FormView view = new FormView(model);

    @BeforeEach
    void setUp() {
        MemoryStore.clear();
    }

    /**
     * Joins the ten values in a fixed order so a whole step row is compared as one string.
     */
    private static String text(StepEntryObj s) {
        return Arrays.asList(s.getParentEntryId(), s.getBatchStartQty(), s.getBatchEndQty(), s.isStepFix(),
                s.getQtyMole(), s.getQtyDeno(), s.getMole(), s.getDeno(), s.getFixScrap(), s.getScrapRate()).toString();
    }

    @Test
    void a2StepRows() {
        DynamicObject bom = TestData.create("pdm_mftbom");
        DynamicObject e = TestData.row(bom, "entry");
        DynamicObject s1 = TestData.row(e, "qtyentry", "qtyentrybatchstartqty", 0, "qtyentrybatchendqty", 10,
                "qtyentryisstepfix", true, "qtyentryqtynumerator", 3, "qtyentryqtydenominator", 2,
                "qtyentryfixscrap", 1, "qtyentryscraprate", 5);
        TestData.row(e, "qtyentry", "qtyentryqtynumerator", 4, "qtyentryqtydenominator", 1);
        TestData.row(TestData.row(bom, "entry"), "qtyentry", "qtyentryqtynumerator", 9);
        MemoryStore.save("pdm_mftbom", bom);
        // a row added after the save is seen only in memory
        TestData.row(e, "qtyentry", "qtyentryqtynumerator", 6, "qtyentryqtydenominator", 7);
        Object id = e.getPkValue();

        // Only the two saved rows of entry e come back, not the other entry's row or the row added
        // after saving. The numerator is multiplied by the first factor and the denominator by the
        // second, so 3/2 becomes 6/6 and 4/1 becomes 8/3, while mole and deno keep the raw 3 and
        // 2.
        List<StepEntryObj> saved = PDMProMaterDTHelper.queryStepEntry(e, new BigDecimal(2), new BigDecimal(3));
        assertEquals(2, saved.size());
        assertEquals(s1.getPkValue(), saved.get(0).getId());
        assertEquals("[" + id + ", 0, 10, true, 6, 6, 3, 2, 1, 5]", text(saved.get(0)));
        assertEquals("8/3", saved.get(1).getQtyMole() + "/" + saved.get(1).getQtyDeno());

        // Here all three in-memory rows come back with the denominator unchanged. The numerator is
        // multiplied by 1/3 taken to ten decimal places, so 3 becomes 0.9999999999 and 6 becomes
        // 1.9999999998.
        List<StepEntryObj> rows = PDMProMaterDTHelper.queryChildRowStepEntry(e, BigDecimal.ONE, new BigDecimal(3));
        assertEquals(3, rows.size());
        assertEquals(s1.getPkValue(), rows.get(0).getId());
        assertEquals("[" + id + ", 0, 10, true, 0.9999999999, 2, 3, 2, 1, 5]", text(rows.get(0)));
        assertEquals("1.9999999998/7", rows.get(2).getQtyMole() + "/" + rows.get(2).getQtyDeno());

        // A null entry gives an empty list from both methods.
        assertEquals(Collections.emptyList(), PDMProMaterDTHelper.queryStepEntry(null, BigDecimal.ONE, BigDecimal.ONE));
        assertEquals(Collections.emptyList(), PDMProMaterDTHelper.queryChildRowStepEntry(null, BigDecimal.ONE, BigDecimal.ONE));
    }

    private static Date d(int y, int m, int day) {
        return new GregorianCalendar(y, m - 1, day).getTime();
    }

    /** Selects the route on the form, with two procedure rows. */
    private void selectRoute(Object routeId) {
        // Procedure rows are added straight to the data entity so the tests can see whether the
        // helper clears them along with the route.
        model.setValue("processroute", routeId);
        TestData.row(model.getDataEntity(), "workprocedure", "operationno", 10);
        TestData.row(model.getDataEntity(), "workprocedure", "operationno", 20);
    }

    private void assertRoute(Object routeId, int procedures) {
        DynamicObject route = (DynamicObject) model.getValue("processroute");
        assertEquals(routeId, route == null ? null : route.getPkValue());
        assertEquals(procedures, model.getEntryEntity("workprocedure").size());
    }

    @Test
    void a5LoadBomIntoForm() {
        DynamicObject master = TestData.save("bd_material");
        DynamicObject product = TestData.save("bd_materialmftinfo", "masterid", master, "materialattr", "10030");
        DynamicObject v = TestData.save("bd_bomversion_new", "effectdate", d(2024, 1, 1), "invaliddate", d(2024, 12, 31));
        DynamicObject bom = TestData.create("pdm_mftbom", "number", "BOM-1", "remark", "r", "material", product, "version", v);
        TestData.row(TestData.row(bom, "entry", "entryqtynumerator", 2), "qtyentry");
        MemoryStore.save("pdm_mftbom", bom);
        // The allowed route has the BOM's master material and version; the other route belongs to
        // a different material.
        Object allowed = route("A", "material", master, "routeversion", v);
        Object otherMaterial = route("A", "material", TestData.save("bd_material"));

        // The loaded BOM has its number, its entries with their nested quantity rows and the
        // product's material attribute, but not remark.
        DynamicObject loaded = PDMProMaterDTHelper.queryBOMData(bom.getPkValue());
        assertEquals(Arrays.asList("BOM-1", true, false, "10030", 1),
                Arrays.asList(loaded.getString("number"), loaded.containsProperty("entry"),
                        loaded.containsProperty("remark"), loaded.getString("material.materialattr"),
                        loaded.getDynamicObjectCollection("entry").get(0).getDynamicObjectCollection("qtyentry").size()));

        selectRoute(otherMaterial);
        // Filling from the BOM sets and locks product and copies the version's two dates while the
        // model is in init state, leaving init off afterwards. It also clears the route of another
        // material together with its procedure rows.
        PDMProMaterDTHelper.setOtherFieldValueByBOM(model, view, loaded);
        assertEquals(product.getPkValue(), model.getDataEntity().getLong("product.id"));
        assertEquals(Collections.singleton("product"), view.getLockedKeys());
        assertEquals(Arrays.asList("effectdate", "invaliddate"), setInInit);
        assertEquals(Arrays.asList(d(2024, 1, 1), d(2024, 12, 31), false),
                Arrays.asList(model.getValue("effectdate"), model.getValue("invaliddate"), model.isInit()));
        assertRoute(null, 0);

        selectRoute(allowed);
        PDMProMaterDTHelper.setOtherFieldValueByBOM(model, view, loaded);
        // A route with the same material and version stays selected and keeps its two rows.
        assertRoute(allowed, 2);
    }

    @Test
    void a5RouteOutsideWindowAndUnversionedBom() {
        DynamicObject master = TestData.save("bd_material");
        DynamicObject product = TestData.save("bd_materialmftinfo", "masterid", master);
        DynamicObject v = TestData.save("bd_bomversion_new", "effectdate", d(2024, 1, 1), "invaliddate", d(2024, 12, 31));
        DynamicObject late = TestData.save("bd_bomversion_new", "effectdate", d(2024, 6, 1), "invaliddate", d(2024, 12, 31));
        Object lateRoute = route("C", "routeversion", late);
        Object bomId = TestData.save("pdm_mftbom", "material", product, "version", v).getPkValue();
        Object plainBomId = TestData.save("pdm_mftbom", "material", product).getPkValue();

        // an allowed route whose version starts after the BOM version's window opens is cleared
        selectRoute(lateRoute);
        // The late version opens months after the BOM version does, so its route falls outside the
        // window.
        PDMProMaterDTHelper.setOtherFieldValueByBOM(model, view, PDMProMaterDTHelper.queryBOMData(bomId));
        assertRoute(null, 0);
        // without dates on the form the window does not apply, and no route leaves the rows alone
        model.setValue("effectdate", null);
        setInInit.clear();
        selectRoute(lateRoute);
        // The plain BOM has no version, so no dates are set in init state and the route stays with
        // its two rows.
        PDMProMaterDTHelper.setOtherFieldValueByBOM(model, view, PDMProMaterDTHelper.queryBOMData(plainBomId));
        assertRoute(lateRoute, 2);
        assertTrue(setInInit.isEmpty());
        model.setValue("processroute", null);
        // With no route selected, the procedure rows are left alone.
        PDMProMaterDTHelper.setOtherFieldValueByBOM(model, view, PDMProMaterDTHelper.queryBOMData(plainBomId));
        assertRoute(null, 2);

        // A null primary key fails at once with a NullPointerException carrying this message.
        assertEquals("BOM PK is null", assertThrows(NullPointerException.class,
                () -> PDMProMaterDTHelper.queryBOMData(null)).getMessage());
    }
}
