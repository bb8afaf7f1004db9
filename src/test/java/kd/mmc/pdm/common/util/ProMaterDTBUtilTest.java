/*
 * Tests the production material distribution helper against an in-memory store. It covers building
 * BOM query objects from a BOM entry with scaled fractional quantities, and checking whether
 * unallocated rows may be added to or removed from a procedure on a form. It also covers
 * collecting BOM and route ids by version dates, by material and by material group. Each test
 * starts from an empty MemoryStore and saves its own entities through TestData, so ids and query
 * results depend only on what that test saves. The form tests rebuild the model and view through
 * form() and select grid rows before each check.
 */
package kd.mmc.pdm.common.util;

import static kd.mmc.pdm.common.TestData.route;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.DataModel;
import kd.bos.exception.KDBizException;
import kd.bos.form.FormView;
import kd.bos.form.control.EntryGrid;
import kd.bos.orm.MemoryStore;
import kd.mmc.pdm.common.TestData;

class ProMaterDTBUtilTest {
    private static final BigDecimal ONE = BigDecimal.ONE;
    private static final String NA = "notallocatentry";
    /**
     * model and view are replaced by each form() call, while the two grids stay the same objects
     * within a test and keep the rows last selected on them.
     */
    private DataModel model;
    private FormView view;
    private final EntryGrid procGrid = new EntryGrid();
    private final EntryGrid naGrid = new EntryGrid();

    @BeforeEach
    void setUp() {
        MemoryStore.clear();
    }

    @Test
    void a1QueryObjectsFromSavedBomEntry() {
        // The component's manufacturing info points at a master material, while the parent product
        // carries material attribute 10030, which comes back as the parent attribute.
        DynamicObject mat = TestData.save("bd_materialmftinfo", "masterid", TestData.save("bd_material", "number", "M-01"));
        DynamicObject product = TestData.save("bd_materialmftinfo", "materialattr", "10030");
        DynamicObject bom = TestData.create("pdm_mftbom", "material", product);
        DynamicObject e = TestData.row(bom, "entry", "entrymaterial", mat, "entryqtynumerator", 2,
                "entryqtydenominator", 3, "entryisreplace", true);
        TestData.row(e, "qtyentry", "qtyentryqtynumerator", 4, "qtyentryqtydenominator", 1);
        MemoryStore.save("pdm_mftbom", bom);

        // The expected values trace the scaling: numerator 2 times 5 gives 10 and denominator 3
        // times 1 stays 3, so 10/3; the qty row 4/1 becomes 20/1 the same way.
        BOMQueryObject q = ProMaterDTBUtil.geMaterDTBObject(bom, e, 7L, 8L, new BigDecimal(5), ONE);
        assertEquals("10/3", q.getQtymole() + "/" + q.getQtydeno());
        // The long id comes back as the entry's pk as a string, and 7L and 8L come back as the
        // parent entry id and the entry id.
        assertEquals(Arrays.asList(mat.getPkValue(), product.getPkValue(), "10030", bom.getPkValue(), e.getPkValue(),
                e.getPkValue().toString(), 7L, 8L, true), Arrays.asList(q.getMater(), q.getParentmater(),
                q.getParentmaterattr(), q.getBomId(), q.getBomEntryId(), q.getLongId(), q.getParententryId(),
                q.getEntryId(), q.isReplace()));
        assertEquals(1, q.getQtyentry().size());
        assertEquals("20/1", q.getQtyentry().get(0).getQtyMole() + "/" + q.getQtyentry().get(0).getQtyDeno());

        // Only the entry is passed here, yet the BOM id and parent material still come back,
        // together with the given long id L1.
        q = ProMaterDTBUtil.geBOMQueryObject(e, "L1", 7L, 8L, new BigDecimal(5), ONE);
        assertEquals(Arrays.asList("10/3", bom.getPkValue(), e.getPkValue(), product.getPkValue(), "L1"),
                Arrays.asList(q.getQtymole() + "/" + q.getQtydeno(), q.getBomId(), q.getBomEntryId(),
                        q.getParentmater(), q.getLongId()));
    }

    @Test
    void a1ZeroQuantitiesAndDivisor() {
        DynamicObject mat = TestData.save("bd_materialmftinfo", "number", "MFT-01", "name", "Bolt", "masterid",
                TestData.save("bd_material", "number", "M-01"));
        DynamicObject bom = TestData.create("pdm_mftbom");
        // This row has no numerator, so its quantity to distribute is zero.
        DynamicObject zero = TestData.row(bom, "entry", "entrymaterial", mat, "entryqtydenominator", 3);
        DynamicObject ok = TestData.row(bom, "entry", "entrymaterial", mat, "entryqtynumerator", 2,
                "entryqtydenominator", 3);
        MemoryStore.save("pdm_mftbom", bom);
        // A zero numerator is reported with the master material's number, while a zero divisor in
        // geBOMQueryObject is reported with the manufacturing info's name.
        assertEquals("M-01：待分配用量数值异常。", assertThrows(KDBizException.class,
                () -> ProMaterDTBUtil.geMaterDTBObject(bom, zero, 0L, 0L, ONE, ONE)).getMessage());
        assertEquals("Bolt：待分配用量数值异常。", assertThrows(KDBizException.class,
                () -> ProMaterDTBUtil.geBOMQueryObject(ok, "L", 0L, 0L, ONE, BigDecimal.ZERO)).getMessage());
        // The GCD of 12 and 18 is 6; with a zero operand the helper returns 1.
        assertEquals(Arrays.asList(6, 1), Arrays.asList(ProMaterDTBUtil.getGreatestCommonDivisor(12, 18),
                ProMaterDTBUtil.getGreatestCommonDivisor(0, 18)));
    }

    /** A form with procedure rows and unallocated rows (their jump-level flags), and its two grids. */
    private void form(int procs, boolean... jumps) {
        model = new DataModel("pdm_promaterdtb");
        for (int i = 0; i < procs; i++) {
            TestData.row(model.getDataEntity(), "workprocedure");
        }
        for (boolean jump : jumps) {
            // Each unallocated row carries only its jump-level flag; its other fields stay empty.
            TestData.row(model.getDataEntity(), NA, "nallocatisjumplevel", jump);
        }
        view = new FormView(model);
        view.addControl("workprocedure", procGrid);
        view.addControl(NA, naGrid);
    }

    private String add(boolean multi) {
        // Returns the message buffer as text, where an empty string means the action is allowed;
        // Rows is the label inserted into the messages.
        return ProMaterDTBUtil.checkDTBAddRigth(model, view, NA, "Rows", multi).toString();
    }

    private String remove(boolean multi) {
        return ProMaterDTBUtil.checkDTBRemoveRight(model, view, NA, "Rows", multi).toString();
    }

    @Test
    void a3FormChecksAllow() {
        // One procedure and two unallocated rows, the first not a jump-level part; one selection
        // on each grid passes every check.
        form(1, false, true);
        procGrid.setSelectRows(0);
        naGrid.setSelectRows(0);
        assertEquals("", add(false));
        assertEquals("", remove(false));
        assertEquals("", ProMaterDTBUtil.saveCheckDTBAddRigth(model, view, NA, "Rows").toString());
    }

    @Test
    void a3FormCheckMessages() {
        form(0);
        // A fresh view without grids means no row counts as selected.
        view = new FormView(model);
        // The add check names both missing selections with a hint line each, while the save check
        // reports only the two empty-selection lines.
        assertEquals("工序为空，不能分配。\n请选择工序。\nRows为空，不能分配。\n请选择需要执行分配的Rows。\n", add(false));
        assertEquals("Rows为空，不能移出。\n请选择需要执行移出的Rows。\n", remove(false));
        assertEquals("工序为空，不能分配。\nRows为空，不能分配。\n",
                ProMaterDTBUtil.saveCheckDTBAddRigth(model, view, NA, "Rows").toString());

        form(1, false, true);
        procGrid.setSelectRows(0);
        naGrid.setSelectRows(0, 1);
        // Two selected rows are refused for a single add or remove but pass in multi mode.
        assertEquals("批量加入时，请使用全加功能按钮。\n", add(false));
        assertEquals("批量移出时，请使用全移功能按钮。\n", remove(false));
        assertEquals("", add(true));
        assertEquals("", remove(true));
        naGrid.setSelectRows(1);
        // A single selected jump-level row is refused unless multi mode is used.
        assertEquals("跳层件，请使用全加功能按钮。\n", add(false));
        assertEquals("", add(true));
    }

    private static Date d(int y, int m, int day) {
        // The month is 1-based here and shifted to Calendar's 0-based month.
        return new GregorianCalendar(y, m - 1, day).getTime();
    }

    /**
     * Saves a manufacturing info for the master with the given status and enable flag and one
     * control row per material group.
     */
    private static DynamicObject mftInfo(DynamicObject master, String status, String enable, Object... groups) {
        DynamicObject info = TestData.create("bd_materialmftinfo", "masterid", master, "status", status, "enable", enable);
        for (Object g : groups) {
            TestData.row(info, "mftcontrolentry", "materialcontrol", g);
        }
        MemoryStore.save("bd_materialmftinfo", info);
        return info;
    }

    @Test
    void a4BomAndRouteIds() {
        DynamicObject v = TestData.save("bd_bomversion_new", "effectdate", d(2024, 1, 10), "invaliddate", d(2024, 12, 31));
        Object versioned = TestData.save("pdm_mftbom", "version", v).getPkValue();
        Object plain = TestData.save("pdm_mftbom").getPkValue();
        Object vRoute = route("C", "routeversion", v);
        Object pRoute = route("C");
        // Only the BOM without a version counts as non-versioned; the versioned BOM's version
        // covers February 2024, so the date window finds it.
        assertEquals(Collections.singleton(plain), ProMaterDTBUtil.getNonVersionBomIds());
        assertEquals(Collections.singleton(versioned), ProMaterDTBUtil.getBetweenDateBomIds(d(2024, 2, 1), d(2024, 3, 1)));
        // Both type C routes match the window, including the one without a version.
        assertEquals(new HashSet<>(Arrays.asList(vRoute, pRoute)),
                ProMaterDTBUtil.getBetweenDatePRouteIds(d(2024, 2, 1), d(2024, 3, 1)));

        DynamicObject m = TestData.save("bd_material");
        DynamicObject g = TestData.save("bd_materialgroup");
        mftInfo(m, "C", "1", g);
        Object a = route("A", "material", m);
        Object b = route("B", "materialgroup", g);
        // Type A routes are found through the material and type B routes through the group on its
        // manufacturing info; both type C routes are returned too, though neither names the
        // material.
        assertEquals(new HashSet<>(Arrays.asList(a, b, vRoute, pRoute)), ProMaterDTBUtil.getProIds((Long) m.getPkValue()));
        assertNotEquals(ProMaterDTBUtil.getRandNum(), ProMaterDTBUtil.getRandNum());
    }

    @Test
    void a4DateWindows() {
        DynamicObject v = TestData.save("bd_bomversion_new", "effectdate", d(2024, 1, 10), "invaliddate", d(2024, 12, 31));
        Object bom = TestData.save("pdm_mftbom", "version", v).getPkValue();
        Object plainRoute = route("C");
        Object vRoute = route("C", "routeversion", v);
        // the window may start on the day the version takes effect and end on the day it ends
        assertEquals(Collections.singleton(bom), ProMaterDTBUtil.getBetweenDateBomIds(d(2024, 1, 10), d(2024, 12, 31)));
        assertEquals(new HashSet<>(Arrays.asList(plainRoute, vRoute)),
                ProMaterDTBUtil.getBetweenDatePRouteIds(d(2024, 1, 10), d(2024, 12, 31)));
        // a window starting before or ending after the version's validity leaves it out
        assertEquals(Collections.emptySet(), ProMaterDTBUtil.getBetweenDateBomIds(d(2024, 1, 9), d(2024, 3, 1)));
        assertEquals(Collections.emptySet(), ProMaterDTBUtil.getBetweenDateBomIds(d(2024, 2, 1), d(2025, 1, 1)));
        // A route with no version stays in every window.
        assertEquals(Collections.singleton(plainRoute), ProMaterDTBUtil.getBetweenDatePRouteIds(d(2024, 1, 9), d(2024, 3, 1)));
        assertEquals(Collections.singleton(plainRoute), ProMaterDTBUtil.getBetweenDatePRouteIds(d(2024, 2, 1), d(2025, 1, 1)));
    }

    @Test
    void a4RoutesOnlyAuditedEnabledOfTheMaterialAndItsGroups() {
        DynamicObject m = TestData.save("bd_material");
        DynamicObject other = TestData.save("bd_material");
        DynamicObject g = TestData.save("bd_materialgroup");
        DynamicObject g2 = TestData.save("bd_materialgroup");
        DynamicObject g3 = TestData.save("bd_materialgroup");
        // Only the first info has status C and enable 1; the others have status A or enable 0, so
        // the routes of g2 and g3 are not returned.
        mftInfo(m, "C", "1", g);
        mftInfo(m, "A", "1", g2);
        mftInfo(m, "C", "0", g3);
        Object a = route("A", "material", m);
        Object otherA = route("A", "material", other);
        // Routes of the material with status A or enable 0 are left out, as are the group route
        // with status A and the disabled type C route.
        route("A", "material", m, "status", "A");
        route("A", "material", m, "enable", "0");
        Object b = route("B", "materialgroup", g);
        route("B", "materialgroup", g, "status", "A");
        route("B", "materialgroup", g2);
        route("B", "materialgroup", g3);
        route("C", "enable", "0");
        assertEquals(new HashSet<>(Arrays.asList(a, b)), ProMaterDTBUtil.getProIds((Long) m.getPkValue()));
        // a material without control groups gets no route of type B
        assertEquals(Collections.singleton(otherA), ProMaterDTBUtil.getProIds((Long) other.getPkValue()));
    }
}
