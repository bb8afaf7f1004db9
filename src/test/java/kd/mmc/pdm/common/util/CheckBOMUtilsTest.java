/*
 * Checks CheckBOMUtils against records held in MemoryStore. setUp clears the store and seeds orgs,
 * materials, warehouses, locations and work centres through TestData. Most tests build a passing
 * component row with good(), override one or two fields to break a single rule, and compare the
 * message that checkEntry or the other checks return. Later tests save a BOM with replaceCase() or
 * an org hierarchy with orgTree(), then call the replace-matching and org-range helpers on that
 * data. Every test relies on setUp having run first, because the fixtures share the seeded keys in
 * the fields.
 */
package kd.mmc.pdm.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.MemoryStore;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.mmc.pdm.common.TestData;

class CheckBOMUtilsTest {
    /**
     * Milliseconds in one day: new Date(0) to new Date(DAY) is a one-day validity span, and a
     * valid date of new Date(2 * DAY) lands after that invalid date.
     */
    private static final long DAY = 86400000L;
    private DynamicObject org;
    /**
     * Primary keys of seeded records, typed Object because getPkValue returns Object; tests that
     * need a Long cast them, as checkMaterialIsAudit requires.
     */
    private Object org2, auxMat, verMat, aux, ver, l1, l2, w1, w2, wc1, wc2;

    @BeforeEach
    void setUp() {
        // Clearing first stops records saved by an earlier test from being found by lookups in
        // this one.
        MemoryStore.clear();
        org = TestData.save("bos_org", "number", "O1");
        org2 = TestData.save("bos_org", "number", "O2").getPkValue();
        // M2 is built with create and saved only after its auxptyentry row is added, so the stored
        // material carries that row.
        DynamicObject m = TestData.create("bd_material", "number", "M2", "isuseauxpty", true);
        TestData.row(m, "auxptyentry", "isaffectplan", true);
        MemoryStore.save("bd_material", m);
        auxMat = m.getPkValue();
        // Manufacturing info exists for M2 under org only, so checkEntry against org demands an
        // auxiliary property while the same row checked against org2 passes.
        TestData.save("bd_materialmftinfo", "masterid", auxMat, "createorg", org.getPkValue(), "isbompauxattmust", true);
        // M3 enables material versions, which makes a version mandatory even when the row's
        // material attribute would not require one.
        verMat = pk("bd_material", "number", "M3", "isenablematerialversion", true);
        aux = pk("bd_auxproperty", "number", "A1");
        ver = pk("bd_bomversion_new", "number", "V1");
        l1 = pk("bd_location", "number", "L1", "name", "L1");
        l2 = pk("bd_location", "number", "L2", "name", "L2");
        // W1 opens locations and lists only L1, so L2 under W1 is refused; W2 has no location
        // setting, so any location under it is refused.
        DynamicObject w = TestData.create("bd_warehouse", "number", "W1", "name", "W1", "isopenlocation", true);
        TestData.row(w, "entryentity", "location", l1);
        MemoryStore.save("bd_warehouse", w);
        w1 = w.getPkValue();
        w2 = pk("bd_warehouse", "number", "W2", "name", "W2");
        wc1 = pk("mpdm_workcentre", "number", "WC1");
        wc2 = pk("mpdm_workcentre", "number", "WC2");
    }

    /**
     * Saves a record from alternating field/value pairs and returns only its key.
     */
    private static Object pk(String entity, Object... kv) {
        return TestData.save(entity, kv).getPkValue();
    }

    /**
     * Applies pairs in order, so a later pair overrides good()'s defaults and any earlier pair; an
     * odd-length kv throws ArrayIndexOutOfBoundsException on the last key.
     */
    private static DynamicObject set(DynamicObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            o.set((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    /** A component row that passes every rule: step quantity, work centre, version, warehouses with location. */
    private DynamicObject good(Object... kv) {
        // TestData.row returns the new entry row, so e is the component row; the qtyentry and
        // workstationentry rows below hang off it. Quantity type "C" is what makes the step rows
        // required.
        DynamicObject e = TestData.row(TestData.create("pdm_mftbom"), "entry", "entrytype", "A", "entrymaterialid", auxMat,
                "entryauxproperty", aux, "entryversion", ver, "entryvaliddate", new Date(0), "entryinvaliddate", new Date(DAY),
                "entryqtynumerator", 1, "entryqty", 2, "entryqtytype", "C", "entrywarehouse", w1, "entrylocation", l1,
                "entryoutwarehouse", w1, "entryoutlocation", l1);
        TestData.row(e, "qtyentry", "qtyentryqtynumerator", 1, "qtyentryqtydenominator", 1);
        TestData.row(e, "workstationentry", "workcenter", wc1, "workentryqty", 2);
        return set(e, kv);
    }

    /**
     * Passes true for the version-required flag, row index 1 and org, so expected messages name
     * row 1 unless a sub-row is at fault.
     */
    private String check(DynamicObject e) {
        return CheckBOMUtils.checkEntry(e, true, 1, org);
    }

    @Test
    void checkEntryPassesAGoodEntry() {
        assertEquals("", check(good()));
    }

    @Test
    void checkEntryReportsTheFirstRuleThatFails() {
        assertEquals("请填写组件信息。", check(null));
        // Material and valid date are both missing, yet the material message is returned, so the
        // material rule runs before the date rules.
        assertEquals("组件分录第“1”行，请按要求填写“组件编码”。", check(good("entrymaterialid", null, "entryvaliddate", null)));
        assertEquals("组件分录第“1”行，请按要求填写“特征类”。", check(good("entrytype", "B")));
        // Material attribute "2" combined with the default step quantity type "C" is refused;
        // compare the phantom case in the next test, which switches to type "A".
        assertEquals("组件分录第“1”行，“物料属性”等于“虚拟”时，“用量类型”不能等于“阶梯”。", check(good("entrymaterialattr", "2")));
        // Valid date missing and numerator 0: the date message wins, so dates are checked before
        // the numerator.
        assertEquals("组件分录第1行“生效日期”不能为空。", check(good("entryvaliddate", null, "entryqtynumerator", 0)));
        assertEquals("组件分录第1行“失效日期”不能为空。", check(good("entryinvaliddate", null)));
        assertEquals("组件分录第1行“失效日期”必须大于等于“生效日期”。", check(good("entryvaliddate", new Date(2 * DAY))));
        assertEquals("组件分录第“1”行，用量分子必须大于0。", check(good("entryqtynumerator", 0)));
        assertEquals("组件分录第“1”行，组件编码“M2”启用了辅助属性，请填写“”辅助属性。", check(good("entryauxproperty", null)));
        // The same missing auxiliary property passes under org2, because M2 has no manufacturing
        // info with isbompauxattmust there.
        assertEquals("", CheckBOMUtils.checkEntry(good("entryauxproperty", null), true, 1, BusinessDataServiceHelper.loadSingle(org2, "bos_org")));
        // Jump level is refused while the quantity type is "C".
        assertEquals("组件分录第1行“用量类型”为“阶梯”，不能设置为跳层。", check(good("entryisjumplevel", true)));
    }

    @Test
    void checkEntrySetsJumpLevelByMaterialAttribute() {
        // Attribute "1" clears a jump level that was set and still passes; attribute "2" with type
        // "A" sets jump level and empties qtyentry as a side effect of checking.
        DynamicObject purchased = good("entrymaterialattr", "1", "entryisjumplevel", true);
        assertEquals("", check(purchased));
        assertFalse(purchased.getBoolean("entryisjumplevel"));
        DynamicObject phantom = good("entrymaterialattr", "2", "entryqtytype", "A");
        assertEquals("", check(phantom));
        assertTrue(phantom.getBoolean("entryisjumplevel"));
        assertTrue(phantom.getDynamicObjectCollection("qtyentry").isEmpty());
    }

    @Test
    void checkEntryStepRows() {
        DynamicObject e = good();
        // With no step rows, the type-"C" row fails; the message cites row 2, as every step-row
        // message in this test does.
        e.getDynamicObjectCollection("qtyentry").clear();
        assertEquals("组件分录第2行，用量类型为阶梯用量，请填写阶梯用量。", check(e));
        TestData.row(e, "qtyentry", "qtyentryqtynumerator", 0, "qtyentryqtydenominator", 1);
        assertEquals("组件分录第2行，“用量：分子”必须大于0。", check(e));
        e = good();
        // The added step row has a numerator but no denominator, so the message points to step row
        // 2.
        TestData.row(e, "qtyentry", "qtyentryqtynumerator", 1);
        assertEquals("组件分录第2行，对应阶梯用量第2行，“用量：分母”必须大于0。", check(e));
    }

    @Test
    void checkEntryWorkCentreTotalsKeepTheDenominatorScale() {
        DynamicObject e = good();
        // A second work-station row with a quantity but no work centre is refused before any
        // totals are compared.
        TestData.row(e, "workstationentry", "workentryqty", 1);
        assertEquals("组件分录第2行，请填写工作中心。", check(e));
        String over = "组件分录第2行，工作中心“WC1”数量总和应小于组件数量。";
        // Worked example: quantity 10 over denominator 3 (scale 0) is expected to allow 3, so
        // WC1's 3.2 exceeds it. With denominator 3.00 the limit is 3.33. WC1 totals 3.2 + 0.13 =
        // 3.33 and passes, WC2's 3 is totalled apart, and one more 0.01 brings WC1 to 3.34 and
        // fails.
        e = good("entryqty", 10, "entryqtydenominator", 3);
        e.getDynamicObjectCollection("workstationentry").get(0).set("workentryqty", new BigDecimal("3.2"));
        assertEquals(over, check(e));
        e.set("entryqtydenominator", new BigDecimal("3.00"));
        TestData.row(e, "workstationentry", "workcenter", wc2, "workentryqty", 3);
        TestData.row(e, "workstationentry", "workcenter", wc1, "workentryqty", new BigDecimal("0.13"));
        assertEquals("", check(e));
        TestData.row(e, "workstationentry", "workcenter", wc1, "workentryqty", new BigDecimal("0.01"));
        assertEquals(over, check(e));
    }

    @Test
    void checkEntryVersionWhereMaterialOrBomTypeNeedsOne() {
        // M3's version setting makes a version mandatory regardless of attribute; the empty quotes
        // are where a "new-" prefix appears for replace rows.
        assertEquals("组件分录第“1”行，请填写“”版本号。", check(good("entrymaterialid", verMat, "entryversion", null)));
        // With M2 and no attribute set, a version is still required; attribute "1" below lifts
        // that, as does passing false for the version flag.
        assertEquals("组件分录第“1”行，“物料属性”为“自制”、“委外”、“虚拟”，请填写“”版本号。", check(good("entryversion", null)));
        assertEquals("", check(good("entryversion", null, "entrymaterialattr", "1")));
        assertEquals("", CheckBOMUtils.checkEntry(good("entryversion", null), false, 1, org));
    }

    @Test
    void checkEntryWarehouseAndLocation() {
        // Locations may be left empty even though both warehouses open locations.
        assertEquals("", check(good("entrylocation", null, "entryoutlocation", null)));
        assertEquals("组件分录第“1”行，默认发料仓库“W1”，不存在仓位“L2”。", check(good("entrylocation", l2)));
        assertEquals("组件分录第“1”行，默认发料仓库未启用仓位，不能填写仓位。", check(good("entrywarehouse", w2)));
        assertEquals("组件分录第“1”行，未填写默认发料仓库，不能填写仓位。", check(good("entrywarehouse", null)));
        assertEquals("组件分录第“1”行，调出仓库“W1”，不存在仓位“L2”。", check(good("entryoutlocation", l2)));
        assertEquals("组件分录第“1”行，调出仓库未启用仓位，不能填写仓位。", check(good("entryoutwarehouse", w2)));
        assertEquals("组件分录第“1”行，未填写调出仓库，不能填写仓位。", check(good("entryoutwarehouse", null)));
    }

    @Test
    void checkEntryOfAReplaceRowReadsTheNewFields() {
        // Change type "C" makes checkEntry read the new_ fields. The new material M3 has no
        // new_entryversion, so the message carries the "新-" prefix even though entryversion is
        // filled.
        DynamicObject e = TestData.row(TestData.create("pdm_bom_eco"), "pentry", "changetype", "C", "entrytype", "A",
                "entrymaterialid", auxMat, "entryversion", ver, "new_entrymaterialid", verMat, "entryvaliddate", new Date(0),
                "entryinvaliddate", new Date(DAY), "entryqtynumerator", 1);
        assertEquals("组件分录第“1”行，请填写“新-”版本号。", check(e));
        set(e, "new_entryversion", ver, "new_entrymaterialid", auxMat);
        assertEquals("组件分录第“1”行，组件编码“M2”启用了辅助属性，请填写“新-”辅助属性。", check(e));
        set(e, "changetype", "B", "entryauxproperty", aux);
        assertEquals("", check(e));
    }

    @Test
    void componentMaterialChecksPassAnAuditedMaterial() {
        // For a clean row, checkEntryMaterial returns null, not "" as it does for a null entry,
        // and checkMaterialIsAudit returns false, meaning no problem was found.
        DynamicObject e = good("entrymaterialid", pk("bd_material", "number", "M1", "enable", "1", "status", "C", "createorg", org));
        assertNull(CheckBOMUtils.checkEntryMaterial(e, 1));
        assertFalse(CheckBOMUtils.checkMaterialIsAudit(e, (Long) org.getPkValue(), "B"));
        StringBuilder msg = new StringBuilder();
        // The message builder stays empty when the check passes.
        assertTrue(CheckBOMUtils.checkBomTypeMatchMaterial(e.getDynamicObject("entrymaterialid"),
                TestData.save("mpdm_bomtype", "purpose", "A"), 1, msg));
        assertEquals("", msg.toString());
        assertEquals("", CheckBOMUtils.checkConfCodeMust(e, 1));
    }

    @Test
    void checkEntryMaterialMessages() {
        // A null entry gives "" rather than the null returned for a passing row.
        assertEquals("", CheckBOMUtils.checkEntryMaterial(null, 1));
        assertEquals("组件分录第1行，组件编码不能为空。", CheckBOMUtils.checkEntryMaterial(good("entrymaterialid", null), 1));
        assertEquals("组件分录第1行，特征类不能为空。", CheckBOMUtils.checkEntryMaterial(good("entrytype", "B"), 1));
        DynamicObject e = TestData.row(TestData.create("pdm_bom_eco"), "pentry", "changetype", "C", "entrytype", "A",
                "entrymaterialid", auxMat);
        assertEquals("组件分录第1行，新组件不能为空。", CheckBOMUtils.checkEntryMaterial(e, 1));
    }

    @Test
    void checkMaterialIsAuditByPurpose() {
        Long o = (Long) org.getPkValue();
        Object audited = pk("bd_material", "enable", "1", "status", "C", "createorg", o);
        Object open = pk("bd_material", "enable", "1", "status", "A", "createorg", o);
        Object disabled = pk("bd_material", "enable", "0", "status", "C", "createorg", o);
        // Strategy "5" from org2 counts as usable in org, while the same material from org2
        // without it is reported.
        Object shared = pk("bd_material", "enable", "1", "status", "C", "createorg", org2, "ctrlstrategy", "5");
        Object other = pk("bd_material", "enable", "1", "status", "C", "createorg", org2);
        assertFalse(CheckBOMUtils.checkMaterialIsAudit(good("entrymaterialid", shared), o, "B"));
        assertTrue(CheckBOMUtils.checkMaterialIsAudit(good("entrymaterialid", open), o, "B"));
        assertTrue(CheckBOMUtils.checkMaterialIsAudit(good("entrymaterialid", disabled), o, "B"));
        assertTrue(CheckBOMUtils.checkMaterialIsAudit(good("entrymaterialid", other), o, "B"));
        // A missing material or missing entry is not reported.
        assertFalse(CheckBOMUtils.checkMaterialIsAudit(good("entrymaterialid", null), o, "B"));
        assertFalse(CheckBOMUtils.checkMaterialIsAudit(null, o, "B"));
        Object mftOk = pk("bd_materialmftinfo", "enable", "1", "status", "C", "createorg", o);
        Object mftOpen = pk("bd_materialmftinfo", "enable", "1", "status", "A", "createorg", o);
        // Under purpose "A" the manufacturing-info record in entrymaterial decides: an open master
        // with audited info passes, audited master with open info fails, and no info passes.
        assertFalse(CheckBOMUtils.checkMaterialIsAudit(good("entrymaterialid", open, "entrymaterial", mftOk), o, "A"));
        assertTrue(CheckBOMUtils.checkMaterialIsAudit(good("entrymaterialid", audited, "entrymaterial", mftOpen), o, "A"));
        assertFalse(CheckBOMUtils.checkMaterialIsAudit(good("entrymaterialid", audited), o, "A"));
        assertFalse(CheckBOMUtils.checkMaterialIsAudit(good("entrymaterialid", null, "entrymaterial", mftOpen), o, "A"));
        // For a change-type "C" row the new material is checked, and it is open, so the row is
        // reported.
        DynamicObject e = TestData.row(TestData.create("pdm_bom_eco"), "pentry", "changetype", "C",
                "entrymaterialid", audited, "new_entrymaterialid", open);
        assertTrue(CheckBOMUtils.checkMaterialIsAudit(e, o, "B"));
    }

    @Test
    void checkBomTypeMatchMaterialRefusesAFeaturePartInAManufacturingBom() {
        DynamicObject feature = TestData.save("bd_material", "number", "F1", "configproperties", "3");
        StringBuilder msg = new StringBuilder();
        // The same builder is reused, so the later message shows that a passing call appends
        // nothing.
        assertTrue(CheckBOMUtils.checkBomTypeMatchMaterial(feature, TestData.save("mpdm_bomtype", "purpose", "B"), 1, msg));
        assertEquals("", msg.toString());
        assertFalse(CheckBOMUtils.checkBomTypeMatchMaterial(feature, TestData.save("mpdm_bomtype", "purpose", "A"), 1, msg));
        assertEquals("制造BOM不能新增特征件F1。", msg.toString());
    }

    private Object master;
    private DynamicObject bom;

    /** A saved manufacturing BOM with one replaceable component of group G1, and a new entry equal to it. */
    private DynamicObject replaceCase(String purpose) {
        // The BOM's single entry is replaceable in group G1 and shares material, version,
        // auxiliary property and configured code with the new entry built below.
        master = pk("bd_material", "number", "M1");
        Object cc = pk("bd_configuredcode", "number", "C1");
        DynamicObject b = TestData.create("pdm_mftbom", "number", "B1", "type", pk("mpdm_bomtype", "purpose", purpose));
        TestData.row(b, "entry", "entrymaterial", pk("bd_materialmftinfo", "masterid", master, "createorg", org),
                "entrymaterialid", master, "entryversion", ver, "entryauxproperty", aux, "entryconfiguredcode", cc,
                "entryreplacegroup", "G1", "entryisreplace", true);
        MemoryStore.save("pdm_mftbom", b);
        // Reloading gives the entries back as the store returns them rather than the objects just
        // built.
        bom = BusinessDataServiceHelper.loadSingle(b.getPkValue(), "pdm_mftbom");
        // The new entry's manufacturing info is under org2, unlike the saved row's, yet the next
        // test still counts them as equal.
        return TestData.row(TestData.create("pdm_mftbom"), "entry", "entrymaterialid", master, "entrymaterial",
                pk("bd_materialmftinfo", "masterid", master, "createorg", org2), "entryversion", ver,
                "entryauxproperty", aux, "entryconfiguredcode", cc);
    }

    @Test
    void replacedComponentEqualToASubstituteIsRefused() {
        DynamicObject n = replaceCase("A");
        Map<Long, String> failed = new HashMap<>();
        CheckBOMUtils u = new CheckBOMUtils();
        // A match returns true and records one message keyed by the BOM's key.
        assertTrue(u.checkBomReplaceEntryNewEntry(bom, bom.getDynamicObjectCollection("entry"), n, "G1", failed));
        assertEquals(Collections.singletonMap(bom.getPkValue(), "替换组件失败，保留替代方案时替换后的组件[M1]不能与替代料一致，请检查组件与替代料的辅助属性、版本、配置号是否一致。"), failed);
        failed.clear();
        // A differing auxiliary property ends the match, and nothing is recorded.
        n.set("entryauxproperty", null);
        assertFalse(u.checkBomReplaceEntryNewEntry(bom, bom.getDynamicObjectCollection("entry"), n, "G1", failed));
        assertTrue(failed.isEmpty());
    }

    @Test
    void onlyReplaceableEntriesOfTheGroupCount() {
        DynamicObject n = replaceCase("A");
        CheckBOMUtils u = new CheckBOMUtils();
        Map<Long, String> failed = new HashMap<>();
        // An empty group or an unknown group finds no replaceable match.
        assertFalse(u.checkBomReplaceEntryNewEntry(bom, bom.getDynamicObjectCollection("entry"), n, "", failed));
        assertFalse(u.checkBomReplaceEntryNewEntry(bom, bom.getDynamicObjectCollection("entry"), n, "G2", failed));
        assertTrue(failed.isEmpty());
        assertTrue(u.checkExistEntry("A", n, bom.getDynamicObjectCollection("entry"), ""));
        DynamicObject row = bom.getDynamicObjectCollection("entry").get(0);
        // After the material changes, type "A" still counts the rows as consistent but type "B"
        // does not.
        n.set("entrymaterialid", pk("bd_material", "number", "M9"));
        assertTrue(u.checkTwoEntryConsistent("A", n, row));
        assertFalse(u.checkTwoEntryConsistent("B", n, row));
        // Once the row is not replaceable, group G1 no longer finds it.
        row.set("entryisreplace", false);
        assertFalse(u.checkExistEntry("A", n, bom.getDynamicObjectCollection("entry"), "G1"));
        // Each letter from "A" to "H" maps to its own message; an unknown code gives "".
        assertEquals(Arrays.asList("新增组件", "修改组件", "替换组件", "失效组件", "删除组件", "新增选项类", "删除选项类", "修改选项类", ""),
                Arrays.asList(u.getOpTypeMsg("A"), u.getOpTypeMsg("B"), u.getOpTypeMsg("C"), u.getOpTypeMsg("D"),
                        u.getOpTypeMsg("E"), u.getOpTypeMsg("F"), u.getOpTypeMsg("G"), u.getOpTypeMsg("H"), u.getOpTypeMsg("X")));
    }

    /** Org P over C1 over C2, and org2 beside them, in a view that controls bd_material; org2 alone in view 16. */
    private Object[] orgTree() {
        // The control-view record ties bd_material to this view, which orgTree() fills with P, C1
        // under P, C2 under C1, and org2 with no parent.
        Object view = pk("bos_org_viewschema", "number", "VW");
        pk("bos_entityctrlview", "entitynumber", "bd_material", "ctrlview", view);
        Object p = org.getPkValue(), c1 = pk("bos_org", "number", "C1"), c2 = pk("bos_org", "number", "C2");
        pk("bos_org_structure", "view", view, "org", p);
        pk("bos_org_structure", "view", view, "org", c1, "parent", p);
        pk("bos_org_structure", "view", view, "org", c2, "parent", c1);
        pk("bos_org_structure", "view", view, "org", org2);
        // bd_warehouse has no control-view record, and its strategy-"5" range below equals the
        // single member saved here.
        pk("bos_org_structure", "view", 16L, "org", org2);
        return new Object[] { p, c1, c2, org2 };
    }

    @Test
    void getOrgRangesOfStrategy5IsEveryOrgOfTheControlView() {
        // List equality checks order too, and the expected order is the order the structure rows
        // were saved.
        assertEquals(Arrays.asList(orgTree()), CheckBOMUtils.getOrgRanges("bd_material", "5", null));
    }

    @Test
    void getOrgRangesOtherStrategiesAndViews() {
        Object[] o = orgTree();
        // Strategy "6" from P returns P with its descendants C1 and C2 but not org2; strategy "1"
        // returns an empty list.
        assertEquals(Arrays.asList(o[0], o[1], o[2]), CheckBOMUtils.getOrgRanges("bd_material", "6", (Long) o[0]));
        assertEquals(Collections.emptyList(), CheckBOMUtils.getOrgRanges("bd_material", "1", (Long) o[0]));
        assertEquals(Arrays.asList(org2), CheckBOMUtils.getOrgRanges("bd_warehouse", "5", null));
    }
}
